/*
 * Lists the screens a sock pairing can start from, with their analytics strings.
 */
package app.analytics2

enum class EntryPoint(val entryPoint: String) {
    HOME_TAB("home_tab"),
    ACCOUNT_TAB("account_tab")
}
