package com.galbelia.galbelia.fragments.smartsocksetupshared

import app.account.FeatureStatus
import app.adapter.ChildSelectAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ayla.state.AylaSetupState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentAssignChildToSockBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.analyticsloggers.DreamSockTutorialLogger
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

class AssignChildToSockFragment : OwletFragment(R.layout.fragment_assign_child_to_sock), ChildSelectAdapter.ChildSelectListener {
    private val binding by viewBinding(FragmentAssignChildToSockBinding::bind)

    private val dreamSockTutorialLogger by instance<DreamSockTutorialLogger>()

    companion object {
        @JvmStatic
        fun newInstance() = AssignChildToSockFragment()
    }

    /**
     * Read from the store on every access; empty when no service key is selected yet.
     */
    private val childName: String get() = GalbeLiaApp.store.state.sessionState.deviceSetup.selection.serviceKey.orEmpty()
    private val deviceInfo: DeviceInfo.SockDeviceInfo? get() = GalbeLiaApp.store.state.sessionState.deviceSetup.selection.deviceType as? DeviceInfo.SockDeviceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only fills in a key when none is selected, so an existing selection is kept.
        if(childName.isEmpty()) {
            // No service selected yet: use the session's id, or the key of a completed registration.
            val header = GalbeLiaApp.store.state.run {
                sessionState.account.userId.ifEmpty {
                    val lastSetup = setup.ayla.setupState
                    if(lastSetup is AylaSetupState.RegistrationCompleted) lastSetup.serviceKey
                    else ""
                }
            }
            // If no service matches, nothing is dispatched and the selection stays empty.
            val service = GalbeLiaApp.store.state.deviceState.services.findServiceByDsn(header)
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
                // Built with the key and device type as they are at start; later store changes
                // reach the list only on the next onStart.
                adapter = ChildSelectAdapter(childName, deviceInfo, dreamSockTutorialLogger, this@AssignChildToSockFragment)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaching the adapter drops its hold on this fragment as listener; onStart builds a new
        // one from the current selection.
        binding.childSelectionList.adapter = null
    }

    override fun onAddRequested() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro.instance))
    }

    override fun onChildLinked() {}

    private fun onBackClicked(v: View) {
        owletActivity.onBackPressed()
    }

    private fun openDeviceSetup(v: View) {
        val state = GalbeLiaApp.store.state
        val record = state.deviceState.getDeviceForServiceKey(childName)
        val dsn = record?.dsn
        // Any status other than NotCapable sends the third step to OtaUpdateSkip; only NotCapable
        // sends it to OtaUpdateDone.
        val showSock = state.deviceState.devicesV3.getCapabilityState(dsn) != FeatureStatus.NotCapable
        val deviceInfo =  deviceInfo
        // Throws when the selection's device type is missing or is not a sock type, so Next never
        // navigates without one.
        val deviceType = deviceInfo?.sockDeviceInfo(
            NavigationEvent.SockSetupCantFind(SetupMode.None),
            NavigationEvent.SockSetupOtaUpdatingV3(SetupMode.BabyReadings),
            if(showSock) NavigationEvent.OtaUpdateSkip.instance else NavigationEvent.OtaUpdateDone.instance
        ) ?: throw IllegalArgumentException("deviceType is null")
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(deviceType))
    }
}
