package app.ui

import app.audio.DeviceInfo.SockDeviceInfo
import app.audio.ReferenceStore
import app.sensor.AlertLevel
import app.sensor.AlertTypeWithDate
import app.util.dateEndOfMonth
import app.util.dayOfMonth
import app.util.startOfMonth
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.owletcore.firebase.objects.ServiceNotificationsHistory
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import history.TimeRange
import java.util.Calendar
import java.util.Date

/**
 * Returns false when there is no account. Branch order matters: with no keys at all it is true,
 * and once serviceUserKeys is non-empty only monitorees decide, so serviceKeys is not checked.
 */
fun ReferenceStore.needsServiceSetup(): Boolean {
    val account = accounts.values.firstOrNull() ?: return false
    val serviceUserKeys = account.serviceUserKeys
    val serviceKeys = account.serviceKeys
    return when {
        serviceKeys.count() <= 0 && serviceUserKeys.count() <= 0 -> true
        serviceUserKeys.count() > 0 -> monitorees.count() > 0
        serviceKeys.count() > 0 -> devices.count() > 0
        else -> false
    }
}

/**
 * Null device entries never match a non-null dsn. With several matches, the first in map order
 * wins.
 */
fun ReferenceStore.findDeviceByDsn(dsn: String): Reference.Device? {
    return devices.filter {
        it.value?.dsn == dsn
    }.values.firstOrNull()
}

fun ReferenceStore.getDeviceBundle(device: Reference.Device): AssociatedDevice {
    val service = findServiceForDevice(device)
    // Monitoree is null whenever no service has this device's key.
    val monitoree = if (service != null) findMonitoreeByServiceKey(service.id) else null
    return AssociatedDevice(device, monitoree, service)
}

fun ReferenceStore.getHeartRateSummary(
    range: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): AlertTypeWithDate {
    val events = getHeartRateEvents(range, date, monitoree)
    // find takes the first match in list order, which follows HashMap iteration, not time.
    val lowEvent = events.find { it.alertType == AlertLevel.LOW }
    val highEvent = events.find { it.alertType == AlertLevel.HIGH }
    return when {
        // When both kinds occur, the result carries the high event's date. Date(0L) marks "no
        // event".
        lowEvent != null && highEvent != null -> AlertTypeWithDate(AlertLevel.HIGH_AND_LOW, highEvent.date)
        lowEvent == null -> highEvent ?: AlertTypeWithDate(AlertLevel.NONE, Date(0L))
        else -> lowEvent
    }
}

fun ReferenceStore.getHeartRateEvents(
    range: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): List<AlertTypeWithDate> {
    val lowHeartRate = HashMap<Any, Any>()
    val highHeartRate = HashMap<Any, Any>()
    // Histories merge by timestamp key, so equal keys collapse into one entry and the later
    // history's value wins.
    getNotificationHistories(monitoree).forEach {
        lowHeartRate.putAll(it.lowHeartRate)
        highHeartRate.putAll(it.highHeartRate)
    }
    val alerts = mutableListOf<AlertTypeWithDate>()
    // The range is centred on the given date
    val start = date.time - range.timeRangeInMillis / 2
    val end = date.time + range.timeRangeInMillis / 2
    for (item in lowHeartRate) {
        // History keys are timestamps in seconds
        val utcDate = (item.key as Number).toLong() * 1000
        // Both window ends are inclusive.
        if (start <= utcDate && utcDate <= end) {
            alerts.add(AlertTypeWithDate(AlertLevel.LOW, Date(utcDate)))
        }
    }
    for (item in highHeartRate) {
        val utcDate = (item.key as Number).toLong() * 1000
        if (start <= utcDate && utcDate <= end) {
            alerts.add(AlertTypeWithDate(AlertLevel.HIGH, Date(utcDate)))
        }
    }
    return alerts
}

fun ReferenceStore.getHourlyHeartRateStatus(date: Date, monitoree: Reference.Monitoree?): AlertTypeWithDate {
    // Anchor on the middle of the given hour so the one-hour range covers that hour
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.set(Calendar.MINUTE, 30)
    val anchor = calendar.time
    val lowHeartRate = HashMap<Any, Any>()
    val highHeartRate = HashMap<Any, Any>()
    getNotificationHistories(monitoree).forEach {
        lowHeartRate.putAll(it.lowHeartRate)
        highHeartRate.putAll(it.highHeartRate)
    }

    val range = TimeRange.ONE_HOUR
    val start = anchor.time - range.timeRangeInMillis / 2
    val end = anchor.time + range.timeRangeInMillis / 2
    var hasLow = false
    var hasHigh = false
    // Holds the last in-window key visited, and a matching high overrides any low. HashMap order
    // makes this not necessarily the largest timestamp.
    var latestDate: Long = 0

    for (item in lowHeartRate) {
        val utcDate = (item.key as Number).toLong() * 1000
        if (start <= utcDate && utcDate <= end) {
            hasLow = true
            latestDate = utcDate
        }
    }
    for (item in highHeartRate) {
        val utcDate = (item.key as Number).toLong() * 1000
        if (start <= utcDate && utcDate <= end) {
            hasHigh = true
            latestDate = utcDate
        }
    }

    return when {
        hasLow && hasHigh -> AlertTypeWithDate(AlertLevel.HIGH_AND_LOW, Date(latestDate))
        hasLow -> AlertTypeWithDate(AlertLevel.LOW, Date(latestDate))
        hasHigh -> AlertTypeWithDate(AlertLevel.HIGH, Date(latestDate))
        else -> AlertTypeWithDate(AlertLevel.NONE, Date(0L))
    }
}

fun ReferenceStore.findMonitoreeByServiceKey(serviceKey: String?): Reference.Monitoree? {
    if (serviceKey == null) return null
    val service = services[serviceKey]
    // With no such service the key is null, so only a monitoree whose id is null could match.
    val key = service?.serviceUserKey
    return monitorees.values.firstOrNull { key == it.id }
}

fun ReferenceStore.getHeartRateHours(date: Date, monitoree: Reference.Monitoree?): HashSet<Int> {
    val heartRates = HashMap<Any, Any>()
    getNotificationHistories(monitoree).forEach {
        // Low oxygen keys are counted too, and the set holds dayOfMonth values for events inside
        // the month of date.
        heartRates.putAll(it.highHeartRate)
        heartRates.putAll(it.lowHeartRate)
        heartRates.putAll(it.lowOxygen)
    }
    val start = date.startOfMonth().time
    val end = date.dateEndOfMonth().time
    val hours = HashSet<Int>()
    for (item in heartRates) {
        val utcDate = (item.key as Number).toLong() * 1000
        if (start <= utcDate && utcDate <= end) {
            hours.add(Date(utcDate).dayOfMonth())
        }
    }
    return hours
}

fun ReferenceStore.getLowOxygenEvents(
    range: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): List<AlertTypeWithDate> {
    val lowOxygen = HashMap<Any, Any>()
    getNotificationHistories(monitoree).forEach {
        lowOxygen.putAll(it.lowOxygen)
    }
    val start = date.time - range.timeRangeInMillis / 2
    val end = date.time + range.timeRangeInMillis / 2
    return lowOxygen.mapNotNull { item ->
        val utcDate = (item.key as Number).toLong() * 1000
        if (start <= utcDate && utcDate <= end) {
            AlertTypeWithDate(AlertLevel.LOW, Date(utcDate))
        } else null
    }
}

fun ReferenceStore.getLowOxygenStatusForHour(date: Date, monitoree: Reference.Monitoree?): AlertTypeWithDate {
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.set(Calendar.MINUTE, 30)
    val anchor = calendar.time
    val lowOxygen = HashMap<Any, Any>()
    getNotificationHistories(monitoree).forEach {
        lowOxygen.putAll(it.lowOxygen)
    }

    val range = TimeRange.ONE_HOUR
    val start = anchor.time - range.timeRangeInMillis / 2
    val end = anchor.time + range.timeRangeInMillis / 2
    // Returns the first in-window key in HashMap order, not the earliest.
    for (item in lowOxygen) {
        val utcDate = (item.key as Number).toLong() * 1000
        if (start <= utcDate && utcDate <= end) {
            return AlertTypeWithDate(AlertLevel.LOW, Date(utcDate))
        }
    }
    return AlertTypeWithDate(AlertLevel.NONE, Date(0L))
}

private fun ReferenceStore.getNotificationHistories(monitoree: Reference.Monitoree?): List<ServiceNotificationsHistory> {
    // A null monitoree, a null id or no history entry yields an empty list.
    val entries = monitoree?.id?.let { notificationsHistories[it] }?.serviceNotificationsHistory
    return if (entries != null) {
        // Keeps only histories whose info is a SockDeviceInfo whose select(true, true, false) is
        // true. Any other info is dropped.
        entries.values.filter {
            (it.info as? SockDeviceInfo)?.select(true, true, false) ?: false
        }
    } else {
        emptyList()
    }
}

fun ReferenceStore.findSmartSockService(monitoreeID: String?): Reference.Service? {
    // Null when getSockServices returns null or none of the three sock types match.
    return this.getSockServices(monitoreeID)?.find { service ->
        service.serviceType is ServiceType.SmartSock ||
                service.serviceType is ServiceType.SmartSock3 ||
                service.serviceType is ServiceType.DreamSock
    }
}

fun ReferenceStore.getLowOxygenStatus(
    range: TimeRange,
    date: Date,
    monitoree: Reference.Monitoree?
): AlertTypeWithDate {
    val lowOxygenEvents = getLowOxygenEvents(range, date, monitoree)
    // The first element depends on map iteration order, not time.
    return lowOxygenEvents.firstOrNull() ?: AlertTypeWithDate(AlertLevel.NONE, Date(0L))
}

fun ReferenceStore.findServiceForDevice(device: Reference.Device): Reference.Service? {
    // With several services on one device, the first in map order is returned.
    return services.values.find { it.deviceKey == device.id }
}

fun ReferenceStore.findServiceByDeviceKey(deviceKey: String): Reference.Service? {
    // Null when the key is not in devices, even if a service still names it.
    return devices[deviceKey]?.let { device -> findServiceForDevice(device) }
}

fun ReferenceStore.findServiceByDsn(dsn: String): Reference.Service? {
    return devices
        .filter { it.value?.dsn == dsn }
        .entries.firstOrNull()?.value?.let { device -> findServiceForDevice(device) }
}
