package sockstate

import app.audio.ReferenceStore
import com.galbelia.owletcore.firebase.Reference

/**
 * The firmware updates the account data offers for its devices. The account data holds no update
 * offers (a device lists only the version it runs), so none is offered.
 */
fun ReferenceStore.availableUpdates(): List<Reference.Device> = emptyList()
