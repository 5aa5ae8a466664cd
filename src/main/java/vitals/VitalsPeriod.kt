package vitals

/** The readings a vital's history holds: one value for each ten minutes. */
enum class VitalsPeriod {
    TenMinuteVitals
}
