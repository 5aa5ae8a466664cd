/*
 * Shows the entry screen for setting up a child profile, found either from the device setup state
 * or from the service registered for the current device. On start it looks up the child's service
 * id, wires the back arrow to the hosting activity's back handling, and wires the next button to
 * navigate to the child profile intro. Pressing back returns the app to the idle full screen.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentSetUpChildProfileBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent
import app.ui.findServiceByDsn
import app.ui.owletActivity

class SetUpChildProfileFragment : OwletFragment(R.layout.fragment_set_up_child_profile) {

    /**
     * Recomputed on every onStart; it stays null until then.
     */
    private var childId:String? =null
    companion object {
        @JvmStatic
        fun newInstance(): SetUpChildProfileFragment {
            return SetUpChildProfileFragment()
        }
    }

    private val binding: FragmentSetUpChildProfileBinding by viewBinding(FragmentSetUpChildProfileBinding::bind)
    override fun onStart() {
        super.onStart()
        val state = GalbeLiaApp.store.state
        // A missing service user id becomes an empty string, which triggers the DSN fallback
        // below.
        childId =state.appState.navigationState.deviceSetupState.serviceUserId ?: ""
        if (childId?.isEmpty() == true){
            // fall back to the service registered for the selected device's DSN
            val dsn = state.appState.monitoreeInfoState.device?.dsn ?: ""
            // If no service matches the DSN, childId stays empty.
            state.core.firebaseDatabase.findServiceByDsn(dsn)?.let { childId = it.id }
        }


        with(binding) {

                nextLayout.nextTextView.text = this@SetUpChildProfileFragment.resources.getString(R.string.set_up_child_profile)
                upNavigation.setOnClickListener(::handleBackClick)
                nextLayout.layout.setOnClickListener(::onNextClicked)

        }
    }

    private fun handleBackClick(view: View?) {
        // This goes through the activity's back handling, not directly through this fragment's
        // onBackPressed override.
        owletActivity.onBackPressed()

    }

    private fun onNextClicked(view: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.ChildProfileIntro
            )
        )
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.IdleState()
            )
        )
        // Returns true after dispatching, for every call.
        return true
    }
}
