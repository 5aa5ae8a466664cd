package app.adapter

import com.galbelia.owletcore.firebase.Reference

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
            left.firstName.toLowerCase() + left.dueDate + left.birthDate,
            right.firstName.toLowerCase() + right.dueDate + right.birthDate
        )
    }
}
