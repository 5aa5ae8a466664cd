package app.audio

import com.galbelia.owletcore.firebase.ID
import com.galbelia.owletcore.firebase.Reference

/**
 * Lookups of the monitorees mirrored in a ReferenceStore.
 */
object MonitoreeLookup {

    /**
     * All monitorees by id, children and mother alike.
     */
    @JvmStatic
    fun monitorees(store: ReferenceStore): Map<ID, Reference.Monitoree> = store.monitorees

    /**
     * Only the child monitorees, by id.
     */
    @JvmStatic
    fun childMonitorees(store: ReferenceStore): Map<ID, Reference.Monitoree.ChildMonitoree> =
        store.monitorees.entries
            .mapNotNull { (id, monitoree) -> (monitoree as? Reference.Monitoree.ChildMonitoree)?.let { id to it } }
            .toMap()
}

/**
 * Only the child monitorees, by id.
 */
val ReferenceStore.childMonitorees: Map<ID, Reference.Monitoree.ChildMonitoree>
    get() = MonitoreeLookup.childMonitorees(this)
