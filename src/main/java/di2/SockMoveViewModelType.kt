/*
 * Type token capturing SockMoveViewModel for typed dependency container access.
 */
package di2

import org.kodein.type.TypeReference
import app.viewmodel.SockMoveViewModel

class SockMoveViewModelType : TypeReference<SockMoveViewModel>()
