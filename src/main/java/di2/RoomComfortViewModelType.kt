/*
 * Type token for RoomComfortViewModel from the home package, kept available at runtime.
 */
package di2

import app.home.RoomComfortViewModel
import org.kodein.type.TypeReference

class RoomComfortViewModelType : TypeReference<RoomComfortViewModel>()
