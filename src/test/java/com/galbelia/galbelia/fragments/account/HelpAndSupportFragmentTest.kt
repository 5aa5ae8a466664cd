package com.galbelia.galbelia.fragments.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galbelia.galbelia.DrawerEntryActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpAndSupportFragmentTest {

    @Test
    fun helpOpensItsLinksAndFiveVersionThenTitleTapsOpenTheDebugDrawer() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { activity ->
            activity.findViewById<View>(R.id.account).performClick()
            activity.findViewById<View>(R.id.helpLayout).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals("Version 3.4.2 (41001)", activity.findViewById<TextView>(R.id.appVersion).text.toString())

            val app = shadowOf(activity)
            activity.findViewById<View>(R.id.termsOfUseTextView).performClick()
            val link = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertTrue(link.dataString!!.contains("terms-and-conditions"))

            val version = activity.findViewById<View>(R.id.appVersion)
            val title = activity.findViewById<View>(R.id.appVersionTitleText)
            repeat(4) { version.performClick(); title.performClick() }
            title.performClick()
            assertNull(app.nextStartedActivity)
            repeat(5) { version.performClick(); title.performClick() }
            assertEquals(DrawerEntryActivity::class.java.name, app.nextStartedActivity.component!!.className)
        }
    }
}
