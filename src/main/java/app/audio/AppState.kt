/*
 * Holds foreground status and a per-key map of whether the intended-age-range dialog has been
 * shown.
 */
package app.audio

data class AppState (
    val isAppInForeground: Boolean = false,
    val intendedAgeRangeDialogShown: HashMap<String, Boolean> = hashMapOf()
) {
    override fun toString(): String {
        return "CoreAppState(isAppInForeground=$isAppInForeground, intendedAgeRangeDialogShown=$intendedAgeRangeDialogShown)"
    }
}
