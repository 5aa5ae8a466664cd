package com.galbelia.galbelia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.flow.state.NavigationEvent
import app.ui.findSockService
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The health notifications enrollment sheet the home screen shows once per child and sock: Enable
 * opens the selected child's sock profile, where health notifications are turned on.
 */
class EnableHNBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.enable_hn_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.enableHnButton).setOnClickListener {
            val service = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id?.findSockService()
            if (service != null) {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.DeviceSockProfile(service.deviceKey, service.id)))
            }
            dismiss()
        }
    }

    companion object {
        fun newInstance() = EnableHNBottomSheet()
    }
}
