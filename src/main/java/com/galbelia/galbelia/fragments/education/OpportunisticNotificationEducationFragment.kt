package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R

/**
 * What the sock's health notifications do, or (for a sock whose notifications are off) what turns
 * them on. Got it, close and back leave the page.
 */
class OpportunisticNotificationEducationFragment : OwletFragment(R.layout.fragment_opportunistic_notification_education) {

    object OpportunisticNotificationEducationArgs {
        private const val ARG_SOCK_ID = "sock-id"
        private const val ARG_DISABLED = "notifications-disabled"

        fun build(sockId: String, isDisabled: Boolean) = OpportunisticNotificationEducationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SOCK_ID, sockId)
                putBoolean(ARG_DISABLED, isDisabled)
            }
        }

        fun isDisabled(fragment: OpportunisticNotificationEducationFragment) = fragment.arguments?.getBoolean(ARG_DISABLED) == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (OpportunisticNotificationEducationArgs.isDisabled(this)) {
            view.findViewById<TextView>(R.id.bodyText).setText(R.string.opportunistic_notification_disabled_body)
        }
        view.findViewById<View>(R.id.gotItButton).setOnClickListener { close() }
        view.findViewById<View>(R.id.dismissNavigation).setOnClickListener { close() }
    }

    override fun onBackPressed(): Boolean = true.also { close() }

    private fun close() = GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
}
