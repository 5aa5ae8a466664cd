package app.ayla.state

import app.sensor.ReducerKey
import app.session.PropertyWriter
import logging.Analytics

class SmartSockModule(propertyWriter: PropertyWriter) :
    PropertyModule(ReducerKey.Ayla, propertyWriter) {

    /**
     * Called on every update. Newer values replace older ones per key.
     */
    override fun applyProperty(aylaProperty: AylaProperty2) {
        // keep the latest value of each property
        properties[aylaProperty.deviceProperty] = aylaProperty

        // remember when the app was first reported active
        if (aylaProperty.deviceProperty == DeviceProperty.APP_ACTIVE && lastUpdate == null) {
            // Values that are not an Int are ignored. Only the first report of 1 sets lastUpdate,
            // until reset clears it.
            if ((aylaProperty.value as? Int) == 1) {
                lastUpdate = aylaProperty.updatedAt
            }
        }
    }

    override fun reset() {
        Analytics.AppLog.debug("WTH -> Resetting app active", hashMapOf())
        // Properties are kept, so only the active timestamp starts over.
        lastUpdate = null
    }

    // true when every stored key is a known property
    fun hasOnlyKnownProperties() = DeviceProperty.values().toList()
        .containsAll(properties.keys)

    val alertSnsBle
        get() = properties[DeviceProperty.ALRT_SNS_BLE]


    val alertSnsYlw: AylaProperty2?
        get() = properties[DeviceProperty.ALRT_SNS_YLW]

    val sockRecPlaced: AylaProperty2?
        get() = properties[DeviceProperty.SOCK_REC_PLACED]

}
