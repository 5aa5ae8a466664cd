package metrics

/**
 * The vital a ten-minute reading or an hourly breakdown is about.
 */
enum class MetricType {
    HeartRate,
    Oxygen
}
