/*
 * Tests the profile screen's view model against Account, an in-memory account API. Account's
 * loadUser always returns one fixed user. Its writes succeed or fail according to its mutable
 * accepts flag, and it records accepted users and sign-out calls. open seeds the global store with
 * user u1, builds the view model with the chosen IO dispatcher and an unconfined main dispatcher,
 * and calls load. With the default unconfined IO dispatcher each call finishes inside the call
 * that starts it. HeldNetwork instead queues every dispatched block, so a test can run saves in a
 * chosen order and inspect the states in between.
 */
package app.viewmodel

import account.store.SignOutManager
import app.result.DeferredResult
import app.result.LoadResult
import app.util.CoroutineDispatchers
import app.viewmodel.MyProfileViewModel.ProfileData
import app.viewmodel.MyProfileViewModel.UiState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.Target

@RunWith(RobolectricTestRunner::class)
class MyProfileViewModelTest {

    /** The account API as the screen sees it: one stored user; writes succeed when accepted. */
    private class Account(var accepts: Boolean) : Target, SignOutManager {
        /**
         * updateUser appends here when it is called while accepts is true. The DeferredResult's
         * load reads accepts later, when the result is loaded, so the two can disagree if a test
         * flips accepts in between.
         */
        val saved = mutableListOf<Reference.User>()
        /**
         * Counts every signOut call; both the log-out and the deletion paths are checked through
         * this one counter.
         */
        var signOuts = 0

        /**
         * The returned result reads accepts at load time, not at creation: true gives LoadSuccess
         * carrying value, false gives FailedResult with a null cause.
         */
        private fun <T> answer(value: T) = object : DeferredResult<T>() {
            override suspend fun load(): LoadResult<T> = if (accepts) LoadResult.LoadSuccess(value) else LoadResult.FailedResult(null)
        }

        /**
         * loadUser ignores accepts and returns the same names and email for any id, so loading
         * never fails in these tests.
         */
        override fun loadUser(userId: String) = object : DeferredResult<Reference.User>() {
            override suspend fun load() = LoadResult.LoadSuccess(Reference.User(userId, "ada@example.com", "Ada", "Lovelace", ""))
        }

        override fun createAccount(email: String, password: String) = answer(Unit)
        override fun updateUser(user: Reference.User) = answer(Unit).also { if (accepts) saved += user }
        override fun deleteUser(userId: String) = answer(Unit)
        override fun signOut() {
            signOuts++
        }
    }

    /**
     * The ProfileData that load is expected to produce from loadUser's user; the tests derive each
     * edit from it with copy.
     */
    private val loaded = ProfileData("Ada", "Lovelace", "", null)

    /** Holds each call until the test carries it, the one sent last first or the one sent first. */
    private class HeldNetwork(private val lastFirst: Boolean) : CoroutineDispatcher() {
        // Blocks wait here in arrival order; nothing runs until next or carry takes them.
        private val calls = ArrayDeque<Runnable>()
        override fun dispatch(context: CoroutineContext, block: Runnable) = calls.addLast(block)
        // lastFirst picks LIFO or FIFO. Both removals throw NoSuchElementException on an empty
        // deque, so a test must call next only when a block is queued.
        fun next() = if (lastFirst) calls.removeLast() else calls.removeFirst()
        // The loop re-checks the deque after each block, so blocks dispatched while earlier ones
        // run are carried too.
        fun carry() { while (calls.isNotEmpty()) next().run() }
    }

    private fun open(account: Account, io: CoroutineDispatcher = Dispatchers.Unconfined): MyProfileViewModel {
        // The store must hold user u1 with an email before the view model is built.
        GalbeLiaApp.store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1", email = "ada@example.com")))
        val dispatchers = CoroutineDispatchers(ioDispatcher = io, mainDispatcher = Dispatchers.Unconfined)
        // The same Account serves as both the Target and the SignOutManager. With a HeldNetwork,
        // load only queues work, and the tests call carry afterwards to finish it.
        return MyProfileViewModel(account, dispatchers, account, GalbeLiaApp.store).apply { load() }
    }

    @Test
    fun showsTheLoadedProfileAndSavesOnlyAValidChange() {
        val account = Account(accepts = true)
        val viewModel = open(account)
        // Both dispatchers are unconfined, so load has finished by the time open returns and the
        // state can be checked at once.
        assertEquals(UiState.Loaded(loaded, "ada@example.com"), viewModel.uiState.value)

        // An unchanged profile and one whose last name is only a space both leave saved empty.
        viewModel.save(loaded)
        viewModel.save(loaded.copy(lastName = " "))
        assertEquals(emptyList<Reference.User>(), account.saved)
        // nothing to save: the screen is idle, so back isn't held
        assertEquals(UiState.Idle, viewModel.uiState.value)

        // A birthday of 86400 comes back on the saved user as birthdate 86400.0, so the value
        // reaches Reference.User as a Double.
        viewModel.save(loaded.copy(firstName = "Augusta", birthday = 86400))
        assertEquals(listOf("Augusta" to 86400.0), account.saved.map { it.firstName to it.birthdate })
        // An accepted save is also written into the store's user, not only sent to the account.
        assertEquals("Augusta", GalbeLiaApp.store.state.core.firebaseDatabase.user?.firstName)
        assertEquals(UiState.Idle, viewModel.uiState.value)
    }

    @Test
    fun savesReachTheServerInTheOrderMadeSoThePhoneTypedAfterTheNamesIsKept() {
        val account = Account(accepts = true)
        // the network carries the call sent last first
        val network = HeldNetwork(lastFirst = true)
        // carry here finishes the initial load before any save is queued.
        val viewModel = open(account, network).also { network.carry() }

        viewModel.save(loaded.copy(firstName = "Augusta"))
        viewModel.save(loaded.copy(firstName = "Augusta", phone = "+15555550123"))
        // LIFO order runs the block dispatched last, yet the assertions below expect the names'
        // save to be recorded first and the state to stay Loading until the phone's save has also
        // run.
        network.next().run()
        // the names are saved; back is still held while the phone's save waits
        assertEquals(UiState.Loading, viewModel.uiState.value)
        network.carry()
        assertEquals(UiState.Idle, viewModel.uiState.value)
        // The first saved user still has an empty phone and the second has the typed one, so the
        // later save never overtakes the earlier.
        assertEquals(listOf("", "+15555550123"), account.saved.map { it.phone })
        assertEquals("+15555550123", GalbeLiaApp.store.state.core.firebaseDatabase.user?.phone)
    }

    @Test
    fun aRefusedSaveFollowedByAnAcceptedOneShowsTheAcceptedProfile() {
        val account = Account(accepts = true)
        // FIFO order, so the first next runs the names' save.
        val network = HeldNetwork(lastFirst = false)
        val viewModel = open(account, network).also { network.carry() }

        viewModel.save(loaded.copy(firstName = "Augusta"))
        viewModel.save(loaded.copy(firstName = "Augusta", phone = "+15555550123"))
        // the names' save is refused, the phone's (made after it) goes through
        account.accepts = false
        network.next().run()
        // The refused save shows SaveBlocked while the phone's save is still queued.
        assertEquals(UiState.SaveBlocked, viewModel.uiState.value)
        account.accepts = true
        network.carry()
        // After the accepted save lands the screen is Idle, and the error is acknowledged only
        // afterwards.
        assertEquals(UiState.Idle, viewModel.uiState.value)
        viewModel.acknowledgeError()
        // Acknowledging the error shows the profile as last accepted, phone included, rather than
        // the data from before the refused save.
        assertEquals(UiState.Loaded(loaded.copy(firstName = "Augusta", phone = "+15555550123"), "ada@example.com"), viewModel.uiState.value)
    }

    @Test
    fun aRefusedSaveOrDeletionIsShownThenTheProfileAgain() {
        // Every write is refused here, so both the save and the deletion fail.
        val account = Account(accepts = false)
        val viewModel = open(account)

        viewModel.save(loaded.copy(firstName = "Augusta"))
        assertEquals(UiState.SaveBlocked, viewModel.uiState.value)
        viewModel.acknowledgeError()
        assertEquals(UiState.Loaded(loaded, "ada@example.com"), viewModel.uiState.value)

        viewModel.confirmDeleteAccount()
        assertEquals(UiState.DeleteBlocked, viewModel.uiState.value)
        // A refused deletion never signs out.
        assertEquals(0, account.signOuts)
    }

    @Test
    fun logOutAsksFirstAndSignsOutOnConfirmAsDoesAnAcceptedDeletion() {
        val account = Account(accepts = true)
        val viewModel = open(account)

        viewModel.logOutClicked()
        // logOutClicked only raises a prompt built from two string resources; signing out waits
        // for confirmLogOut.
        assertEquals(UiState.LogOutPrompt(R.string.log_out, R.string.log_out_confirm), viewModel.uiState.value)
        viewModel.cancelLogOut()
        assertEquals(0, account.signOuts)

        viewModel.logOutClicked()
        viewModel.confirmLogOut()
        assertEquals(1, account.signOuts)

        viewModel.confirmDeleteAccount()
        // An accepted deletion signs out as well, which takes the counter from 1 to 2.
        assertEquals(2, account.signOuts)
    }
}
