/*
 * Exercises the debug drawer screen under Robolectric, each test building a fresh
 * DrawerEntryActivity and checking the effects through GalbeLiaApp.store, dialogs or started
 * activities. The tests cover guide navigation, clearing the user, the rating dialog, a faked
 * sleep window that must outlive the activity, sock conversion and the tutorial reset, mock sock
 * data sent until stopped, and feature-flag overrides. The overrides are checked both through the
 * drawer's list and through localFeatureFlags against store updates, refreshes and cleanup.
 */
package com.galbelia.galbelia

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import app.audio.DataState
import app.preferences.ConversionStartState
import app.sensor.ConversionStatus
import app.sensor.SockLiveDevice
import com.galbelia.owletcore.core.DevicesAction
import androidx.appcompat.widget.SwitchCompat
import app.flow.state.NavigationEvent
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.ayla.state.DeviceProperty
import app.ayla.state.SockDevice
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import com.galbelia.galbelia.ui.DebugDrawerExpandableView
import com.galbelia.galbelia.utils.debugdrawer.MockSockDataActivity
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerEntryActivityTest {

    @Test
    fun theDrawerOpensGuidesClearsTheUserThroughTheStoreAndShowsLeakCanaryAbsent() {
        Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get().let { activity ->
            activity.findViewById<Button>(R.id.sleepSafetyContentButton).performClick()
            assertEquals(NavigationEvent.GuideSleepSafetyEducationalContent(true),
                GalbeLiaApp.store.state.appState.navigationState.fullScreen)

            // A user is put in the store first, so the clear button has something to remove.
            GalbeLiaApp.store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1", email = "a@b.c")))
            activity.findViewById<Button>(R.id.updateUserBtn).performClick()
            assertNull(GalbeLiaApp.store.state.core.firebaseDatabase.user)

            assertFalse(activity.findViewById<SwitchCompat>(R.id.heapDumpSwitch).isEnabled)
        }
    }

    @Test
    fun aHighRatingIsSavedAndLooksForAReviewPageALowOneOnlyCloses() {
        Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get().let { activity ->
            activity.findViewById<Button>(R.id.rateButton).performClick()
            // The rate button opens an AlertDialog that holds the rating bar and its own rate
            // button.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
            dialog.findViewById<Button>(R.id.rateButton).performClick()
            // Five stars marks the app as rated and closes the rating dialog.
            assertTrue(GalbeLiaApp.store.state.core.appState.didRateApp)
            assertFalse(dialog.isShowing)
            // The bundled review redirect names no page for an account without devices.
            assertTrue(ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog().isShowing)

            activity.findViewById<Button>(R.id.rateButton).performClick()
            val second = ShadowDialog.getLatestDialog() as AlertDialog
            // Two stars opens no follow-up dialog; the latest dialog is still the rating dialog,
            // now closed.
            second.findViewById<RatingBar>(R.id.ratingBar).rating = 2f
            second.findViewById<Button>(R.id.rateButton).performClick()
            assertTrue(ShadowDialog.getLatestDialog() === second)
            assertFalse(second.isShowing)
        }
    }

    @Test
    fun aFakedSleepWindowReachesTheStoreAndTheChoiceIsKept() {
        Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get().let { activity ->
            activity.findViewById<View>(R.id.activeStartedRow).performClick()
            // The active-started row stores a Success sleep window and the inactive row replaces
            // it with an Error.
            assertTrue(GalbeLiaApp.store.state.core.accountInfo.sleepWindows[""] is DataState.Success)
            activity.findViewById<View>(R.id.inactiveRow).performClick()
            assertTrue(GalbeLiaApp.store.state.core.accountInfo.sleepWindows[""] is DataState.Error)
        }
        // A new activity shows the last choice marked with asterisks, so the choice outlives the
        // first activity.
        Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get().let { activity ->
            assertEquals("*Inactive*", activity.findViewById<TextView>(R.id.inactiveText).text.toString())
        }
    }

    @Test
    fun theConversionModuleConvertsTheChosenSockAndResetsTheTutorialForIt() {
        // The sock is added before the activity is built, so the device dropdown lists it and
        // selects it.
        GalbeLiaApp.store.dispatch(DevicesAction.Add(SockLiveDevice("SOCK1")))
        Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get().let { activity ->
            shadowOf(Looper.getMainLooper()).idle()
            val devices = activity.findViewById<Spinner>(R.id.deviceDropdownList)
            assertEquals("SOCK1", devices.selectedItem)
            // Picks the second entry of the version dropdown as the conversion target.
            activity.findViewById<Spinner>(R.id.deviceVersionDropdownList).setSelection(1)
            activity.findViewById<View>(R.id.startDeviceConversionButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // no one is signed in, so the accounts server is not asked and the conversion fails
            assertEquals(ConversionStatus.FAILED, GalbeLiaApp.store.state.sockState.deviceConversionState.statuses["SOCK1"])

            // Forcing the tutorial marks SOCK1 as not capable and resets the tutorial status to
            // NotStarted.
            activity.findViewById<View>(R.id.force_hn_tutorial).performClick()
            assertEquals(setOf("SOCK1"), GalbeLiaApp.store.state.core.appState.notCapableSockDsns)
            assertEquals(ConversionStartState.NotStarted, GalbeLiaApp.store.state.core.appState.healthNotificationTutorialStatus)
        }
    }

    @Test
    fun mockSockDataIsSentIntoTheChosenSockUntilStopped() {
        val sock = SockDevice2("SOCK9", DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)))
        GalbeLiaApp.store.dispatch(DevicesAction.Add(sock))
        val drawer = Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get()
        drawer.findViewById<Button>(R.id.mockSockButton).performClick()
        // The intent started by the drawer's button is the one used to build MockSockDataActivity.
        val intent = shadowOf(drawer).nextStartedActivity
        Robolectric.buildActivity(MockSockDataActivity::class.java, intent).setup().get().let { screen ->
            screen.findViewById<Button>(R.id.normalReadingsStateButton).performClick()
            screen.findViewById<EditText>(R.id.heartRate).setText("171")
            screen.findViewById<CheckBox>(R.id.highHrAlert).isChecked = true
            screen.findViewById<Button>(R.id.startButton).performClick()
            // One second of looper time lets the screen send the readings into the module under
            // ReducerKey.Ayla.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            val module = sock.reducerStates[ReducerKey.Ayla] as SockDevice
            assertEquals(171, module.properties[DeviceProperty.HEART_RATE]?.value)
            assertEquals(1, module.highHrAlert?.value)

            // After stop, a new heart rate and five more seconds leave the stored value at 171, so
            // nothing more is sent.
            screen.findViewById<Button>(R.id.stopButton).performClick()
            screen.findViewById<EditText>(R.id.heartRate).setText("90")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
            assertEquals(171, module.properties[DeviceProperty.HEART_RATE]?.value)
        }
    }

    @Test
    fun aFlagOverriddenInTheDrawerChangesTheStoreAndIsMarked() {
        Robolectric.buildActivity(DrawerEntryActivity::class.java).setup().get().let { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            var module: View = list
            // Climbs the parents from the list until the expandable module that holds it, whose
            // header must be tapped to show the rows.
            while (module !is DebugDrawerExpandableView) module = module.parent as View
            module.findViewById<View>(R.id.header).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The row is looked up by its name on every call, because the list can rebind its
            // views after a change.
            fun row() = list.children.first { it.findViewById<TextView>(R.id.name).text == "Predictive Sleep" }
            assertEquals("false", row().findViewById<TextView>(R.id.value).text.toString())

            row().performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val choices = dialog.findViewById<RadioGroup>(R.id.radioGroup)
            // Picks the second radio button, which the assertion below reads as true.
            choices.check(choices.getChildAt(1).id)
            dialog.findViewById<Button>(R.id.saveButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(GalbeLiaApp.store.state.sockState.featureFlagState.predictiveSleep.value)
            // An overridden value is shown between asterisks.
            assertEquals("*true*", row().findViewById<TextView>(R.id.value).text.toString())
        }
    }

    @Test
    fun anOverrideOutlastsServiceUpdatesAndRefreshRestoresTheReceivedOrDefaultTreatment() {
        val store = GalbeLiaApp.store
        val overrides = GalbeLiaApp.instance.localFeatureFlags
        fun clips() = store.state.cameraState.featureFlags.enableVideoClips.value
        // A received value of "enabled" turns video clips on.
        store.dispatch(FeatureFlagAction.Update(mapOf("android-video-clips" to "enabled")))
        assertTrue(clips())

        // An override takes effect on Refresh, and a later service Update does not undo it.
        overrides.setOverride("android-video-clips", "notEnabled")
        store.dispatch(FeatureFlagAction.Refresh)
        assertFalse(clips())
        store.dispatch(FeatureFlagAction.Update(mapOf("android-video-clips" to "enabled")))
        assertFalse(clips())

        // Clearing the override and refreshing brings back the received value.
        overrides.setOverride("android-video-clips", null)
        store.dispatch(FeatureFlagAction.Refresh)
        assertTrue(clips())

        // After Cleanup and Refresh, clips are off: with nothing received and no override, the
        // default applies.
        store.dispatch(FeatureFlagAction.Cleanup)
        store.dispatch(FeatureFlagAction.Refresh)
        assertFalse(clips())
    }
}
