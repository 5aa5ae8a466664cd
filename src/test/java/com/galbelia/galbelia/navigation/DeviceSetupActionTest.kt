/*
 * Folds setup actions through their own reduce, starting from an empty DeviceSetupState, and
 * checks what BeginDeviceSetup keeps.
 */
package com.galbelia.galbelia.navigation

import app.audio.DeviceInfo
import app.flow.state.DeviceSetupState
import org.junit.Assert.assertEquals
import org.junit.Test

class DeviceSetupActionTest {

    @Test
    fun beginningSetupKeepsTheChildChosenBeforeThePickerAndDropsTheRest() {
        val state = listOf(
            DeviceSetupAction.SetServiceKey("s0"),
            DeviceSetupAction.SetServiceUserId("c1"),
            DeviceSetupAction.BeginDeviceSetup(DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip, null)
        ).fold(DeviceSetupState()) { state, action -> action.reduce(state) }

        // Equality with this expected state shows that the user id "c1" survives BeginDeviceSetup
        // while the service key "s0" is dropped.
        assertEquals(DeviceSetupState(DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip, serviceUserId = "c1"), state)
    }
}
