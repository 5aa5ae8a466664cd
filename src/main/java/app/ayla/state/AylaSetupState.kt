package app.ayla.state

/**
 * Where setting up a sock's base station stands. PropertyModule: the base is set up and its
 * properties reach the app.
 */
sealed class AylaSetupState {
    object Default : AylaSetupState()
    object PropertyModule : AylaSetupState()
}
