/*
 * Reports a sock as disconnected when its status is SOCK_DISCONNECTED_FROM_BASE or its oxygenLevel
 * equals the Paired or NotPaired value.
 */
package app.sensor

import app.ayla.state.SockDevice.PairingState

val SockDevice.isSockDisconnectedFromBase
    get() =
        status == SockStatus.SOCK_DISCONNECTED_FROM_BASE
                || oxygenLevel == PairingState.Paired.value || oxygenLevel == PairingState.NotPaired.value
