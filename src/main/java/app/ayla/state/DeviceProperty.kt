package app.ayla.state

/**
 * The sock properties the app reads from and writes to the sock cloud. Each entry's name is the
 * cloud property's name, so valueOf(propertyName) finds the entry for a cloud property.
 */
enum class DeviceProperty {
    ALRT_PAUSED_STATUS,
    ALRT_SNS_BLE,
    ALRT_SNS_YLW,
    APP_ACTIVE,
    APP_CMD_RESPONSE,
    BASE_STATION_BATTERY_STATUS,
    BASE_STATION_ON,
    BASE_STATION_POWER_LOSS,
    BATT_LEVEL,
    BATT_TIME_REMAINING,
    BLUETOOTH_RSSI_LEVEL,
    CHARGE_STATUS,
    CONNECTION_STATUS,
    CURRENT_ALERTS_MASK,
    DISCOMFORT_ALARM,
    FW_UPDATE_STATUS,
    FW_UPDATE_TIME,
    HARDWARE_VERSION,
    HEART_RATE,
    HIGH_HR_ALRT,
    LOW_BATT_ALRT,
    LOW_HR_ALRT,
    LOW_INTEG_READ,
    LOW_OX_ALRT,
    MONITORING_START_TIME,
    MOVEMENT,
    MOVEMENT_SMOOTHED,
    OEM_BASE_VERSION,
    OEM_SOCK_VERSION,
    OTA_STATUS,
    OXYGEN_LEVEL,
    OXYGEN_TEN_MINUTE_AVERAGE,
    PREVIEW_HIGH_PRIORITY_ALARM,
    PREVIEW_LOW_PRIORITY_ALARM,
    PREVIEW_MED_PRIORITY_ALARM,
    REAL_TIME_VITALS,
    RECOVERY_MODE_STATUS,
    SKIN_TEMPERATURE,
    SLEEP_STATE,
    SOCK_CONNECTION,
    SOCK_DISCON_ALRT,
    SOCK_OFF,
    SOCK_READING_FLAG,
    SOCK_REC_PLACED,
    SOFT_BRICK_STATUS,
    WELLNESS_ALERT;

    companion object {
        /**
         * The cloud property names the app knows; a property named otherwise is ignored.
         */
        @JvmStatic
        fun names(): List<String> = entries.map { it.name }

        /**
         * The cloud properties the app reads (FW_UPDATE_TIME is kept by the app, not the cloud).
         */
        val requiredTokens: List<String>
            get() = names() - FW_UPDATE_TIME.name

        /**
         * The command properties the app writes; a sock holds no value in them until written.
         */
        val notRequired: List<String> =
            listOf("APP_CMD_REQUEST", "SETTINGS_CMD", "BASE_STATION_ON_CMD", "ALRT_PAUSE_CMD")
    }
}
