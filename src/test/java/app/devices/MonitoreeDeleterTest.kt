/*
 * Checks that MonitoreeDeleter completes only after the Firebase database reports the child's node
 * removed. The node is written and the main looper idled before the deletion starts. The deleter
 * runs on an IO coroutine while the test thread keeps the main looper turning until it completes.
 * The node is then read back to confirm it is gone.
 */
package app.devices

import app.result.LoadResult
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.google.firebase.FirebaseApp
import org.junit.After
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class MonitoreeDeleterTest {

    private val app = FirebaseApp.getInstance()

    @After
    fun tearDown() = app.delete()

    @Test
    fun deletingAChildEndsOnceTheDatabaseReportsItsRemoval() {
        // Throws if no reference can be made for the child.
        val node = getDatabaseReference(Reference.Monitoree(id = "c1"), app)!!
        node.setValue(mapOf("firstName" to "Ann"))
        ShadowLooper.idleMainLooper()

        // Running off the main thread lets waitOnMainLooper keep delivering the database callbacks
        // the deleter waits on.
        val deletion = CoroutineScope(Dispatchers.IO).async { MonitoreeDeleter(GalbeLiaApp.store, "c1").await() }
        waitOnMainLooper { deletion.isCompleted }

        assertTrue(deletion.getCompleted() is LoadResult.LoadSuccess)
        var exists = true
        node.get().addOnSuccessListener { exists = it.exists() }
        ShadowLooper.idleMainLooper()
        // exists only changes if the read succeeded, so a failed read also leaves it true and
        // fails the test.
        assertTrue(!exists)
    }
}
