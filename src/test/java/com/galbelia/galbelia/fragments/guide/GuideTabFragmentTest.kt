package com.galbelia.galbelia.fragments.guide

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.Store
import app.redux.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.sleep.R
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.leanplum.appinbox.NpsSurveyStatus
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideTabFragmentTest {

    private fun RecyclerView.rowWith(id: Int, text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id)?.text?.toString() == text }

    @Test
    fun theGuideTabShowsTheInboxCardsAndSendsTheirTapsAndDismissalsToTheInbox() {
        val promo = InboxMessage.Promo("p", "Sale", "Half off", Color.BLACK, Color.BLUE, Color.WHITE, "Shop", Color.WHITE, Color.GRAY, Color.BLACK)
        val featured = InboxMessage.Featured("f", "Naps", null, read = false)
        val article = InboxMessage.Article("a", "Swaddling", null, read = false)
        val start = GalbeLiaApp.store.state
        // The inbox arrives as the store's starting state: nothing in the app loads inbox content.
        @Suppress("UNCHECKED_CAST")
        (Store::class.java.getDeclaredField("mutableStateFlow").apply { isAccessible = true }
            .get(GalbeLiaApp.store) as MutableStateFlow<AppState2>).value =
            start.copy(core = start.core.copy(inboxMessages = InboxMessages(mapOf("p" to promo, "f" to featured, "a" to article))))
        // The Leanplum cards show when the coded educational content is off.
        GalbeLiaApp.store.dispatch(FeatureFlagAction.Update(mapOf("android-hard-coded-educational-content" to "notEnabled")))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val feed = activity.findViewById<RecyclerView>(R.id.guide_recyclerView)

        feed.rowWith(R.id.featuredTitle, "Naps").performClick()
        assertEquals(featured.copy(read = true), GalbeLiaApp.store.state.core.inboxMessages.messages["f"])

        feed.rowWith(R.id.promoTitle, "Sale").findViewById<View>(R.id.promoDismissButton).performClick()
        assertEquals(setOf("f", "a"), GalbeLiaApp.store.state.core.inboxMessages.messages.keys)

        // View all opens the article grid; a tap runs the article.
        feed.rowWith(R.id.titleText, activity.getString(R.string.articles)).findViewById<View>(R.id.viewAllButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) as ArticlesFragment
        grid.requireView().findViewById<RecyclerView>(R.id.articlesList).rowWith(R.id.article_message, "Swaddling").performClick()
        assertEquals(article.copy(read = true), GalbeLiaApp.store.state.core.inboxMessages.messages["a"])
    }

    @Test
    fun aSurveyRatingAndFeedbackAreSentAndTheCardShowsItIsSending() {
        val start = GalbeLiaApp.store.state
        @Suppress("UNCHECKED_CAST")
        (Store::class.java.getDeclaredField("mutableStateFlow").apply { isAccessible = true }
            .get(GalbeLiaApp.store) as MutableStateFlow<AppState2>).value =
            start.copy(core = start.core.copy(inboxMessages = InboxMessages(mapOf("s" to InboxMessage.NpsSurvey("s")))))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.npsSurveyRating9).performClick()
        activity.findViewById<EditText>(R.id.npsSurveyFeedbackInput).setText("Calm nights")
        activity.findViewById<View>(R.id.npsSurveySendButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(InboxMessage.NpsSurvey("s", NpsSurveyStatus.Sending), GalbeLiaApp.store.state.core.inboxMessages.messages["s"])
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.npsSurveySendingAnimation).visibility)
    }
}
