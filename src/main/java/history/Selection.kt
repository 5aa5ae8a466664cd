/*
 * Left or right choice; TimeStatusPickerState starts at UNKNOWN.
 */
package history

enum class Selection {
    UNKNOWN,
    LEFT,
    RIGHT
}
