package app.audio

/**
 * A clip to delete, by its name (`accounts/{account}/clips/{id}`) or id.
 */
data class ClipToDelete(val name: String)
