package app.adapter

import com.galbelia.owletcore.firebase.Reference
import java.util.Locale

/**
 * Orders by lowercased first name, then by due date, then by birth date, each compared on its own.
 * "ann" sorts before "Bob".
 */
class MonitoreeNameComparator : Comparator<Reference.Monitoree.ChildMonitoree> {
    override fun compare(
        left: Reference.Monitoree.ChildMonitoree,
        right: Reference.Monitoree.ChildMonitoree
    ): Int {
        return compareValuesBy(left, right, { it.firstName.lowercase(Locale.getDefault()) }, { it.dueDate }, { it.birthDate })
    }
}
