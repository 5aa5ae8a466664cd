package app.viewmodel

import android.os.Looper
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteChildProfileViewModelTest {

    private val app = FirebaseApp.getInstance()

    @After
    fun tearDown() = app.delete()

    @Test
    fun deletingAChildRemovesItFromTheDatabaseAndTheStoreThenProceeds() {
        val database = FirebaseDatabase.getInstance(app).getReference()
        database.child("Accounts/u1").setValue(mapOf("serviceUserKeys" to mapOf("c1" to true, "c2" to true)))
        database.child("Monitorees/c1").setValue(mapOf("firstName" to "Ada", "type" to "child"))
        database.child("Monitorees/c2").setValue(mapOf("firstName" to "Bo", "type" to "child"))
        val store = GalbeLiaApp.store
        store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1")))
        listOf("c1", "c2").forEach { id ->
            store.dispatch(MonitoreeAction.DidUpdateMonitoree(id, Reference.Monitoree.ChildMonitoree().apply { this.id = id }))
        }
        val viewModel = GalbeLiaApp.instance.di.direct.instance<DeleteChildProfileViewModel>()

        viewModel.deleteChildProfile("c1")
        val end = System.currentTimeMillis() + 5000
        while (viewModel.uiState.value == DeleteChildProfileViewModel.UiState.Idle && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(DeleteChildProfileViewModel.UiState.ProceedUiState, viewModel.uiState.value)
        assertEquals(setOf("c2"), store.state.core.firebaseDatabase.monitorees.keys)
    }
}
