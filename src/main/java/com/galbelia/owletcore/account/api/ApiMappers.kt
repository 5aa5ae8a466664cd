package com.galbelia.owletcore.account.api

import com.galbelia.api.ApiAccount
import com.galbelia.api.ApiDeviceCapabilities
import com.galbelia.api.ApiSleepWindow
import app.sleep.SleepWindow
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.account.domain.DeviceConversion
import com.galbelia.owletcore.firebase.Reference
import java.time.ZoneOffset

/**
 * The last segment of a resource name such as "accounts/{a}/dsns/{dsn}".
 */
private fun String.resourceId(): String = substringAfterLast('/')

/**
 * The account as the app's user record; the birth date becomes epoch seconds at UTC midnight.
 */
fun ApiAccount.toReference(): Reference.User = Reference.User(
    id = name.resourceId(),
    email = email ?: "",
    firstName = givenName ?: "",
    lastName = familyName ?: "",
    phone = phoneNumber ?: "",
    birthdate = birthdate?.atStartOfDay()?.toEpochSecond(ZoneOffset.UTC)?.toDouble()
)

/**
 * A device's capabilities by its serial number. Whether health notifications are switched on is
 * not part of the API's answer: it starts false and the sock's own state sets it.
 */
fun ApiDeviceCapabilities.toDeviceCapabilities(): DeviceCapabilities = when (this) {
    is ApiDeviceCapabilities.ApiSockDeviceCapabilities -> DeviceCapabilities.SockDeviceCapabilities(
        dsn = name.resourceId(),
        healthNotificationsCapable = healthNotificationsCapable,
        healthNotificationsEnabled = false,
        conversion = conversion?.let { DeviceConversion(it.status) }
    )
    is ApiDeviceCapabilities.ApiUnknownDeviceCapabilities -> DeviceCapabilities.UnknownDeviceCapabilities(
        dsn = name.resourceId()
    )
}

/**
 * The sleep window of an answer; an answer without a body has none to give.
 */
fun ApiSleepWindow?.toDomain(): SleepWindow {
    val window = this ?: throw IllegalStateException("Sleep window answer without a body")
    return SleepWindow(window.name, window.startTime, window.endTime)
}
