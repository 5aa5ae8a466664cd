package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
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
    // the splash waits for the account's data in steps of 200 ms
    val deadline = System.currentTimeMillis() + 10_000
    while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}
