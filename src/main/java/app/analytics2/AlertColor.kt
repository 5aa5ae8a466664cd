/*
 * Enumerates alert colors, each carrying the lowercase string sent as analytics metadata.
 */
package app.analytics2

enum class AlertColor(val color: String) {
    RED("red"),
    LAVENDER("lavender"),
    YELLOW("yellow"),
    BLUE("blue")
}
