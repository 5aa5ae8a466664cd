/*
 * Robolectric tests of the child-info confirmation screen, driven through the app's global store.
 * The `open` helper builds MainActivity and seeds the store with a user, a child monitoree and a
 * sock service linked to that child. It then dispatches the full-screen navigation and idles the
 * main looper, so the fragment is attached before any assertion runs. The tests check how the
 * weight field formats grams, that the confirm button waits on the no-medical-issues checkbox, and
 * where confirming navigates. The second test runs against a StandInServer with a signed-in
 * account, and its `finally` block closes the server and deletes every FirebaseApp even when an
 * assertion fails.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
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
import com.google.firebase.FirebaseApp
import java.time.LocalDate
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.childOnTheAccount
import testing.signedInAsAtStart
import org.robolectric.shadows.ShadowDialog
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class ChildInfoConfirmationFragmentTest {

    /** Opens the screen for a child born three months ago, with the weight given and a sock. */
    private fun open(grams: Int): MainActivity {
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // exist before the store is seeded.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = GalbeLiaApp.store
        // The user, child and service are dispatched before the navigation below, so child c1 and
        // its linked service are already in the store when the screen is created.
        store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1")))
        // Weight is passed in grams as given, and birthDate is epoch seconds held as a Double.
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", Reference.Monitoree.ChildMonitoree(weight = grams).apply {
            id = "c1"
            firstName = "Ada"
            birthDate = ZonedDateTime.now().minusMonths(3).toEpochSecond().toDouble()
        }))
        // The map `"c1" to true` links this service to child c1, and "DSN1" is the value the
        // confirm step later carries into its navigation event.
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "DSN1", "smartSock3", hashMapOf("c1" to true))))
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildInfoConfirmation("c1")))
        // Idling runs the queued fragment transaction, so the screen's views can be found by id.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun confirmingAnEligibleChildSavesAndOpensTheSockEducation() {
        val activity = open(grams = 4500)
        assertTrue(activity.findViewById<TextView>(R.id.header).text.contains("Ada"))
        // For example, 4500 g is about 158.7 oz, or 9 lb 14.7 oz, and the field shows it rounded
        // to 15 oz.
        assertEquals("9 lb 15 oz", activity.findViewById<TextInputLayout>(R.id.weight).editText!!.text.toString())
        val confirm = activity.findViewById<View>(R.id.confirmationButton)
        // Before the checkbox is ticked, the button starts disabled.
        assertFalse(confirm.isEnabled)

        activity.findViewById<View>(R.id.noMedicalIssuesCheckbox).performClick()
        // Idling lets the checkbox change reach the button's enabled state before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        // The next screen is keyed by the service's DSN ("DSN1"), not by the service id "s1".
        assertEquals(NavigationEvent.OpportunisticNotificationEducation("DSN1"), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is OpportunisticNotificationEducationFragment)
    }

    @Test
    fun aChildEnteredUnderSixPoundsGetsTheInfoPageOnceTheWeightIsStored() {
        // pointAppHere returns the server, so it can be closed in the finally block.
        val server = StandInServer.start(0).pointAppHere()
        try {
            // The child's id comes from the account set up on the server, so the screen is opened
            // for that record and not for seeded store state.
            val child = childOnTheAccount(signedInAsAtStart("ada@example.com"), "Ada")
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildInfoConfirmation(child.id)))
            shadowOf(Looper.getMainLooper()).idle()
            // born three months ago, 5 lb
            activity.findViewById<TextInputLayout>(R.id.birthDate).editText!!.performClick()
            val born = LocalDate.now().minusMonths(3)
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                // DatePicker months are zero-based, hence monthValue - 1.
                updateDate(born.year, born.monthValue - 1, born.dayOfMonth)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            activity.findViewById<TextInputLayout>(R.id.weight).editText!!.performClick()
            // Idling shows the weight sheet, so getLatestDialog returns it and not the date
            // picker.
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = ShadowDialog.getLatestDialog()
            // Only the pounds picker is set, to 5, which is under the six-pound mark the test name
            // refers to.
            sheet.findViewById<NumberPicker>(R.id.poundsNumberPicker).value = 5
            sheet.findViewById<View>(R.id.okButton).performClick()
            activity.findViewById<View>(R.id.noMedicalIssuesCheckbox).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.confirmationButton).performClick()

            // The result lands in navigationState.infoPage, not in fullScreen.
            assertEquals(CameraAction2.ChildInfo(child.id), GalbeLiaApp.store.state.appState.navigationState.infoPage)
            // The intended use page, opened before the new weight is stored, tells why once it is.
            val page = activity.supportFragmentManager.findFragmentById(R.id.info_container)
            assertTrue(page is GlobalIntendedUseRangeTooltipFragment)
            val title = page!!.requireView().findViewById<TextView>(R.id.titleTextView)
            // waitOnMainLooper keeps running the looper until the title is on screen, because the
            // page fills in only after the save.
            waitOnMainLooper { title.isShown }
            assertTrue(title.text.contains("Ada"))
        } finally {
            server.close()
            // Deleting every FirebaseApp lets the next test initialise Firebase from scratch.
            FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
        }
    }

    @Test
    fun aMetricUserSeesTheStoredWeightInKilograms() {
        // The metric preference is written with commit(), which is synchronous, before the screen
        // opens, so the screen reads it when it is created.
        org.robolectric.RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.galbelia.galbelia.PREFERENCE_FILE_KEY", android.content.Context.MODE_PRIVATE)
            .edit().putBoolean("weightUnitsAreMetric", true).commit()
        val activity = open(grams = 3500)
        // For example, 3500 g is shown as 3.5 kg.
        assertEquals("3.5 kg", activity.findViewById<TextInputLayout>(R.id.weight).editText!!.text.toString())
    }
}
