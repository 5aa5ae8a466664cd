/*
 * Sealed row kinds (placeholders, dividers, tips and monitorees) whose equality and hashing follow
 * the kind and the wrapped reference rather than object identity.
 */
package app.audio

import com.galbelia.owletcore.firebase.Reference

sealed class ListItem{
    class Placeholder: ListItem()
    class Divider: ListItem()
    class TipItem(val tip: Reference.Tip): ListItem()
    class MonitoreeItem(val monitoree: Reference.Monitoree): ListItem()

    // items of the same kind are equal when they wrap the same tip or monitoree
    override fun equals(other: Any?): Boolean = when (this) {
        is Placeholder -> other is Placeholder
        is MonitoreeItem -> other is MonitoreeItem && other.monitoree == this.monitoree
        is TipItem -> other is TipItem && other.tip == this.tip
        is Divider -> other is Divider
    }

    /**
     * Kept consistent with equals: wrapper rows hash their reference, and every Placeholder or
     * Divider uses its class hash, so all instances of one kind collide and compare equal.
     */
    override fun hashCode(): Int = when (this) {
        is Placeholder -> javaClass.hashCode()
        is MonitoreeItem -> monitoree.hashCode()
        is TipItem -> tip.hashCode()
        is Divider -> javaClass.hashCode()
    }
}
