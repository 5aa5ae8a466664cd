/*
 * Tests the how-to list alone and through the app's global store: a bound tile's title and tap
 * target, and an adapter that fills once the selected child's sock service arrives. Store state
 * carries over between dispatches, so their order matters.
 */
package app.feed

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.adapter.HowToTopic
import app.databinding.HowToItemBinding
import app.flow.state.NavigationEvent
import androidx.recyclerview.widget.RecyclerView
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceAction
import org.robolectric.shadows.ShadowLooper
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HowToViewHolderTest {

    @Test
    fun aVideoTileShowsItsTitleAndATapOpensItsScreen() {
        val context = RuntimeEnvironment.getApplication()
        val binding = HowToItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)

        HowToViewHolder(binding).bind(HowToTopic.SockSizing)
        // The click goes to the root view, so the whole tile is the tap target; the result read
        // back is the AlertsReview full-screen event.
        binding.root.performClick()

        assertEquals(context.getString(R.string.learn_how_to_put_the_sock_on), binding.title.text.toString())
        assertEquals(NavigationEvent.AlertsReview, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }

    @Test
    fun theHowToCarouselFillsWhenTheChildsSockLoadsAfterSheWasPicked() {
        val context = RuntimeEnvironment.getApplication()
        val store = GalbeLiaApp.store
        // The child is selected while no service links to her, so the adapter starts with no
        // items.
        store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        val adapter = HowToAdapter()
        // The adapter is attached to a RecyclerView, as it would be on screen.
        RecyclerView(context).adapter = adapter
        assertEquals(0, adapter.itemCount)

        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock", hashMapOf("c1" to true))))
        // Flushes the main looper before counting, so any update posted there has reached the
        // adapter.
        ShadowLooper.idleMainLooper()

        assertEquals(HowToTopic.SockHowTos.size, adapter.itemCount)
    }
}
