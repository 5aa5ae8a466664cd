package app.util

/**
 * Small helpers for client identifiers and log tags.
 */
object ClientUtils {
    /**
     * A 32-character key is written in the 8-4-4-4-12 groups of a UUID; any other key is returned
     * as it is.
     */
    fun formatClientKey(clientKey: String): String =
        if (clientKey.length != 32) clientKey
        else listOf(0..7, 8..11, 12..15, 16..19, 20..31).joinToString("-") { clientKey.substring(it) }

    fun tag(owner: Any): String = owner.javaClass.simpleName

    /**
     * Keeps the first four characters of a user id for logs and masks the rest.
     */
    fun maskUid(uid: String?): String = uid?.let { it.take(4) + "*".repeat((it.length - 4).coerceAtLeast(0)) } ?: ""
}
