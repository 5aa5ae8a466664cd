/*
 * Exercises the existing-child profile screen: renaming, picking a weight, choosing or taking a
 * picture and removing the child. openProfile writes an account and one child straight into the
 * Firebase Realtime Database, then reads the child back through ConfigSource and opens
 * NavigationEvent.ChildProfile with it. Each test therefore starts from data the app itself
 * loaded. Assertions compare three places that can disagree: the views, the store's monitorees map
 * read by stored(), and a fresh database load by loadChild(). Teardown deletes the default
 * FirebaseApp and clears FileProvider's cached roots, since both outlive a single test in the JVM.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.NumberPicker
import androidx.core.content.FileProvider
import app.flow.state.NavigationEvent
import app.result.LoadResult
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.waitOnMainLooper
import usecases.ConfigSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChildProfileEditTest {

    @After
    fun tearDown() {
        FirebaseApp.getInstance().delete()
        // Clearing after every test means the next test's FileProvider resolves its roots under
        // that test's own directories.
        forgetFileProviderRoots()
    }

    /** FileProvider keeps the roots it resolved for the first test of this JVM, under that test's files directory. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Same loading pattern as the create test: the result is awaited while the main looper turns,
     * and it must be a success holding exactly one child.
     */
    private fun loadChild(): Reference.Monitoree.ChildMonitoree {
        val configSource = GalbeLiaApp.instance.di.direct.instance<ConfigSource>()
        val loaded = CoroutineScope(Dispatchers.IO).async { configSource.loadMonitorees("u1").await() }
        waitOnMainLooper { loaded.isCompleted }
        return (loaded.getCompleted() as LoadResult.LoadSuccess).value.single() as Reference.Monitoree.ChildMonitoree
    }

    /**
     * The !! fails the test if the store holds no monitoree under c1; this is the store's copy,
     * kept apart from what a database reload returns.
     */
    private fun stored() = GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["c1"]!!

    /** Signed in as u1, the profile of the account's child Ada, stored at 3500 g. */
    private fun openProfile(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both records are written before loadChild, so the child it loads is this one. The
        // account's serviceUserKeys lists c1, and the child is stored at 3500, the weight the
        // rename test expects unchanged.
        val database = FirebaseDatabase.getInstance(FirebaseApp.getInstance()).getReference()
        database.child("Accounts/u1").setValue(mapOf("serviceUserKeys" to mapOf("c1" to true)))
        database.child("Monitorees/c1").setValue(
            mapOf("firstName" to "Ada", "lastName" to "Lovelace", "type" to "child", "birthDate" to 1.7e9, "weight" to 3500)
        )
        GalbeLiaApp.store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1")))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfile(loadChild())))
        idle()
        return activity
    }

    @Test
    fun aRenamedChildIsWrittenAndReadBackWithItsWeightUntouched() {
        val activity = openProfile()
        activity.findViewById<TextInputLayoutView>(R.id.firstNameView).setText("Augusta")
        // Done saves the form and closes the screen, which leaves navigation at IdleState.
        activity.findViewById<View>(R.id.doneButton).performClick()
        idle()

        // the store's child (not the selected one) has its new name too
        assertEquals("Augusta", stored().firstName)
        val child = loadChild()
        // A fresh load shows the new name written to the database and the weight kept at 3500.
        assertEquals("Augusta", child.firstName)
        assertEquals(3500, child.weight)
        assertEquals(NavigationEvent.IdleState::class, GalbeLiaApp.store.state.appState.navigationState.fullScreen::class)
    }

    @Test
    fun aWeightPickedAfterANewNameKeepsTheNewName() {
        val activity = openProfile()
        // The name is typed before the weight sheet opens, so picking a weight must not refill the
        // form from the stored child.
        activity.findViewById<TextInputLayoutView>(R.id.firstNameView).setText("Augusta")
        activity.findViewById<TextInputLayoutView>(R.id.weightView).editText.performClick()
        idle()
        // On this screen the weight sheet is a child of ChildProfileFragment, not of
        // ChildProfileNewFragment.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ChildProfileFragment>().single()
            .childFragmentManager.findFragmentByTag("ChildWeightBottomSheetFragment")!!.requireView()
        sheet.findViewById<NumberPicker>(R.id.poundsNumberPicker).value = 9
        sheet.findViewById<View>(R.id.okButton).performClick()
        idle()

        assertEquals("Augusta", activity.findViewById<TextInputLayoutView>(R.id.firstNameView).text)
        // The weight text is expected to start with the pounds value 9 followed by a space.
        assertTrue(activity.findViewById<TextInputLayoutView>(R.id.weightView).text.startsWith("9 "))
    }

    @Test
    fun withTheCameraAllowedThePictureChooserOffersTheCameraAFileOfTheApp() {
        val activity = openProfile()
        // With the camera permission granted, the chooser is expected to carry a capture intent.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Cleared again just before the picture is requested, so the provider resolves its roots
        // under this test's directories.
        forgetFileProviderRoots()
        // a camera app and the system's chooser are installed
        for ((app, action) in listOf("camera.app" to MediaStore.ACTION_IMAGE_CAPTURE, "android" to Intent.ACTION_CHOOSER)) {
            val component = ComponentName(app, "$app.Main")
            shadowOf(activity.packageManager).addActivityIfNotPresent(component)
            shadowOf(activity.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        activity.findViewById<View>(R.id.avatarView).performClick()

        // The chooser is the next activity started for result. Its initial intents must hold
        // exactly one capture intent, and that intent's EXTRA_OUTPUT, where the camera writes the
        // photo, must be a Uri from the app's FileProvider authority.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION")
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        @Suppress("DEPRECATION")
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.galbelia.sleep.provider", photo.authority)
    }

    @Test
    fun removingTheChildTakesItOffTheAccountAndClosesTheProfile() {
        val activity = openProfile()
        // Remove asks for confirmation in an alert dialog. The removal then runs asynchronously,
        // so the test waits for ExitFlow.
        activity.findViewById<View>(R.id.removeButton).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitOnMainLooper { GalbeLiaApp.store.state.appState.navigationState.fullScreen == NavigationEvent.ExitFlow }

        assertEquals(NavigationEvent.ExitFlow, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        // No fragment is left in the full-screen container once the flow has exited.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
        assertTrue(GalbeLiaApp.store.state.core.firebaseDatabase.monitorees.isEmpty())
        // The account no longer lists the child.
        assertFalse(FirebaseDatabase.getInstance(FirebaseApp.getInstance()).getReference().child("Accounts/u1/serviceUserKeys/c1").get().result.exists())
    }

    @Test
    fun aPickedPictureIsUploadedAndBecomesTheChildsAvatar() {
        val activity = openProfile()
        // An 8x8 PNG in the cache directory serves as the picked picture.
        val picture = File(activity.cacheDir, "face.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // onActivityResult is called directly with the file's Uri, as a picker would return it.
        activity.supportFragmentManager.fragments.filterIsInstance<ChildProfileFragment>().single()
            .onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The upload is asynchronous; the store's copy of the child gains an avatar once it
        // finishes.
        waitOnMainLooper { stored().avatars.isNotEmpty() }
        // a save after the upload keeps the picture
        activity.findViewById<View>(R.id.doneButton).performClick()
        idle()

        // A reload holds exactly one avatar, and its filename ends in .jpg even though a PNG was
        // picked.
        assertTrue(loadChild().avatars.values.single().filename.endsWith(".jpg"))
    }
}
