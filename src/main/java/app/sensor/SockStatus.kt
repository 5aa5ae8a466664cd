/*
 * Every status a sock can report. SockDevice and the extension functions group these into loading,
 * transient, recording and reliable-report sets.
 */
package app.sensor

enum class SockStatus {
    NORMAL,
    LOW_HEART_RATE_LOW_OXYGEN_ALRT,
    HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
    LOW_OXYGEN,
    LOW_HEART_RATE,
    HIGH_HEART_RATE,
    CRITICAL_OXYGEN,
    NOT_LOADED,

    SOCK_RECENTLY_PLACED,
    KICKING,
    SOCK_READINGS_INVALID_UNKNOWN_REASON,
    LOW_SOCK_BATTERY,

    OTA_IN_PROGRESS,
    BASE_STATION_OFF,
    TURNING_BASE_STATION_ON,
    SOCK_OFF_BABY,
    LOW_LIGHT_LEVEL,
    SOCK_DISCONNECTED_FROM_BASE,
    SOCK_ATTACHED_CHARGING,
    SOCK_ATTACHED_CHARGED,
    BASE_OFFLINE,
    TROUBLE_GETTING_NEW_DATA_FROM_BASE,
    LOADING_INITIAL_SOCK_CONNECTION,

    AYLA_REAUTHENTICATING,

    SENSOR_SOFT_BRICKED,

    DISCOMFORT


}
