package common

/**
 * One field of a JSON merge patch (RFC 7396): a new value, an explicit null (clear the field), or
 * absent (leave the field as it is).
 */
sealed class MergePatch<out T> {
    data class Value<out T>(val value: T) : MergePatch<T>()

    object Null : MergePatch<Nothing>()

    object Absent : MergePatch<Nothing>()
}
