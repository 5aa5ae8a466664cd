/*
 * Pages through the last 31 days, one HistoryOverviewFragment per day, ending at today. Created
 * fragments are cached per position and dropped when the pager destroys that page.
 */
package history

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galbelia.galbelia.fragments.history.HistoryOverviewFragment
import java.util.Calendar

/**
 * Display history data, one page per day
 *
 */
class HistoryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Fragments created for each page position
     */
    private val fragmentsByPosition = HashMap<Int, HistoryOverviewFragment>()

    override fun getItem(position: Int): HistoryOverviewFragment {
        val calendar = newCalendar()
        // The offset is -(31 - (position + 1)) days: position 30 is today and position 0 is 30
        // days ago.
        calendar.add(Calendar.DATE, -(DAYS_OF_HISTORY - (position + 1)))
        val date = calendar.time

        // keeping fragment instance per position
        var fragment = fragmentsByPosition[position]
        // A cached fragment is reused as is and keeps the date it was created with.
        if (fragment == null) {
            fragment = HistoryOverviewFragment.newInstance(date)
        }
        fragmentsByPosition[position] = fragment
        return fragment
    }

    override fun getCount(): Int {
        return DAYS_OF_HISTORY
    }

    private fun newCalendar(): Calendar {
        return Calendar.getInstance()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, `object`)
    }

    companion object {
        const val DAYS_OF_HISTORY = 31
    }
}
