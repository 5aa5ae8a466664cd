package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.flow.state.NavigationEvent
import app.viewmodel.SetupViewModel2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * What the sock's health notifications do, on the way to turning them on (Got it selects the sock:
 * its wellness alert test), or, in required learning mode (the sock profile's Learn more, with them
 * on), only to read (Got it leaves). Close and back leave the page.
 */
class OpportunisticNotificationEducationFragment : OwletFragment(R.layout.fragment_opportunistic_notification_education) {
    private val viewModel: SetupViewModel2 by viewModel()

    object OpportunisticNotificationEducationArgs {
        private const val ARG_SOCK_ID = "sock-id"
        private const val ARG_REQUIRED_LEARNING = "required-learning"

        fun build(sockId: String, isRequiredLearning: Boolean) = OpportunisticNotificationEducationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SOCK_ID, sockId)
                putBoolean(ARG_REQUIRED_LEARNING, isRequiredLearning)
            }
        }

        fun isRequiredLearning(fragment: OpportunisticNotificationEducationFragment) = fragment.arguments?.getBoolean(ARG_REQUIRED_LEARNING) == true

        fun sockId(fragment: OpportunisticNotificationEducationFragment) = fragment.requireArguments().getString(ARG_SOCK_ID).orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setRequiredLearningMode(OpportunisticNotificationEducationArgs.isRequiredLearning(this))
        if (OpportunisticNotificationEducationArgs.isRequiredLearning(this)) {
            view.findViewById<TextView>(R.id.bodyText).setText(R.string.opportunistic_notification_disabled_body)
        }
        view.findViewById<View>(R.id.gotItButton).setOnClickListener {
            viewModel.onSockSelected(OpportunisticNotificationEducationArgs.sockId(this))
        }
        view.findViewById<View>(R.id.dismissNavigation).setOnClickListener { close() }
    }

    override fun onBackPressed(): Boolean = true.also { close() }

    private fun close() = GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
}
