/*
 * Pairs each deep-link destination with its host-path string; one entry carries a domain instead.
 */
package app.flow.state

enum class DeepLinkDestination(val hostPath: String) {
    HowTo("howTo"),
    Profile("profile"),
    DeviceProfile("deviceProfile"),
    ChildProfile("childProfile"),
    History("history"),
    Info("info"),
    OwletDomain("vendor.example"),
    Home("home")
}
