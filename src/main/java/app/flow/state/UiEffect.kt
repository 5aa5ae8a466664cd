/*
 * One-off UI effects; only OpenLink carries data, the URL to open.
 */
package app.flow.state

sealed class UiEffect {
    object Dismiss : UiEffect()
    object Back : UiEffect()
    object Refresh : UiEffect()
    object Retry : UiEffect()
    data class OpenLink(val url: String) : UiEffect()
}
