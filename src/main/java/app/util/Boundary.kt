/*
 * Defines a three-valued marker: START, END or NONE.
 */
package app.util

enum class Boundary {
    START, END, NONE
}
