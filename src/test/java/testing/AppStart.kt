package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ui.needsServiceSetup
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.SplashActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Online, the app started from its launcher: the main screen the splash opens once the signed-in account's data is in. */
fun mainScreenFromTheStart(): MainActivity {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // the splash waits for the account's data in steps of 200 ms, then no more than 5 s: on a slow
    // machine the data may come after it
    waitOnMainLooper(step = Duration.ofMillis(200)) {
        shadowOf(splash).peekNextStartedActivity() != null && GalbeLiaApp.store.state.core.firebaseDatabase.needsServiceSetup()
    }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}
