/*
 * Helpers that query the service, device and sock maps held in app state, plus capability and
 * sleep-state display helpers. Services are matched to a baby or monitoree by user key and to
 * hardware by deviceKey. Devices are reached from services through that deviceKey, and socks are
 * then fetched by the device's dsn. The lookups are read-only and independent, so they can be
 * called in any order.
 */
package app.ui

import android.content.Context
import app.audio.ReferenceStore
import app.preferences.CoreState
import app.redux.AppState2
import app.account.FeatureStatus
import app.sensor.OwletDomainPath
import app.sensor.SockDevice
import app.sensor.SockState
import app.sensor.SleepState
import app.sleep.SleepStateDataPoint
import account.store.DeviceCapabilitiesState
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.sleep.R

/**
 * Matches through the service's serviceUserKeys map, so a camera shared by several babies is
 * returned for each of them. Null or empty babyId gives null rather than an empty list.
 */
fun ReferenceStore.getCameraServices(babyId: String?): List<Reference.Service>? {
    if (babyId.isNullOrEmpty()) return null

    return services.values.filter { service ->
        service.serviceUserKeys.containsKey(babyId) &&
                (service.serviceType is ServiceType.Camera || service.serviceType is ServiceType.CameraV2)
    }
}

/**
 * True when every service's deviceKey is present in the devices map; an empty list also gives
 * true.
 */
fun CoreState.hasNoDeviceForServices(services: List<Reference.Service>): Boolean {
    return services.all { firebaseDatabase.devices.containsKey(it.deviceKey) }
}

/**
 * Unlike the camera lookup, this matches the single serviceUserKey only.
 */
fun ReferenceStore.getDreamSockServices(monitoreeId: String?): List<Reference.Service>? {
    if (monitoreeId.isNullOrEmpty()) return null

    return services.values.filter { service ->
        service.serviceUserKey == monitoreeId &&
                service.serviceType is ServiceType.DreamSock
    }
}

val Collection<Reference.Service>.hasCameraAndSmartSock: Boolean
    get() = any { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 } &&
            any { it.serviceType is ServiceType.SmartSock || it.serviceType is ServiceType.SmartSock3 }

/**
 * The when lists every serviceType case, null included, so a new ServiceType subtype fails to
 * compile here until it is classified.
 */
val Collection<Reference.Service>.hasSocks: Boolean
    get() = any {
        when (it.serviceType) {
            ServiceType.Camera,
            ServiceType.CameraV2,
            null,
            -> false

            is ServiceType.DreamSock,
            is ServiceType.SmartSock,
            is ServiceType.SmartSock3,
            -> true
        }
    }

/**
 * The isNotEmpty check stops an empty collection from counting as all smart socks, which all()
 * alone would allow.
 */
val Collection<Reference.Service>.isAllSmartSocks: Boolean
    get() = isNotEmpty() && all { it.serviceType is ServiceType.SmartSock || it.serviceType is ServiceType.SmartSock3 }

/**
 * Checks every service in the database, not only those of one baby, so any DreamSock or CameraV2
 * on the account is enough once the flag is on.
 */
fun SockState.hasSleepTrackingSupport(coreState: CoreState): Boolean {
    return featureFlagState.predictiveSleep.value &&
            coreState.firebaseDatabase.services.values.hasDreamSockOrCameraV2
}

fun ReferenceStore.getServiceByDeviceKey(deviceId: String?): Reference.Service? = services.values.find { it.deviceKey == deviceId }

/**
 * Works in two steps, dsn to device id and then device id to service. If no device has the dsn,
 * the result is null without searching services.
 */
fun CoreState.getServiceByDsn(dsn: String): Reference.Service? {
    // The last matching device and the last matching service win.
    val deviceId = firebaseDatabase.devices.entries.lastOrNull { it.value.dsn == dsn }?.value?.id
    val serviceKey = if (deviceId != null) {
        firebaseDatabase.services.entries.lastOrNull { it.value.deviceKey == deviceId }?.value
    } else {
        null
    }

    return serviceKey
}

fun HashMap<String, Reference.Service>.getServicesForUser(babyId: String?): List<Reference.Service> =
    values.filter {
        // A service matches by either its single user key or its key map, so both single-user and
        // shared services are found.
        it.serviceUserKey == babyId || it.serviceUserKeys.containsKey(babyId)
    }

/**
 * Returns null when no device is found for the monitoree or when the sock entry for its dsn is
 * missing or is not a SockDevice.
 */
fun AppState2.getSockForMonitoree(monitoreeID: String):SockDevice? {
    val device = OwletDomainPath.getDeviceForMonitoree(monitoreeID, core.firebaseDatabase)
    return sockState.getSockForDevice(device)
}

/**
 * Matches only ServiceType.SmartSock; SmartSock3 services need the next function.
 */
fun ReferenceStore.getSmartSockServices(monitoreeId: String?): List<Reference.Service>? {
    if (monitoreeId.isNullOrEmpty()) return null

    return services.values.filter { service ->
        service.serviceUserKey == monitoreeId &&
                service.serviceType is ServiceType.SmartSock
    }
}

fun ReferenceStore.getSmartSock3Services(monitoreeId: String?): List<Reference.Service>? {
    if (monitoreeId.isNullOrEmpty()) return null

    return services.values.filter { service ->
        service.serviceUserKey == monitoreeId &&
                service.serviceType is ServiceType.SmartSock3
    }
}

fun CoreState.getDeviceForService(service: Reference.Service): Reference.Device? {
    return firebaseDatabase.devices[service.deviceKey]
}

fun CoreState.getDeviceForServiceKey(serviceKey: String): Reference.Device? {
    // Resolves the service first and then its device, so a missing service or a missing device
    // both give null.
    return firebaseDatabase.devices[firebaseDatabase.services[serviceKey]?.deviceKey]
}

val Collection<Reference.Service>.hasCamera: Boolean
    get() = any { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }

val Collection<Reference.Service>.hasCameraV2: Boolean
    get() = any { it.serviceType is ServiceType.CameraV2 }

val Collection<Reference.Service>.hasDreamSock: Boolean
    get() = any { it.serviceType is ServiceType.DreamSock }

val Collection<Reference.Service>.hasDreamSockOrCameraV2: Boolean
    get() = hasDreamSock || hasCameraV2

val Collection<Reference.Service>.isAllCameras: Boolean
    get() = isNotEmpty() && all { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }

fun SockState.getSockForDevice(device: Reference.Device?): SockDevice? = device?.let { smartSocks[it.dsn] as? SockDevice }

/**
 * Only a loaded state holding sock capabilities for the dsn can give Enabled or Disabled. For
 * example, capable true and enabled false gives Disabled, and capable false gives NotCapable
 * whatever the enabled flag says.
 */
fun DeviceCapabilitiesState.getCapabilityState(dsn: String?): FeatureStatus {
    return if (this is DeviceCapabilitiesState.DidLoadCapabilities) {
        val capabilities = deviceCapabilities[dsn] as? DeviceCapabilities.SockDeviceCapabilities
            ?: return FeatureStatus.NotCapable

        val isCapable = capabilities.healthNotificationsCapable
        val isEnabled = capabilities.healthNotificationsEnabled

        when {
            isCapable && isEnabled -> FeatureStatus.Enabled
            isCapable && !isEnabled -> FeatureStatus.Disabled
            else -> FeatureStatus.NotCapable
        }
    } else {
        FeatureStatus.NotCapable
    }
}

/**
 * Maps the fifteen listed sleep-state ints into three labels: awake, light sleep and deep sleep.
 * Any other value, unknown states included, shows the dash string.
 */
fun SleepStateDataPoint.getSleepStateText(context: Context) = when (sleepState) {
    SleepState.AWAKE_01.sleepStateInt,
    SleepState.AWAKE_02.sleepStateInt,
    SleepState.AWAKE_03.sleepStateInt,
    SleepState.AWAKE_04.sleepStateInt,
    SleepState.AWAKE_05.sleepStateInt,
    -> context.resources.getString(R.string.awake)

    SleepState.LIGHT_SLEEP_06.sleepStateInt,
    SleepState.LIGHT_SLEEP_07.sleepStateInt,
    SleepState.LIGHT_SLEEP_08.sleepStateInt,
    SleepState.LIGHT_SLEEP_09.sleepStateInt,
    SleepState.LIGHT_SLEEP_10.sleepStateInt,
    -> context.resources.getString(R.string.light_sleep)

    SleepState.DEEP_SLEEP_11.sleepStateInt,
    SleepState.DEEP_SLEEP_12.sleepStateInt,
    SleepState.DEEP_SLEEP_13.sleepStateInt,
    SleepState.DEEP_SLEEP_14.sleepStateInt,
    SleepState.DEEP_SLEEP_15.sleepStateInt,
    -> context.resources.getString(R.string.deep_sleep)

    else -> context.resources.getString(R.string.dash)
}
