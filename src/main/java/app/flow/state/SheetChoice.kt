/*
 * The two outcomes of a sheet, cancelled or confirmed, carrying no data.
 */
package app.flow.state

sealed class SheetChoice {
    object Cancel : SheetChoice()
    object Confirm : SheetChoice()
}
