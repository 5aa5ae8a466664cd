/*
 * Checks that a successful monitoree write changes the selected child only when the ids match, and
 * that a match then stores that same object in the account's monitorees.
 */
package app.flow.state

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonitoreeUpdateMiddlewareTest {
    /**
     * Builds a successful UpdateMonitoree write for the given id and first name, with every other
     * field fixed.
     */
    private fun update(id: String, firstName: String) = WriteAction.Success(
        WriteReference.UpdateMonitoree(
            id, "user", firstName, "Lee", null, null, "female", "mother", null, false, arrayListOf(), hashMapOf()
        )
    )

    @Test
    fun aSavedEditOfTheSelectedChildReachesTheChildAndTheAccountData() {
        val child = Reference.Monitoree.ChildMonitoree().apply { id = "child-1"; firstName = "Ann" }
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(child))

        GalbeLiaApp.store.dispatch(update("other-child", "Bea"))
        // The non-matching write leaves the child's name alone and writes nothing to the database,
        // where the child was never stored.
        assertEquals("Ann", child.firstName)
        assertNull(GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["child-1"])

        GalbeLiaApp.store.dispatch(update("child-1", "Anna"))
        assertEquals("Anna", (GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree as Reference.Monitoree.ChildMonitoree).firstName)
        // The edit lands on the selected object itself, and assertSame shows that this object, not
        // a copy, is put in the map.
        assertSame(child, GalbeLiaApp.store.state.core.firebaseDatabase.monitorees["child-1"])
    }
}
