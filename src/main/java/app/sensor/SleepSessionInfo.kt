package app.sensor

import java.util.Date

/** A monitoree's time range whose sleep and vitals are loaded together. */
data class SleepSessionInfo(val monitoreeId: String, val startTime: Date, val endTime: Date)
