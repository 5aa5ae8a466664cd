/*
 * Serializable content that can turn itself into a byte array.
 */
package messaging.delivery

import java.io.Serializable

interface Payload : Serializable {
    fun toBytes(): ByteArray
}
