package app.viewmodel

/** A progress bar's step: its text, how far it is (0-100) and whether its error note shows. */
data class ProgressBarState(val textId: Int, val progress: Int, val errorVisible: Boolean)
