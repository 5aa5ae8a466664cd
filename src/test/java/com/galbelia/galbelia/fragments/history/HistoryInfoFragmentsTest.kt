/*
 * One Robolectric test of the graph tooltip page. show attaches the fragment to a new
 * MainActivity's content view. The test checks the label, description and icon built from the ids
 * passed to create, then checks that the info button resets the store's history screen to Loading
 * and that back is handled.
 */
package com.galbelia.galbelia.fragments.history

import android.view.View
import app.flow.state.SleepGraphState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryInfoFragmentsTest {

    private fun show(fragment: OwletFragment): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commitNow runs the transaction before returning, so requireView below already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun graphTooltipShowsItsTextsAndBackReturnsToTheHistoryScreen() {
        val fragment = ScrubbableGraphTooltipInfoFragment.create(R.drawable.ic_history_sleep_day, R.string.baby, R.string.dash)
        val view = show(fragment)

        assertEquals("Baby", view.findViewById<android.widget.TextView>(R.id.tooltipLabel).text)
        assertEquals("-", view.findViewById<android.widget.TextView>(R.id.tooltipDescription).text)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tooltipInfoIcon).visibility)

        view.findViewById<View>(R.id.infoButton).performClick()
        // assertSame: Loading must be that very object.
        assertSame(SleepGraphState.Loading, GalbeLiaApp.store.state.appState.navigationState.historyTabScreen)
        assertTrue(fragment.onBackPressed())
    }
}
