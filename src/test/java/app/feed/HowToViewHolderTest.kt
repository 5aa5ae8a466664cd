package app.feed

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.adapter.HowToTopic
import app.databinding.HowToItemBinding
import app.flow.state.NavigationEvent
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
        binding.root.performClick()

        assertEquals(context.getString(R.string.learn_how_to_put_the_sock_on), binding.title.text.toString())
        assertEquals(NavigationEvent.AlertsReview, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }
}
