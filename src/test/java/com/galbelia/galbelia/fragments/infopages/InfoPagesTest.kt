package com.galbelia.galbelia.fragments.infopages

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.viewmodel.AlertType
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {

    private val store get() = GalbeLiaApp.store
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun showInfo(page: CameraAction2): View {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(page))
        return activity.supportFragmentManager.findFragmentById(R.id.info_container)!!.requireView()
    }

    private fun assertClosedBy(view: View) {
        view.performClick()
        assertEquals(CameraAction2.Closed, store.state.appState.navigationState.infoPage)
    }

    @Test
    fun batteryAndPulseOxPagesCloseBackToTheMainScreen() {
        assertClosedBy(showInfo(CameraAction2.Battery).findViewById(R.id.closeButton))
        assertClosedBy(showInfo(CameraAction2.BatteryV3).findViewById(R.id.closeButton))
        assertClosedBy(showInfo(CameraAction2.HistoryInfo).findViewById(R.id.close))
    }

    @Test
    fun predictiveSleepInfoNamesTheChild() {
        val page = showInfo(CameraAction2.InfoDestination2)
        assertEquals(
            activity.getString(R.string.routine_builder_predictive_sleep_tracking_sock_info, "Baby"),
            page.findViewById<TextView>(R.id.sockInfoText).text.toString()
        )
        assertClosedBy(page.findViewById(R.id.closeButton))
    }

    @Test
    fun heartRateTooltipLinksTheHealthyChildrenSite() {
        val text = showInfo(CameraAction2.HeartRateInfoDestination).findViewById<TextView>(R.id.heartRateContent)
        val spanned = text.text as android.text.Spanned
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        assertEquals("healthychildren.org", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString())

        link.onClick(text)

        assertEquals(HelpLinks().healthy_children, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun cameraAlertInfoShowsRecordClipRowsForACam2AndNotForRoomComfort() {
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device(id = "cam1", dsn = "CAM1", type = "owletCam2")))

        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotificationsInfo(AlertType.Cry, "CAM1")))
        assertEquals(activity.getString(R.string.cry_detection), activity.findViewById<TextView>(R.id.header).text)
        assertTrue(activity.findViewById<View>(R.id.recordClipHeader).isVisible)

        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotificationsInfo(AlertType.RoomComfort, "CAM1")))
        assertEquals(activity.getString(R.string.room_comfort), activity.findViewById<TextView>(R.id.header).text)
        assertFalse(activity.findViewById<View>(R.id.recordClipHeader).isVisible)
        assertFalse(activity.findViewById<View>(R.id.lowSensitivityHeader).isVisible)
    }
}
