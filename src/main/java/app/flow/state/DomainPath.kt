package app.flow.state

/**
 * Private, so only code in this file can reference it.
 */
private enum class DomainPath(val path: String) {
    Home(""),
}
