package com.galbelia.galbelia

import app.ui.hasSleepTrackingSupport

internal object MonitoreeSockCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val app = GalbeLiaApp.getInstance()
        val storeMapper = app.navigationStoreMapper
        // A missing monitoree becomes an empty id, which returns false before sock state is read.
        val selectedMonitoreeId = storeMapper.currentState().getSelectedMonitoree()?.id ?: ""
        return if (selectedMonitoreeId.isNotEmpty()) {
            val sockStoreMapper = app.sockStoreMapper
            val sockState = sockStoreMapper.currentState()
            val settingsStore = app.coreStoreMapper.currentState()
            // The monitoree id only gates this call and is not passed in.
            sockState.hasSleepTrackingSupport(
                settings = settingsStore
            )
        } else {
            false
        }
    }
}
