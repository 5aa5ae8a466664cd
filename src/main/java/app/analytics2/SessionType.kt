/*
 * Session kinds and their logged strings; DIAPER_CHANGE is logged as diaper.
 */
package app.analytics2

enum class SessionType(val sessionType: String) {
    SLEEP("sleep"),
    FEEDING("feeding"),
    DIAPER_CHANGE("diaper")
}
