/*
 * Signs a user up through Firebase Auth, logs out through the profile view model from the app's
 * Kodein graph, and checks that Firebase and the app store both show no user. Each test ends by
 * deleting every FirebaseApp of the Robolectric application.
 */
package app.di2

import android.os.Looper
import app.audio.AuthResult2
import app.viewmodel.MyProfileViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutCleanerTest {

    @After
    fun deleteFirebaseApp() {
        // Deleting the apps stops any Firebase instance, or its signed-in user, from lasting into
        // the next test.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    @Test
    fun logOutFromMyProfileSignsTheUserOut() {
        val app = FirebaseApp.getInstance()
        FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("parent@example.com", "Pl4ce!holder#9")

        val viewModel = GalbeLiaApp.instance.di.direct.instance<MyProfileViewModel>()
        viewModel.logOutClicked()
        viewModel.confirmLogOut()
        // Runs whatever is queued on the main looper, so work started by the two calls finishes
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(FirebaseAuth.getInstance(app).currentUser)
        assertTrue(GalbeLiaApp.store.state.core.authResult is AuthResult2.DisconnectedEvent)
    }
}
