/*
 * A debug-drawer card with four rows, each of which puts a simulated sleep-window result into the
 * store and marks the chosen row. A click saves the row's SleepWindowCardState through
 * SleepWindowPrefs, re-renders the labels with asterisks around the chosen one, and dispatches an
 * action. The loading row asks for polling; the other three dispatch SleepWindowLoaded with a
 * window placed relative to the current time. onCreateView restores the saved marker before wiring
 * the rows.
 */
package app.debug

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.audio.DataState
import app.databinding.SleepWindowBinding
import app.preferences.Store
import app.redux.AppState2
import app.sleep.SleepWindow
import app.sleep.SleepWindowError
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.sleep.R
import io.palaima.debugdrawer.base.DebugModuleAdapter
import java.util.Calendar

class SleepWindowModule(
    callingActivity: AppCompatActivity,
    private val store: Store<AppState2>,
) : DebugModuleAdapter() {
    private val activity = callingActivity
    /**
     * Set in onCreateView. Every handler reaches it through requireBinding, so clicks arrive only
     * after inflation.
     */
    private var binding: SleepWindowBinding? = null

    /**
     * The state is kept in a named preference file, so the marked row persists across new
     * instances of this module.
     */
    private val prefs = SleepWindowPrefs(activity)
    /**
     * Output is UTC with the letters T and Z as literals, in the form yyyy-MM-ddTHH:mm:ssZ. It is
     * shared by the three window handlers.
     */
    private val dateFormat =
        java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).apply {
            timeZone = java.util.TimeZone.getTimeZone("UTC")
        }

    /**
     * Unlike the other rows, this one builds no window itself. It dispatches a polling request for
     * the selected monitoree, with an empty id when none is selected.
     */
    private fun onLoadingClick(view: View) {
        SleepWindowCardState.LOADING_AND_TIMEOUT.let {
            prefs.saveState(it)
            renderState(it)
        }
        store.dispatch(
            ApiSleepWindowAction.BeginPollingForSleepWindow(
                store.state.appState.navigationState.selectedMonitoree?.id ?: ""
            )
        )

    }

    /**
     * The window starts 3 h from now and ends 6 h from now, so it has not begun yet. For example,
     * a click at 10:00 UTC gives a start of 13:00 and an end of 16:00.
     */
    private fun onActiveNotStartedClick(view: View) {
        SleepWindowCardState.ACTIVE_WAKE_WINDOW_NOT_STARTED.let {
            prefs.saveState(it)
            renderState(it)
        }
        val now = Calendar.getInstance()
        now.add(Calendar.HOUR_OF_DAY, 3)
        val startTime = dateFormat.format(now.time)

        val later = Calendar.getInstance()
        later.add(Calendar.HOUR_OF_DAY, 6)
        val endTime = dateFormat.format(later.time)
        // A missing user gives an empty account id instead of failing.
        val accountId = store.state.core.firebaseDatabase.user?.id.orEmpty()
        val id = store.state.appState.navigationState.selectedMonitoree?.id
        val accountAccess = buildSleepWindowPath(accountId, id)
        store.dispatch(
            ApiSleepWindowAction.SleepWindowLoaded(
                id ?: "",
                DataState.Success(SleepWindow(accountAccess, startTime, endTime)),
            )
        )
    }

    /**
     * The window began 1 h ago and ends in 2 h, so the current time falls inside it. For example,
     * a click at 10:00 gives 09:00 to 12:00.
     */
    private fun onActiveStartedClick(view: View) {
        SleepWindowCardState.ACTIVE_WAKE_WINDOW_STARTED.let {
            prefs.saveState(it)
            renderState(it)
        }
        val before = Calendar.getInstance()
        before.add(Calendar.HOUR_OF_DAY, -1)
        val startTime = dateFormat.format(before.time)

        val later = Calendar.getInstance()
        later.add(Calendar.HOUR_OF_DAY, 2)
        val endTime = dateFormat.format(later.time)
        val accountId = store.state.core.firebaseDatabase.user?.id.orEmpty()
        val id = store.state.appState.navigationState.selectedMonitoree?.id
        val accountAccess = buildSleepWindowPath(accountId, id)
        store.dispatch(
            ApiSleepWindowAction.SleepWindowLoaded(
                id ?: "",
                DataState.Success(SleepWindow(accountAccess, startTime, endTime)),
            )
        )
    }

    /**
     * The window ran from 7 h ago to 4 h ago, so it has already ended. It is delivered as
     * DataState.Error, which still carries the window.
     */
    private fun onInactiveClick(view: View) {
        SleepWindowCardState.INACTIVE.let {
            prefs.saveState(it)
            renderState(it)
        }
        val before = Calendar.getInstance()
        before.add(Calendar.HOUR_OF_DAY, -7)
        val startTime = dateFormat.format(before.time)

        val later = Calendar.getInstance()
        later.add(Calendar.HOUR_OF_DAY, -4)
        val endTime = dateFormat.format(later.time)
        val accountId = store.state.core.firebaseDatabase.user?.id.orEmpty()
        val id = store.state.appState.navigationState.selectedMonitoree?.id
        val accountAccess = buildSleepWindowPath(accountId, id)
        // The ApiProblem takes this error's detail and title with status 404, and its two
        // remaining arguments are null.
        val error = SleepWindowError.EXPIRED_WINDOW_ERROR
        store.dispatch(
            ApiSleepWindowAction.SleepWindowLoaded(
                id ?: "",
                DataState.Error(
                    ApiProblem(error.detail, null, 404, error.title, null),
                    SleepWindow(accountAccess, startTime, endTime),
                ),
            )
        )
    }

    /**
     * The lint suppression covers the asterisk wrapping, which builds label text by concatenation
     * rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    private fun renderState(state: SleepWindowCardState) {
        val binding = requireBinding()
        // Every branch rewrites all four labels, so the previous marker is always cleared and only
        // the chosen state's label is wrapped in asterisks.
        when (state) {
            SleepWindowCardState.LOADING_AND_TIMEOUT -> {
                binding.loadThenTimeoutText.text =
                    "*${activity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)}*"
                binding.activeNotStartedText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)
                binding.activeStartedText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)
                binding.inactiveText.text = activity.getString(R.string.debug_drawer_sleep_window_inactive)
            }

            SleepWindowCardState.ACTIVE_WAKE_WINDOW_NOT_STARTED -> {
                binding.loadThenTimeoutText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)
                binding.activeNotStartedText.text =
                    "*${activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)}*"
                binding.activeStartedText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)
                binding.inactiveText.text = activity.getString(R.string.debug_drawer_sleep_window_inactive)
            }

            SleepWindowCardState.ACTIVE_WAKE_WINDOW_STARTED -> {
                binding.loadThenTimeoutText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)
                binding.activeNotStartedText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)
                binding.activeStartedText.text =
                    "*${activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)}*"
                binding.inactiveText.text = activity.getString(R.string.debug_drawer_sleep_window_inactive)
            }

            SleepWindowCardState.INACTIVE -> {
                binding.loadThenTimeoutText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_load_then_timeout)
                binding.activeNotStartedText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_not_started)
                binding.activeStartedText.text =
                    activity.getString(R.string.debug_drawer_sleep_window_active_wake_window_started)
                binding.inactiveText.text =
                    "*${activity.getString(R.string.debug_drawer_sleep_window_inactive)}*"
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Passing parent with attach set to false lets the root take layout parameters from it
        // without being added here.
        binding = SleepWindowBinding.inflate(inflater, parent, false)
        val binding = requireBinding()
        // Only the labels are restored; no action is dispatched, so the store keeps whatever it
        // already holds.
        val initialState = prefs.getState()
        renderState(initialState)
        binding.loadThenTimeoutRow.setOnClickListener(::onLoadingClick)
        binding.activeNotStartedRow.setOnClickListener(::onActiveNotStartedClick)
        binding.activeStartedRow.setOnClickListener(::onActiveStartedClick)
        binding.inactiveRow.setOnClickListener(::onInactiveClick)
        return requireBinding().root
    }

    /**
     * For example, account a1 and monitoree m2 give accounts/a1/profiles/m2/sleep-window.
     */
    private fun buildSleepWindowPath(
        accountId: String,
        monitoreeId: String?,
    ): String {
        val id = accountId
        return "accounts/$id/profiles/$monitoreeId/sleep-window"
    }

    /**
     * Throws NullPointerException if called before onCreateView.
     */
    private fun requireBinding(): SleepWindowBinding = binding!!
}
