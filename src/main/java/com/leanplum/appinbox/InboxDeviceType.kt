package com.leanplum.appinbox

/**
 * The device an inbox message is meant for; unspecified means every user.
 */
enum class InboxDeviceType {
    smartSock,
    smartSock3,
    smartSock3Sleep,
    smartSocks,
    owletCam,
    unspecified
}
