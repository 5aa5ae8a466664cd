/*
 * Kodein type token that captures SockConnectionListener as its generic type.
 */
package app.di2

import app.logging.SockConnectionListener
import org.kodein.type.TypeReference

class DeviceRepositoryTypeRef() : TypeReference<SockConnectionListener>() {

}
