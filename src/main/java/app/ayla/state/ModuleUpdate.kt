/*
 * Updates a module can receive: reset it, or record one new property value.
 */
package app.ayla.state

sealed class ModuleUpdate {
    object Reset : ModuleUpdate()
    data class PropertyUpdated(val property: AylaProperty2) : ModuleUpdate()
}
