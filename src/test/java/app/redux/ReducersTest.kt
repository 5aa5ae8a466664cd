package app.redux

import app.preferences.Action
import com.galbelia.galbelia.redux.AccountInfoAction
import com.galbelia.galbelia.redux.DeletedMonitoreeAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ReducersTest {

    @Test
    fun deletedMonitoreeKeepsOnlyTheLastIdUntilCleared() {
        val first = deletedMonitoreeReducer(DeletedMonitoreeAction.AddDeletedMonitoree("a"), DeletedMonitoreeState())
        val second = deletedMonitoreeReducer(DeletedMonitoreeAction.AddDeletedMonitoree("b"), first)

        assertEquals("b", second.monitoreeId)
        assertEquals(DeletedMonitoreeState(), deletedMonitoreeReducer(DeletedMonitoreeAction.ClearAddedMonitoree, second))
    }

    @Test
    fun accountInfoUpdateReplacesEveryFieldAndOtherActionsKeepTheState() {
        val state = AccountInfoState(firstName = "Old", zip = "111")
        val updated = accountInfoReducer(
            AccountInfoAction.UpdateHooAreYouAction("Ann", "Lee", 1.5, "US", "Provo", "UT", "84601"), state
        )

        assertEquals(AccountInfoState("Ann", "Lee", 1.5, "US", "Provo", "UT", "84601"), updated)
        assertSame(updated, accountInfoReducer(object : Action {}, updated))
    }
}
