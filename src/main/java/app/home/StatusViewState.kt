/*
 * Either hides the status area or shows it with title and details text.
 */
package app.home

import app.account.StringResource

sealed class StatusViewState {
    object Hidden : StatusViewState()
    data class Visible(
        val titleTextResource: StringResource,
        val detailsTextResource: StringResource
    ) : StatusViewState()
}
