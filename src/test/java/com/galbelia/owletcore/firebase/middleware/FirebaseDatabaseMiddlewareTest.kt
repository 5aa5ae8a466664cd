/*
 * Writes monitoree data through FirebaseDatabaseMiddleware and reads it back from the Realtime
 * Database node it lands on. Each test builds a fresh default FirebaseApp and a store whose
 * reducer records every action that reaches it. It then dispatches a write, idles the main looper
 * so the database callbacks run, and fetches the child's node with get(). The checks cover the
 * stored field names and lowercase enum strings, the WriteAction.Success report, deletion, and an
 * avatar keyed by its filename without the extension.
 */
package com.galbelia.owletcore.firebase.middleware

import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Store
import com.galbelia.owletcore.core.FirebaseDatabaseAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.WriteReference
import com.galbelia.owletcore.firebase.getDatabaseReference
import com.galbelia.owletcore.firebase.objects.Avatar
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.database.DataSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FirebaseDatabaseMiddlewareTest {
    /**
     * Created in setUp and deleted in tearDown, so each test owns its own default app.
     */
    private lateinit var app: FirebaseApp
    private val seen = mutableListOf<Action>()
    private lateinit var store: Store<CoreState>

    @Before
    fun setUp() {
        // A default app left by another test would refuse a second one.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication())
            .filter { it.name == FirebaseApp.DEFAULT_APP_NAME }
            .forEach { it.delete() }
        app = FirebaseApp.initializeApp(
            RuntimeEnvironment.getApplication(),
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
        )
        // The reducer returns the state unchanged and only appends to seen, so seen is the sole
        // record of what the middleware let through; the middleware gets a lambda that returns the
        // state it is given.
        store = Store({ action, state -> seen += action; state }, CoreState(), listOf(FirebaseDatabaseMiddleware<CoreState> { it }))
    }

    @After
    fun tearDown() {
        app.delete()
    }

    /**
     * Callers apply !! to the result, so a read that has not succeeded after one idle of the main
     * looper fails the test.
     */
    private fun monitoreeNode(id: String): DataSnapshot? {
        var snapshot: DataSnapshot? = null
        getDatabaseReference(Reference.Monitoree(id = id), app)!!.get().addOnSuccessListener { snapshot = it }
        ShadowLooper.idleMainLooper()
        return snapshot
    }

    /**
     * Every optional field but dueDate is filled, so the read-back can check each one.
     */
    private fun update(id: String) = WriteAction.UpdateMonitoree(
        childId = id, userId = "u1", firstName = "Ada", lastName = "Byron", birthday = 1.7e9, weight = 3400,
        gender = Gender.Female(), relationshipToUser = Relationship.Mother(), dueDate = null, nicuStay = true,
        raceEthnicity = arrayListOf(Race.White(), Race.Asian()),
        avatars = hashMapOf("a1" to Avatar("a1.jpg", 1.6e9))
    )

    @Test
    fun updateWritesTheChildAndReportsSuccess() {
        val action = update("c1")
        store.dispatch(action)
        // The write completes asynchronously; idling the looper lets it and its Success report run
        // before the read.
        ShadowLooper.idleMainLooper()

        val node = monitoreeNode("c1")!!
        assertEquals("Ada", node.child("firstName").value)
        assertEquals("female", node.child("gender").value)
        assertEquals("mother", node.child("relationship").value)
        // Races are stored as a list of lowercase strings in the order given.
        assertEquals(listOf("white", "asian"), node.child("races").children.map { it.value })
        assertEquals("a1.jpg", node.child("avatars/a1/filename").value)
        assertTrue(seen.any { it is WriteAction.Success && it.write == action.write })

        // Read back as the app's model, the child has what was written.
        val child = node.getValue(Reference.Monitoree.ChildMonitoree::class.java)!!
        assertEquals("Byron", child.lastName)
        assertEquals(1.7e9, child.birthDate!!, 0.0)
        assertEquals(3400, child.weight)
        assertTrue(child.nicuStay)
        assertEquals(arrayListOf("white", "asian"), child.races)
        assertEquals(Avatar("a1.jpg", 1.6e9), child.avatars["a1"])
    }

    @Test
    fun deleteRemovesTheChildAndReportsSuccess() {
        store.dispatch(update("c2"))
        // Both writes are dispatched before any idle, so the node must be gone even though the
        // update was queued first.
        store.dispatch(WriteAction.DeleteMonitoree("c2"))
        ShadowLooper.idleMainLooper()

        assertFalse(monitoreeNode("c2")!!.exists())
        // The Success report for a delete carries a DeleteReference built from the child id alone.
        assertTrue(seen.any { it is WriteAction.Success && it.write == WriteReference.DeleteReference.DeleteMonitoree("c2") })
    }

    @Test
    fun newAvatarIsAddedToTheChild() {
        // The avatar's node key is the filename without ".jpg", here "f00d", and its timestamp is
        // stored as given.
        store.dispatch(FirebaseDatabaseAction.UpdateAvatar("c3", "f00d.jpg", 1.8e9))
        ShadowLooper.idleMainLooper()

        assertEquals(1.8e9, monitoreeNode("c3")!!.child("avatars/f00d/timestamp").value)
        // Only AvatarUpdated's presence is checked, not its position among the seen actions.
        assertTrue(FirebaseDatabaseAction.AvatarUpdated in seen)
    }
}
