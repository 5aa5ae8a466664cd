/*
 * Stops at the first match. An empty list yields false.
 */
package app.ui

fun <T> ArrayList<T>.anyMatch(predicate: (T) -> Boolean) : Boolean {
    this.forEach { element ->
        val result = predicate(element)
        if (result) return true
    }
    return false
}
