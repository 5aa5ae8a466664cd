package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import com.galbelia.galbelia.fragments.infopages.GlobalIntendedUseRangeTooltipFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import com.google.android.material.textfield.TextInputLayout
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChildInfoConfirmationFragmentTest {

    /** Opens the screen for a child born three months ago, with the weight given and a sock. */
    private fun open(grams: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = GalbeLiaApp.store
        store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1")))
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", Reference.Monitoree.ChildMonitoree(weight = grams).apply {
            id = "c1"
            firstName = "Ada"
            birthDate = ZonedDateTime.now().minusMonths(3).toEpochSecond().toDouble()
        }))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "DSN1", "smartSock3", hashMapOf("c1" to true))))
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildInfoConfirmation("c1")))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun confirmingAnEligibleChildSavesAndOpensTheSockEducation() {
        val activity = open(grams = 4500)
        assertTrue(activity.findViewById<TextView>(R.id.header).text.contains("Ada"))
        assertEquals("9 lb 15 oz", activity.findViewById<TextInputLayout>(R.id.weight).editText!!.text.toString())
        val confirm = activity.findViewById<View>(R.id.confirmationButton)
        assertFalse(confirm.isEnabled)

        activity.findViewById<View>(R.id.noMedicalIssuesCheckbox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        assertEquals(NavigationEvent.OpportunisticNotificationEducation("DSN1"), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is OpportunisticNotificationEducationFragment)
    }

    @Test
    fun aChildUnderSixPoundsGetsTheInfoPageInstead() {
        val activity = open(grams = 2500)
        activity.findViewById<View>(R.id.noMedicalIssuesCheckbox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.confirmationButton).performClick()

        assertEquals(CameraAction2.ChildInfo("c1"), GalbeLiaApp.store.state.appState.navigationState.infoPage)
        // The intended use page tells why.
        val page = activity.supportFragmentManager.findFragmentById(R.id.info_container)
        assertTrue(page is GlobalIntendedUseRangeTooltipFragment)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page!!.requireView().findViewById<TextView>(R.id.titleTextView).text.contains("Ada"))
    }

    @Test
    fun aMetricUserSeesTheStoredWeightInKilograms() {
        org.robolectric.RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.galbelia.galbelia.PREFERENCE_FILE_KEY", android.content.Context.MODE_PRIVATE)
            .edit().putBoolean("weightUnitsAreMetric", true).commit()
        val activity = open(grams = 3500)
        assertEquals("3.5 kg", activity.findViewById<TextInputLayout>(R.id.weight).editText!!.text.toString())
    }
}
