/*
 * Sock help sections, each with a path string; Landing uses an empty path.
 */
package app.flow.state

enum class SockSection(val path: String) {
    SockSizing("sockSizing"),
    BaseStationBasics("baseStationBasics"),
    SockWashing("sockWashing"),
    TipsAndTricks("tipsAndTricks"),
    SockReadings("sockReadings"),
    Landing("")
}
