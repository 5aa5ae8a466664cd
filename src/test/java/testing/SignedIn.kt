package testing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.audio.AuthResult2
import app.audio.AylaTargetEnvironment
import app.audio.BackendEnvironment
import app.audio.ClipApiClient
import app.audio.RemoteApi
import com.aylanetworks.aylasdk.setup.AylaSetup
import java.util.concurrent.CountDownLatch
import app.result.LoadResult
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.home.HomeGlobalFragment
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.sleep.R
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.Reference
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.kodein.di.direct
import org.kodein.di.instance
import usecases.ConfigSource

/**
 * A new verified user, signed in as the app's start signs in (its region chosen), with the user loaded. As in a new
 * app process, no sock-cloud session of an earlier test's user is still signed in.
 */
fun signedInAsAtStart(email: String): FirebaseUser {
    AylaNetworks.initialize(AylaSystemSettings())
    val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Secret-123").result.user!!
    user.sendEmailVerification()
    user.reload()
    GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
    GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)
    waitOnMainLooper { GalbeLiaApp.store.state.core.run { authResult is AuthResult2.Authenticated && firebaseDatabase.user != null } }
    return user
}

/** A child with a picture (and a birth date, epoch seconds) the account already has, written by the child profile screens' own writer. */
@OptIn(ExperimentalCoroutinesApi::class)
fun childOnTheAccount(user: FirebaseUser, name: String, birthDate: Double? = null): Reference.Monitoree {
    val child = Reference.Monitoree.ChildMonitoree().apply {
        firstName = name
        this.birthDate = birthDate
        type = "child"
        avatars = hashMapOf("a1" to Avatar("face.jpg", 1.0))
    }
    val configSource = GalbeLiaApp.instance.di.direct.instance<ConfigSource>()
    val written = CoroutineScope(Dispatchers.IO).async { configSource.monitoreeUpdate(user.uid, child).await() }
    waitOnMainLooper { written.isCompleted }
    return (written.getCompleted() as LoadResult.LoadSuccess).value
}

/** A Dream Sock's base in range, registered to the account by the app's registration call, as its setup registers it. */
fun dreamSockOnTheAccount(user: FirebaseUser, dsn: String) {
    val base = AylaSetup.BaseStation("Wren-S-${dsn.takeLast(4)}", "02:00:00:00:00:99", dsn, "WrenS")
    AylaSetup.inRange += base
    val registered = CountDownLatch(1)
    ClipApiClient().registerDevice(RemoteApi.DeviceEndpoint.SOCK, dsn, BackendEnvironment.Dev, AylaTargetEnvironment.DEV,
        user.getIdToken(false).result.token!!, { registered.countDown() }, { _, _ -> })
    waitOnMainLooper { registered.count == 0L }
    AylaSetup.inRange -= base
}

/** The Home tab lists the account's children; a tap on the first one's picture opens its Home, whose view this is. */
fun MainActivity.firstChildsHome(): View {
    waitOnMainLooper { (findViewById<RecyclerView>(R.id.monitoreeList)?.adapter?.itemCount ?: 0) > 0 }
    val list = findViewById<RecyclerView>(R.id.monitoreeList)
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.babyImage).performClick()
    waitOnMainLooper { supportFragmentManager.findFragmentById(R.id.tab_container) is HomeGlobalFragment }
    return supportFragmentManager.findFragmentById(R.id.tab_container)!!.requireView()
}
