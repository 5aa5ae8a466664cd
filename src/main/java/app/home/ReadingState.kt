/*
 * Base for reading states; NoReading is the default for both readings in
 * LiveHealthReadingsUiState.
 */
package app.home

sealed class ReadingState {
    object NoReading : ReadingState()
}
