/*
 * Reports whether sleep tracking is supported, asking sock state with core settings, but only when
 * navigation state has a selected monitoree.
 */
package com.galbelia.galbelia

import app.ui.hasSleepTrackingSupport

internal object MonitoreeSockCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val app = GalbeLiaApp.instance
        val storeMapper = app.navigationStoreMapper
        // A null monitoree or an empty id both take the false branch.
        val selectedMonitoreeId = storeMapper.state.selectedMonitoree?.id ?: ""
        return if (selectedMonitoreeId.isNotEmpty()) {
            val sockStoreMapper = app.sockStoreMapper
            val sockState = sockStoreMapper.state
            val settingsStore = app.coreStoreMapper.state
            sockState.hasSleepTrackingSupport(
                coreState = settingsStore
            )
        } else {
            false
        }
    }
}
