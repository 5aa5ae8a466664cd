/*
 * Moshi JSON adapters for command, state command and settings requests and for command responses,
 * each built once at top level, plus a bit test for alert masks.
 */
package app.ayla.state

import com.galbelia.smartsock.ayla.state.CommandRequest
import com.galbelia.smartsock.ayla.state.CommandResponse
import com.galbelia.smartsock.ayla.state.SettingsRequest
import com.galbelia.smartsock.ayla.state.StateCommandRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

val commandRequestAdapter: JsonAdapter<CommandRequest> = Moshi.Builder().build()
    .adapter(CommandRequest::class.java)
val stateCommandRequestAdapter: JsonAdapter<StateCommandRequest> = Moshi.Builder().build()
    .adapter(StateCommandRequest::class.java)
val settingsRequestAdapter: JsonAdapter<SettingsRequest> = Moshi.Builder().build()
    .adapter(SettingsRequest::class.java)

val commandResponseAdapter: JsonAdapter<CommandResponse> = Moshi.Builder().build()
    .adapter(CommandResponse::class.java)

/**
 * True when any mask bit is set in this value; 0b0110 with mask 0b0100 gives 4, so true.
 */
fun Int.hasAlert(alertsMask: SockDevice.AlarmMask): Boolean {
    return this and alertsMask.mask > 0
}
