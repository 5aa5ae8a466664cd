/*
 * Lists domain paths, each paired with its path string; Home is the only entry.
 */
package app.flow.state

enum class DomainPath(val path: String) {
    Home(""),
}
