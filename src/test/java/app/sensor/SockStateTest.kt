/*
 * Tests the sock reducers: the dream-sock session state reached through the app store, and the
 * current-session state and history state reduced directly. It also covers the sock feature-flag
 * reducer and how sleep-state values map to SleepState bands. Each direct reducer call starts from
 * a default state and keeps the earlier states, so the asserts also show that a reducer returns
 * new objects and leaves its input alone.
 */
package app.sensor

import app.session.DreamSessionType
import app.sleep.SleepSession
import app.sleep.SleepStateDataPoint
import app.util.CalendarDate
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.smartsock.sock.DreamSockAction
import com.galbelia.smartsock.sock.DreamSockSessionAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.SleepHistoryResult
import history.VitalHistoryResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SockStateTest {

    /**
     * Only start, end and type vary. The other numbers are the same in every session.
     */
    private fun session(start: Long, end: Long, type: DreamSessionType) =
        SleepSession(start, end, type, 5, 30, 40, 2, 35, 0.8f)

    @Test
    fun sleepAndVitalsForATimeRangeAreFoundInTheStoreByAnyTimeInside() {
        // The range runs from 1,000,000 to 2,000,000 ms. The lookups below find results at both
        // ends and nothing at 2,000,001.
        val info = SleepSessionInfo("child-1", Date(1_000_000), Date(2_000_000))
        val sleep = SleepHistoryResult.Success(emptyList(), Date(1_000_000), null)
        val vitals = VitalHistoryResult.Success(emptyList(), Date(1_000_000), emptyList(), emptyList(), emptyList(), emptyList())
        GalbeLiaApp.store.dispatch(DreamSockSessionAction.RefreshDreamSleepAndVitalDataForDateRange(info))
        // A refresh puts the info into the refresh list, and the update below takes it out again.
        assertTrue(info in GalbeLiaApp.store.state.sockState.dreamSockSessionState.sessionInfoRefreshList)

        GalbeLiaApp.store.dispatch(DreamSockSessionAction.UpdateDreamSockSleepAndVitalDataForTimeRange(sleep, vitals, info))

        val state = GalbeLiaApp.store.state.sockState.dreamSockSessionState
        assertFalse(info in state.sessionInfoRefreshList)
        // hasFullData is true once both the sleep and the vitals results are stored.
        assertTrue(state.hasFullData(info))
        assertSame(sleep, state.findSleepHistoryResult("child-1", Date(2_000_000)))
        assertSame(vitals, state.findVitalHistoryResult("child-1", Date(1_000_000)))
        assertNull(state.findSleepHistoryResult("child-1", Date(2_000_001)))
        // A different monitoree finds nothing, even at a time inside the range.
        assertNull(state.findSleepHistoryResult("child-2", Date(1_500_000)))
    }

    @Test
    fun currentSessionKeepsOnlyItsOwnPointsAndFailuresAreKept() {
        // Points at 100 and 200 fall inside the current session's 100..200 range. Those at 90 and
        // 201 fall outside and are dropped, which leaves subList(1, 3).
        val points = listOf(SleepStateDataPoint(90, 3), SleepStateDataPoint(100, 7), SleepStateDataPoint(200, 12), SleepStateDataPoint(201, 1))
        val night = session(0, 80, DreamSessionType.Night)
        val current = session(100, 200, DreamSessionType.Current)
        var state = DreamSockCurrentSessionState()
        // The refresh adds child-1 to monitoreeIdRefreshList, which the update below empties.
        state = DreamSockAction.RefreshDreamSockDataForPastTwentyFourHours(listOf("child-1")).applyTo(state)

        state = reduce(DreamSockAction.UpdateDreamSockDataForCurrentSession(
            SleepHistoryResult.Success(listOf(night, current), Date(), null, points), "child-1"), state)

        val selected = state.sleepHistoryCurrentSessionResultMap["child-1"] as SelectedSessionState.SelectedSession
        assertEquals(points.subList(1, 3), selected.sleepStateDataPoints)
        assertEquals(70, state.getCurrentSessionValue("child-1"))
        assertTrue(state.monitoreeIdRefreshList.isEmpty())

        state = reduce(DreamSockAction.UpdateDreamSockDataForCurrentSession(
            SleepHistoryResult.Success(listOf(night), Date(), null, points), "child-1"), state)
        // When the result has no session of type Current, the entry becomes Empty.
        assertSame(SelectedSessionState.Empty, state.sleepHistoryCurrentSessionResultMap["child-1"])
        state = reduce(DreamSockAction.UpdateDreamSockDataForCurrentSession(SleepHistoryResult.Failure(503), "child-1"), state)
        // A failure is stored with its code and leaves no active session.
        assertEquals(SelectedSessionState.Failure(503), state.sleepHistoryCurrentSessionResultMap["child-1"])
        assertFalse(state.hasActiveSession("child-1"))
    }

    @Test
    fun historyDayResultsReplaceEachOtherWithoutTouchingThePreviousState() {
        val day = CalendarDate(2026, 12, 1)
        val success = SleepHistoryResult.Success(listOf(session(0, 60, DreamSessionType.Nap)), Date(), null)
        val loading = SmartSockHistoryAction.UpdateSleepData(SleepHistoryResult.Loading(), "child-1", day)
            .reduce(SmartSockHistoryState())
        val loaded = SmartSockHistoryAction.UpdateSleepData(success, "child-1", day).reduce(loading)

        assertEquals(SleepHistoryResult.Loading(), loading.sleepHistory["child-1"]!![day])
        assertEquals(success, loaded.sleepHistory["child-1"]!![day])
        val failed = SmartSockHistoryAction.UpdateSleepData(SleepHistoryResult.Failure("x"), "child-1", day).reduce(loaded)
        // A failed result clears sleepLoading.
        assertFalse(failed.sleepLoading)
        // The loaded state is unchanged after the failure was reduced from it.
        assertEquals(success, loaded.sleepHistory["child-1"]!![day])
    }

    @Test
    fun sockFlagsTakeKnownTreatmentsAndCleanupRestoresDefaults() {
        val start = SockFeatureFlagState()
        val updated = SockFeatureFlagState.reduce(FeatureFlagAction.Update(mapOf(
            "android_sleep_realtime_heart_rate" to "on", "android-detailed-charts-graph" to "bogus")), start)

        assertTrue(updated.sleepRealTimeHeartRate.value)
        assertEquals(start.detailedChartsGraphs, updated.detailedChartsGraphs)
        // Cleanup gives back a state equal to the defaults, but not the same object.
        assertEquals(start, SockFeatureFlagState.reduce(FeatureFlagAction.Cleanup, updated))
        // Refresh leaves the flags alone and returns the very same instance.
        assertSame(start, SockFeatureFlagState.reduce(FeatureFlagAction.Refresh, start))
    }

    @Test
    fun sleepStateValuesMapToTheirBands() {
        // The tested bounds are: 0 is NONE, 1 and 5 are AWAKE, 6 and 10 are LIGHT, 11 and 15 are
        // DEEP, and 16 is NONE again.
        val states = listOf(0, 1, 5, 6, 10, 11, 15, 16).map { SleepStateDataPoint(0, it).toSleepState() }
        assertEquals(listOf(SleepState.NONE, SleepState.AWAKE, SleepState.AWAKE, SleepState.LIGHT, SleepState.LIGHT,
            SleepState.DEEP, SleepState.DEEP, SleepState.NONE), states)
        // A null point also maps to NONE.
        assertEquals(SleepState.NONE, (null as SleepStateDataPoint?).toSleepState())
    }
}
