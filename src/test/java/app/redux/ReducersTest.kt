/*
 * Plain JUnit tests, without Robolectric, call reducers directly on fresh states: the deleted
 * monitoree and account info reducers on their own, then sock setup and feature flags through
 * rootReducer starting from AppState2().
 */
package app.redux

import app.preferences.Action
import com.galbelia.galbelia.redux.AccountInfoAction
import com.galbelia.galbelia.redux.DeletedMonitoreeAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import app.ayla.state.SetupDevice
import app.ayla.state.WifiSecurity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ReducersTest {

    @Test
    fun deletedMonitoreeKeepsOnlyTheLastIdUntilCleared() {
        val first = deletedMonitoreeReducer(DeletedMonitoreeAction.AddDeletedMonitoree("a"), DeletedMonitoreeState())
        val second = deletedMonitoreeReducer(DeletedMonitoreeAction.AddDeletedMonitoree("b"), first)

        assertEquals("b", second.monitoreeId)
        // A second add replaces the first id rather than keeping both, and ClearAddedMonitoree
        // returns a state equal to the default.
        assertEquals(DeletedMonitoreeState(), deletedMonitoreeReducer(DeletedMonitoreeAction.ClearAddedMonitoree, second))
    }

    @Test
    fun accountInfoUpdateReplacesEveryFieldAndOtherActionsKeepTheState() {
        val state = AccountInfoState(firstName = "Old", zip = "111")
        val updated = accountInfoReducer(
            AccountInfoAction.UpdateHooAreYouAction("Ann", "Lee", 1.5, "US", "Provo", "UT", "84601"), state
        )

        // All seven fields are replaced, including firstName and zip, which the starting state had
        // set.
        assertEquals(AccountInfoState("Ann", "Lee", 1.5, "US", "Provo", "UT", "84601"), updated)
        // An unrelated action returns the very same instance, not just an equal copy.
        assertSame(updated, accountInfoReducer(object : Action {}, updated))
    }

    @Test
    fun sockWifiResetForgetsTheBaseStationAndPasswordErrorButKeepsTheSock() {
        val actions = listOf(
            SockSetupAction.UpdateDsn("DSN1"),
            SockSetupAction.UpdateSockServiceKey("svc"),
            SockSetupAction.UpdateSetupState(SetupDevice("base", "aa:bb", WifiSecurity.WPA2)),
            SockSetupAction.UpdateInvalidCredentials(true),
            SockSetupAction.ResetSockWifiSetup()
        )
        // The fold applies the actions left to right, so ResetSockWifiSetup runs last and clears
        // setupDevice and invalidCredentials while dsn and sockServiceKey remain.
        val state = actions.fold(AppState2()) { state, action -> rootReducer.reduce(action, state) }.appState.sockSetupState

        assertEquals("DSN1", state.dsn)
        assertEquals("svc", state.sockServiceKey)
        assertNull(state.setupDevice)
        assertFalse(state.invalidCredentials)
    }

    @Test
    fun flagUpdatesTakeKnownTreatmentsOfTheirKeysAndCleanupRestoresTheDefaults() {
        val update = FeatureFlagAction.Update(mapOf("android-global-app-mode" to "off", "android-cleo-accounts" to "maybe"))
        val updated = rootReducer.reduce(update, AppState2()).core.featureFlags

        // off turns globalFlags false, while the unrecognized value maybe leaves cleoAccounts
        // true.
        assertFalse(updated.globalFlags.value)
        assertTrue(updated.cleoAccounts.value)
        // Cleanup on a state holding the updated flags brings globalFlags back to true.
        val cleaned = rootReducer.reduce(FeatureFlagAction.Cleanup, AppState2().let { it.copy(core = it.core.copy(featureFlags = updated)) })
        assertTrue(cleaned.core.featureFlags.globalFlags.value)
    }
}
