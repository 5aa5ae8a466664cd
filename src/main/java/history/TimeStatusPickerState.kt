/*
 * Holds the picker's current left or right choice, UNKNOWN by default.
 */
package history

data class TimeStatusPickerState(
    val currentSelection: Selection = Selection.UNKNOWN
)
