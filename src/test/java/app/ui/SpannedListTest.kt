/*
 * Checks buildOrderedList's output. In the plain text the items are joined by newlines. Each
 * bulleted item carries one ColoredBulletSpan, and each numbered item one
 * NumberedLeadingMarginSpan, whose margin is larger when the item's flag is true.
 */
package app.ui

import android.content.Context
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import app.account.ColoredBulletSpan
import app.account.NumberedLeadingMarginSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpannedListTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun guideStepsAreOneLineEachWithTheirMarkers() {
        val list = listOf(
            ListItem.BulletedItem("Supplies"),
            ListItem.NumberedItem("Unplug the base", 1, false),
            ListItem.NumberedItem("Wash the sock", 2, true),
        ).buildOrderedList(context) as Spanned

        assertEquals("Supplies\nUnplug the base\nWash the sock", list.toString())
        assertEquals(1, list.getSpans(0, list.length, ColoredBulletSpan::class.java).size)
        // Sorting by span start puts the margins in item order: 60 for the first step and 150 for
        // the indented second step.
        val numbers = list.getSpans(0, list.length, NumberedLeadingMarginSpan::class.java)
            .sortedBy { list.getSpanStart(it) }
        // The indented second step sits further in than the first.
        assertEquals(listOf(60, 150), numbers.map { (it as LeadingMarginSpan).getLeadingMargin(true) })
    }
}
