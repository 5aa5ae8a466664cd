/*
 * Tests sleep events against the server started by StandInServer, authorized with a freshly
 * created Firebase user's ID token. setUp creates that user, starts the server, selects the Dev
 * environment and puts the uid into the store's user; tearDown closes the server and deletes every
 * FirebaseApp. The first test posts events over OkHttp, then drives the container's
 * SleepEventViewModel with selectDate and selectEvent, polling its state through waitFor. The
 * second test feeds ApiEventsAction straight into the store and reads what DreamSyncViewModel
 * announces.
 */
package app.viewmodel

import app.audio.BackendEnvironment
import app.audio.DataState
import app.sleep.SleepEvent
import app.viewmodel.DreamSyncViewModel.DreamSyncEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.account.ApiEventsAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.waitOnMainLooper

/**
 * The day's sleep events of the History overview (routine builder on), read from and deleted on
 * the stand-in accounts server through the view model the container hands out.
 */
@RunWith(RobolectricTestRunner::class)
internal class SleepEventViewModelTest {
    private lateinit var server: StandInServer
    private lateinit var token: String
    private lateinit var uid: String

    @Before
    fun setUp() {
        val app = FirebaseApp.getInstance()
        // The uid becomes the accounts path segment in every request and the store's user id.
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("sleep@example.com", "Secret-123").result.user!!
        // getIdToken(true) forces a fresh token, which postEvent sends as the bare Authorization
        // header.
        token = user.getIdToken(true).result.token!!
        uid = user.uid
        // Port 0 asks for any free port; requests use server.url(), so they follow whatever port
        // is chosen.
        server = StandInServer.start(0).pointAppHere()
        GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        GalbeLiaApp.store.dispatch(UserAction.UpdateUser(Reference.User(id = uid)))
    }

    @After
    fun tearDown() {
        server.close()
        // Every FirebaseApp is deleted, not only the default one, so the next setUp starts from no
        // apps.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /**
     * Starts from now, moves back daysAgo days and sets the hour with the minute at 0; seconds are
     * kept from the current time. For example, time(1, 13) gives yesterday at 13:00 plus the
     * current seconds, with the local offset such as +02:00.
     */
    private fun time(daysAgo: Int, hour: Int): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(
        Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }.time)

    private fun postEvent(id: String, start: String, end: String?) {
        // When end is null the endTime key is left out entirely, which makes an open event; the
        // profile path always names child c1.
        val body = """{"profile":"accounts/$uid/profiles/c1","startTime":"$start",${end?.let { "\"endTime\":\"$it\"," } ?: ""}"eventType":"EVENT_TYPE_PROFILE_SLEEP"}"""
        // The eventId query parameter sets the event's name, so "nap" is later addressed as
        // accounts/uid/events/nap.
        val request = Request.Builder().url("${server.url()}/v1/accounts/$uid/events?eventId=$id").header("Authorization", token)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response body, and any non-2xx answer fails the test here.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /**
     * data() is null while the state is not EventsDataState, so polling every 20 ms continues
     * until that state exists and done holds. The returned value is non-null.
     */
    private fun waitFor(viewModel: SleepEventViewModel, done: (EventDataState) -> Boolean): EventDataState {
        fun data() = (viewModel.getState().value as? EventAction.EventsDataState)?.eventsDataState
        waitOnMainLooper(step = Duration.ofMillis(20)) { data()?.let(done) == true }
        return data()!!
    }

    @Test
    fun theDaysSleepEventsLoadWithTheirChildAndOneIsDeleted() {
        postEvent("nap", time(1, 13), time(1, 14))
        postEvent("night", time(1, 1), time(1, 6))
        // Four days back, outside the selected day, so it must not appear in the list.
        postEvent("older", time(4, 1), time(4, 6))
        val viewModel = GalbeLiaApp.instance.di.direct.instance<SleepEventViewModel>()

        viewModel.selectDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.time)
        val day = waitFor(viewModel) { it.eventsList.isNotEmpty() }
        // only that day's events, with the child's bare id the screens compare with
        assertEquals(setOf("accounts/$uid/events/nap", "accounts/$uid/events/night"), day.eventsList.map { it.name }.toSet())
        assertEquals(setOf("c1"), day.eventsList.map { it.profileId }.toSet())

        viewModel.selectEvent("accounts/$uid/events/nap")
        // The first delete succeeds with an empty error message; deleting the same name again must
        // fail with a message containing 404.
        assertTrue(waitFor(viewModel) { it.isDeletedSuccessfully }.deleteError.message.isEmpty())
        viewModel.selectEvent("accounts/$uid/events/nap")
        assertTrue(waitFor(viewModel) { it.isError }.deleteError.message.contains("404"))
    }

    @Test
    fun aSleepAlreadyOpenWhenTheEventsLoadIsNotAnnouncedAsStartedButOneStartedLaterIs() {
        val sync = GalbeLiaApp.instance.di.direct.instance<DreamSyncViewModel>()
        // Reads the last replayed event; replayCache.last() throws if nothing has been emitted
        // yet.
        fun announcedStarted() = sync.events.replayCache.last().let { it is DreamSyncEvent.Ready && it.state.isStarted }
        // Each sleep starts today at 01:00 with no end time, so it is still running.
        fun sleep(id: String) = SleepEvent(startTime = time(0, 1), name = id, profileId = "accounts/$uid/profiles/c1",
            eventType = SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP)
        // the events load while the night's sleep is already running
        GalbeLiaApp.store.dispatch(ApiEventsAction.ListEventsLoaded(DataState.Loading(null)))
        GalbeLiaApp.store.dispatch(ApiEventsAction.ListEventsLoaded(DataState.Success(listOf(sleep("night")))))
        assertFalse(announcedStarted())

        // An event created after the list has loaded must be announced as started.
        GalbeLiaApp.store.dispatch(ApiEventsAction.EventCreated(sleep("nap")))
        assertTrue(announcedStarted())
    }
}
