package app.audio

import com.galbelia.owletcore.firebase.ID
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreesState
import com.galbelia.owletcore.firebase.objects.NotificationsHistoryState

/**
 * The app's mirror of the account's Realtime Database nodes, each map keyed by node id. Starts
 * empty; sign-out returns it to empty.
 */
data class ReferenceStore(
    val user: Reference.User? = null,
    val accounts: HashMap<ID, Reference.Account> = hashMapOf(),
    val monitorees: MonitoreesState = hashMapOf(),
    val devices: HashMap<ID, Reference.Device> = hashMapOf(),
    val services: HashMap<ID, Reference.Service> = hashMapOf(),
    val notificationsHistories: NotificationsHistoryState = hashMapOf(),
    val appLogging: Reference.AppLogging = Reference.AppLogging()
)
