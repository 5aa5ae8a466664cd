/*
 * Payload that wraps a string and yields its UTF-8 bytes.
 */
package messaging.delivery

internal class StringPayload(private val string: String) : Payload {
    override fun toBytes(): ByteArray = string.toByteArray()

    companion object
}
