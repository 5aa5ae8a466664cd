/*
 * Metric kinds, each carrying a string equal to its constant name.
 */
package history

enum class MetricType(val stringValue: String) {
    OXYGEN(stringValue = "OXYGEN"),
    HEART(stringValue = "HEART"),
    SLEEP(stringValue = "SLEEP"),
    SLEEP_DETAIL(stringValue = "SLEEP_DETAIL"),
    TIME(stringValue = "TIME")
}
