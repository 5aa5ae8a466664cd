package com.galbelia.galbelia.fragments.childprofile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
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
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun loadChild(): Reference.Monitoree.ChildMonitoree {
        val configSource = GalbeLiaApp.instance.di.direct.instance<ConfigSource>()
        val loaded = CoroutineScope(Dispatchers.IO).async { configSource.loadMonitorees("u1").await() }
        while (!loaded.isCompleted) {
            idle()
            Thread.sleep(5)
        }
        return (loaded.getCompleted() as LoadResult.LoadSuccess).value.single() as Reference.Monitoree.ChildMonitoree
    }

    /** Signed in as u1, the profile of the account's child Ada, stored at 3500 g. */
    private fun openProfile(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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
        activity.findViewById<View>(R.id.doneButton).performClick()
        idle()

        val child = loadChild()
        assertEquals("Augusta", child.firstName)
        assertEquals(3500, child.weight)
        assertEquals(NavigationEvent.IdleState::class, GalbeLiaApp.store.state.appState.navigationState.fullScreen::class)
    }

    @Test
    fun removingTheChildTakesItOffTheAccountAndClosesTheProfile() {
        val activity = openProfile()
        activity.findViewById<View>(R.id.removeButton).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitOnMainLooper { GalbeLiaApp.store.state.appState.navigationState.fullScreen == NavigationEvent.ExitFlow }

        assertEquals(NavigationEvent.ExitFlow, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
        assertTrue(GalbeLiaApp.store.state.core.firebaseDatabase.monitorees.isEmpty())
        // The account no longer lists the child.
        assertFalse(FirebaseDatabase.getInstance(FirebaseApp.getInstance()).getReference().child("Accounts/u1/serviceUserKeys/c1").get().result.exists())
    }

    @Test
    fun aPickedPictureIsUploadedAndBecomesTheChildsAvatar() {
        val activity = openProfile()
        val picture = File(activity.cacheDir, "face.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.supportFragmentManager.fragments.filterIsInstance<ChildProfileFragment>().single()
            .onActivityResult(2, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        var waited = 0
        while (loadChild().avatars.isEmpty() && waited++ < 200) Thread.sleep(10)

        assertTrue(loadChild().avatars.values.single().filename.endsWith(".jpg"))
    }
}
