/*
 * Drives the new-child form in MainActivity under Robolectric, from the "born yet?" intro through
 * the form to the add-picture step. It checks both where the app navigates and what it writes to
 * the account. Each test builds a fresh activity, dispatches a signed-in user and a full-screen
 * event to the shared GalbeLiaApp.store, then works the views by clicks. After each step it idles
 * the main looper so that posted work runs. The saved child is read back through the ConfigSource
 * taken from the DI container, loaded on an IO coroutine and awaited by pumping the main looper.
 * Teardown deletes the default FirebaseApp so no Firebase state carries into the next test.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.flow.state.NavigationEvent
import app.setup.SetupMode
import com.galbelia.galbelia.navigation.DeviceSetupAction
import app.result.LoadResult
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import usecases.ConfigSource
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class ChildProfileCreateTest {

    @After
    fun tearDown() {
        // FirebaseApp.getInstance throws when no default app exists, so this relies on the
        // activity setup having initialized one.
        FirebaseApp.getInstance().delete()
    }

    /**
     * Runs every task already queued on the main looper; clicks and dispatches post their work
     * there, so most steps need this before their effect can be checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signed in as u1, the form reached through "born yet? yes" (or no). */
    private fun openForm(born: Boolean = true): MainActivity {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the store is changed.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user's last name is set because the first test expects the created child to carry it
        // ("Lovelace").
        GalbeLiaApp.store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1", lastName = "Lovelace")))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro))
        idle()
        // The answer decides which date the form asks for: the born path fills in birthDateView,
        // and the not-born path fills in etDueDate, as the due-date test shows.
        activity.findViewById<View>(if (born) R.id.poppedOutYesButton else R.id.poppedOutNoButton).performClick()
        idle()
        return activity
    }

    private fun MainActivity.field(id: Int) = findViewById<TextInputLayoutView>(id)

    /**
     * Clicking the field's edit text opens a DatePickerDialog, and the most recent dialog is
     * assumed to be that one; updateDate takes a zero-based month, and the positive button writes
     * the choice back into the field.
     */
    private fun MainActivity.pickDate(id: Int) {
        field(id).editText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(2026, 0, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /** Continues and waits for the add-picture step; the account's one child read back. */
    private fun MainActivity.createAndReadBack(): Pair<NavigationEvent.ChildProfileAddPicture, Reference.Monitoree.ChildMonitoree> {
        // Continue saves asynchronously, so a single idle is not enough; the store is polled until
        // navigation has reached the add-picture step.
        findViewById<View>(R.id.btnContinue).performClick()
        waitOnMainLooper { GalbeLiaApp.store.state.appState.navigationState.fullScreen is NavigationEvent.ChildProfileAddPicture }
        val next = GalbeLiaApp.store.state.appState.navigationState.fullScreen as NavigationEvent.ChildProfileAddPicture
        val configSource = GalbeLiaApp.instance.di.direct.instance<ConfigSource>()
        // The load runs on an IO coroutine while waitOnMainLooper keeps the main looper turning,
        // so the test thread never blocks on it. getCompleted is only read after isCompleted is
        // true, because it throws before then.
        val loaded = CoroutineScope(Dispatchers.IO).async { configSource.loadMonitorees("u1").await() }
        waitOnMainLooper { loaded.isCompleted }
        // single() fails unless the account holds exactly one monitoree, and the casts fail if the
        // load was not a success or the monitoree is not a child.
        return next to (loaded.getCompleted() as LoadResult.LoadSuccess).value.single() as Reference.Monitoree.ChildMonitoree
    }

    /**
     * Exactly one ChildProfileAddPictureFragment must be attached; its binding exposes the title
     * and the next button used below.
     */
    private fun MainActivity.addPicture() =
        supportFragmentManager.fragments.filterIsInstance<ChildProfileAddPictureFragment>().single().binding

    private fun MainActivity.fillIn() {
        field(R.id.firstNameView).setText("Ada")
        pickDate(R.id.birthDateView)
        field(R.id.weightView).editText.performClick()
        // The weight sheet is added as a child fragment of ChildProfileNewFragment under the tag
        // "ChildWeightBottomSheetFragment"; idling lets that transaction commit before the lookup,
        // whose !! fails the test if it did not.
        idle()
        val sheet = supportFragmentManager.fragments.filterIsInstance<ChildProfileNewFragment>().single()
            .childFragmentManager.findFragmentByTag("ChildWeightBottomSheetFragment")!!.requireView()
        // Only the pounds picker is set, and OK writes the weight back into the form.
        sheet.findViewById<NumberPicker>(R.id.poundsNumberPicker).value = 7
        sheet.findViewById<View>(R.id.okButton).performClick()
        idle()
    }

    @Test
    fun aNewChildIsWrittenToTheAccountAndReadBack() {
        val activity = openForm()
        activity.fillIn()

        val (next, child) = activity.createAndReadBack()
        assertEquals("Ada", next.name)
        // The id carried by the navigation event is the saved child's id, so the picture step
        // works on the record just written.
        assertEquals(next.id, child.id)
        assertEquals("Ada" to "Lovelace", child.firstName to child.lastName)
        // 7 lb is about 3175.15 g, which is expected back as 3175.
        assertEquals(3175, child.weight)
        assertNotNull(child.birthDate)
        assertEquals(activity.getString(R.string.child_profile_add_picture, "Ada"), activity.addPicture().title.text)
    }

    @Test
    fun withNeitherABirthNorADueDateTheFormAsksForOne() {
        val activity = openForm()
        activity.field(R.id.firstNameView).setText("Ada")

        // With a name but no date, Continue must not save: the birth date field shows the error
        // and navigation stays on ChildProfileNew.
        activity.findViewById<View>(R.id.btnContinue).performClick()
        idle()

        assertEquals(activity.getString(R.string.no_birthday_selected), activity.field(R.id.birthDateView).textLayout.error)
        assertTrue(GalbeLiaApp.store.state.appState.navigationState.fullScreen is NavigationEvent.ChildProfileNew)
    }

    @Test
    fun aChildNotBornYetIsCreatedWithItsDueDateAlone() {
        val activity = openForm(born = false)
        activity.field(R.id.firstNameView).setText("Bo")
        activity.pickDate(R.id.etDueDate)

        val (_, child) = activity.createAndReadBack()
        assertEquals("Bo", child.firstName)
        assertNotNull(child.dueDate)
        // A child not born yet is saved with its due date and no birth date.
        assertEquals(null, child.birthDate)
    }

    @Test
    fun afterThePictureStepASockSetupGoesOnToTheSocksFirmwareUpdate() {
        val activity = openForm()
        // Marking the setup as a sock setup before the form is filled in is what sends the flow on
        // to the sock's OTA update, in BabyReadings mode, after the picture step.
        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetDeviceType(DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor())))
        activity.fillIn()
        activity.createAndReadBack()

        activity.addPicture().nextButton.performClick()

        assertEquals(NavigationEvent.SockSetupOtaUpdatingV3(SetupMode.BabyReadings), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }

    @Test
    fun afterThePictureStepACameraSetUpBeforeTheChildIsLinkedToIt() {
        val activity = openForm()
        // The camera registered earlier in the setup, with no child to link yet.
        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service(id = "s1", deviceKey = "d1", type = "owletCam2")))
        // The record-clip device type and service key s1 tie this setup to the service dispatched
        // above. After the picture step, that service's serviceUserKeys gains the new child's id
        // mapped to true, and the flow moves to ClipsLoaded.
        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetDeviceType(DeviceInfo.BaseDeviceType.DeviceInfoRecordClip))
        GalbeLiaApp.store.dispatch(DeviceSetupAction.SetServiceKey("s1"))
        activity.fillIn()
        val (_, child) = activity.createAndReadBack()

        activity.addPicture().nextButton.performClick()
        idle()

        assertEquals(NavigationEvent.ClipsLoaded, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        assertEquals(hashMapOf(child.id to true), GalbeLiaApp.store.state.core.firebaseDatabase.services["s1"]!!.serviceUserKeys)
    }
}
