/*
 * Kodein type token that captures the full generic type UserMapperNetworker<AppState2>.
 */
package app.di2

import app.network.UserMapperNetworker
import app.redux.AppState2
import org.kodein.type.TypeReference

class CameraStateTypeRef() : TypeReference<UserMapperNetworker<AppState2>>() {
}
