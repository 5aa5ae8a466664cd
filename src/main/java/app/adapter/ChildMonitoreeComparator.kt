/*
 * Orders child monitorees alphabetically by first name, ignoring case under the default locale.
 */
package app.adapter

import com.galbelia.owletcore.firebase.Reference
import java.util.Locale

class ChildMonitoreeComparator : Comparator<Reference.Monitoree.ChildMonitoree> {
    override fun compare(a: Reference.Monitoree.ChildMonitoree, b: Reference.Monitoree.ChildMonitoree): Int {
        val byName = compareValues(
            a.firstName.lowercase(Locale.getDefault()),
            b.firstName.lowercase(Locale.getDefault())
        )
        if (byName != 0) return byName
        // Only children with equal lowercased first names reach this tie-break on due date.
        return compareValues(a.dueDate, b.dueDate)
    }
}
