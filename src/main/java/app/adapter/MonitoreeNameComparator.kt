package app.adapter

import com.galbelia.owletcore.firebase.Reference
import java.util.Locale

/**
 * Orders by lowercased first name, then by due date and birth date, all joined into one string and
 * compared. "ann" sorts before "Bob".
 */
class MonitoreeNameComparator : Comparator<Reference.Monitoree.ChildMonitoree> {
    override fun compare(
        left: Reference.Monitoree.ChildMonitoree,
        right: Reference.Monitoree.ChildMonitoree
    ): Int {
        return compareValues(
            left.firstName.lowercase(Locale.getDefault()) + left.dueDate + left.birthDate,
            right.firstName.lowercase(Locale.getDefault()) + right.dueDate + right.birthDate
        )
    }
}
