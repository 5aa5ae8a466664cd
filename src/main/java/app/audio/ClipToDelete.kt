package app.audio

/** One clip of a `clips:batchDelete`, by its name `accounts/{a}/clips/{id}`. */
data class ClipToDelete(val name: String)
