/*
 * Lets the user pick which child a sock is assigned to during setup, then opens the next setup
 * screen for that sock. Both childName and deviceInfo are getters over the store's current state,
 * so they always reflect the latest dispatches. onCreate fills in a missing service key by looking
 * up a service from the sock's DSN. onStart builds a ChildSelectAdapter from the current values
 * and onStop drops it. The next button picks a NavigationEvent from the device info and the
 * device's capability state.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import app.account.FeatureStatus
import app.adapter.ChildSelectAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ayla.state.AylaSetupState
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.ChildSelectionBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import app.analytics2.DreamSockAnalytics
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.setup.SetupMode
import org.kodein.di.instance
import app.ui.findServiceByDsn
import app.ui.getCapabilityState
import app.ui.getDeviceForServiceKey
import app.ui.owletActivity

class AssignChildToSockFragment : OwletFragment(R.layout.child_selection), ChildSelectAdapter.ChildSelectListener {
    private val binding by viewBinding(ChildSelectionBinding::bind)

    private val dreamSockTutorialLogger by instance<DreamSockAnalytics>()

    companion object {
        @JvmStatic
        fun newInstance() = AssignChildToSockFragment()
    }

    /**
     * Read from the store on every access, so a SetServiceKey dispatched in onCreate is seen by
     * onStart; empty when no key is set.
     */
    private val childName: String get() = GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.serviceKey.orEmpty()
    /**
     * Null when the setup's device type is not a SockDeviceInfo.
     */
    private val deviceInfo: DeviceInfo.SockDeviceInfo? get() = GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType as? DeviceInfo.SockDeviceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(childName.isEmpty()) {
            // No service selected yet: use the registered sock's serial, or the one of a completed registration.
            val header = GalbeLiaApp.store.state.run {
                appState.sockSetupState.dsn.orEmpty().ifEmpty {
                    val lastSetup = sockState.aylaState.aylaSetupState
                    if(lastSetup is AylaSetupState.RegistrationCompleted) lastSetup.dsn
                    else ""
                }
            }
            val service = GalbeLiaApp.store.state.core.firebaseDatabase.findServiceByDsn(header)
            // When no service matches the serial, nothing is dispatched and the key stays empty.
            if(service != null) {
                GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceKey(service.id))
            }
        }
    }

    override fun onStart() {
        val views = binding
        super.onStart()
        views.run {
            upNavigationButton.setOnClickListener(::onBackClicked)
            nextButton.setOnClickListener(::openDeviceSetup)
            with(childSelectionList) {
                layoutManager = LinearLayoutManager(context)
                // The adapter gets the key and device info as they are at this start, and reports
                // add and link events back to this fragment.
                adapter = ChildSelectAdapter(childName, deviceInfo, dreamSockTutorialLogger, this@AssignChildToSockFragment)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dropping the adapter on stop means each start builds a fresh one from the current store
        // state.
        binding.childSelectionList.adapter = null
    }

    override fun onAddRequested() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro))
    }

    /**
     * Linking a child needs no action here; the selection is used when Next is clicked.
     */
    override fun onChildLinked() {}

    private fun onBackClicked(v: View) {
        owletActivity.onBackPressed()
    }

    private fun openDeviceSetup(v: View) {
        val state = GalbeLiaApp.store.state
        val record = state.core.getDeviceForServiceKey(childName)
        val dsn = record?.dsn
        // True for every FeatureStatus except NotCapable; dsn is null when no device record
        // matches the key.
        val showSock = state.core.deviceCapabilitiesState.getCapabilityState(dsn) != FeatureStatus.NotCapable
        val deviceInfo =  deviceInfo
        // forVersion is given three candidate events and SockDeviceInfo chooses among them; the
        // third is OtaUpdateSkip when showSock is true, otherwise OtaUpdateDone. A non-sock device
        // type throws instead of navigating.
        val deviceType = deviceInfo?.forVersion<NavigationEvent>(
            NavigationEvent.SockSetupCantFind(SetupMode.None),
            NavigationEvent.SockSetupOtaUpdatingV3(SetupMode.BabyReadings),
            if(showSock) NavigationEvent.OtaUpdateSkip else NavigationEvent.OtaUpdateDone
        ) ?: throw IllegalArgumentException("deviceType is null")
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(deviceType))
    }
}
