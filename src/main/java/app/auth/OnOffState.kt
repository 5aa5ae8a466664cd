/*
 * Pairs each on/off state with an integer code and a boolean.
 */
package app.auth

enum class OnOffState(val on: Int, val isOn: Boolean) {
    BaseOff(0, false),
    BaseOn(1, true)
}
