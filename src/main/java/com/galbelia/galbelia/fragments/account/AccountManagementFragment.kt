/*
 * Account screen built on the monitoree_profiles layout. Each onStart wires five rows to click
 * handlers and attaches fresh adapters to the child profile and device lists. Each handler ignores
 * its view and only dispatches actions to GalbeLiaApp.store, which decides the navigation. onStop
 * detaches the child list adapter, and the next onStart attaches a new one.
 */
package com.galbelia.galbelia.fragments.account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ChildProfileListAdapter
import app.adapter.DeviceListAdapter
import app.analytics2.EntryPoint
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class AccountManagementFragment : OwletFragment(R.layout.monitoree_profiles) {

    companion object FACTORY {
        @JvmStatic fun newInstance() : AccountManagementFragment {
            // Attaches an empty argument Bundle, so arguments is non-null but holds no keys.
            return AccountManagementFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
    private val binding by viewBinding(AccountManagementFragmentBinder)

    override fun onStart() {
        super.onStart()
        binding.myProfile.setOnClickListener { onFirstItemClicked(it)}
        binding.helpVideos.setOnClickListener{ onGuideClicked(it)}
        binding.helpLayout.setOnClickListener { onThirdItemClicked(it)}
        binding.addChildLayout.setOnClickListener{ onResetDeviceSetupClicked(it)}
        binding.addDeviceLayout.setOnClickListener{ onAccountTabClicked(it)}
        with(binding.childProfileList) {

            // set a LinearLayoutManager with default orientation
            layoutManager = LinearLayoutManager(context)
            // Stable ids are enabled inside apply, before the adapter is attached; RecyclerView
            // rejects this change once an adapter has observers.
            adapter = ChildProfileListAdapter().apply{ setHasStableIds(true) }
        }
        with(binding.deviceList){
            layoutManager = LinearLayoutManager(context)
            adapter = DeviceListAdapter()
        }
    }

    override fun onStop() {
        // Only the child list adapter is cleared; the device list keeps its adapter until the next
        // onStart replaces it.
        binding.childProfileList.adapter = null
        super.onStop()
    }

    private fun onFirstItemClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SubscriptionPrompt))
    }

    private fun onGuideClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DashboardHome))
    }

    private fun onThirdItemClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.PremiumUpsell))
    }

    private fun onResetDeviceSetupClicked(view: View) {
        // The reset goes to the store before the navigation action, so it is processed ahead of
        // the ChildProfileIntro request.
        GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro))
    }

    private fun onAccountTabClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.ACCOUNT_TAB)))
    }
}
