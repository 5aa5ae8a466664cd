/*
 * Renders one sleep-window DataState as one of several card looks: hidden, loading, active with a
 * recommended time, inactive, or a retry ("time-out") state. setSleepWindow is the entry point and
 * picks a private helper, which calls setCardsVisibility to swap between the active/loading card
 * and the inactive card, then fills in text, the icon and click listeners. Click handlers log
 * through SleepAnalytics and dispatch navigation or polling actions on the Store passed in. The
 * handled flag is shared by setSleepWindow and handleSleepWindowError, so a repeated error
 * triggers its snackbar or monitoree update only once until a non-error state resets it.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics2.SleepAnalytics
import app.audio.DataState
import app.databinding.PredictiveSleepCardBinding
import app.flow.state.CameraAction2
import app.preferences.Store
import app.redux.AppState2
import app.sleep.SleepWindow
import app.sleep.SleepWindowError
import app.sleep.isActive
import app.util.ClientUtils
import app.util.roundUpDateToFiveMinutes
import app.util.stringToDate
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.owletRaces
import com.galbelia.owletcore.firebase.objects.owletRelationship
import com.galbelia.sleep.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A custom view that displays a dynamic card for the Predictive Sleep module.
 *
 * This view presents the appropriate state of a sleep
 * window (Active, Inactive, Loading, or Time-Out).
 */
class PredictiveSleepCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = PredictiveSleepCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The inactive card's Add sleep and Help buttons of the shared layout are GlobalPredictiveSleepCardView's.
        binding.addSleepButton.visibility = View.GONE
        binding.helpButton.visibility = View.GONE
    }

    /**
     * Set to true once an error has been acted on. Idle, Loading, a non-null Success and the
     * expired or no-events errors reset it to false. A Success with null data returns early and
     * leaves it unchanged.
     */
    private var handled = false
    /**
     * Formats 12-hour time with an AM/PM marker in the default locale, for example 02:05 PM.
     */
    private val timeFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())

    /**
     * Only the two missing-data titles trigger any action here. Any other title passes through
     * without effect and leaves handled false.
     */
    private fun handleSleepWindowError(store: Store<AppState2>, errorTitle: String?) {
        // While the same error keeps arriving, this guard stops the snackbar or the update from
        // repeating on every state change.
        if (handled) return

        val missingSleepError = SleepWindowError.MISSING_BIRTH_OR_DUE_DATE_ERROR
        if (errorTitle == missingSleepError.title) {
            Snackbar.make(
                binding.root,
                resources.getString(R.string.update_child_birth_or_due_date),
                Snackbar.LENGTH_LONG
            ).show()
            handled = true
        } else if (errorTitle == SleepWindowError.MISSING_MONITOREE_IN_DATABASE_ERROR.title) {
            // With no user id, or if the selected monitoree is not a ChildMonitoree, it returns
            // without setting handled, so the next error update tries again.
            val ownerId = store.state.core.firebaseDatabase.user?.id ?: return
            val monitoree = store.state.appState.navigationState.selectedMonitoree
            if (monitoree !is Reference.Monitoree.ChildMonitoree) return

            when{
                // A child with neither date is sent back through this method under the
                // missing-date title so the snackbar is shown. handled is still false at this
                // point, so the recursive call gets past the guard.
                monitoree.birthDate == null && monitoree.dueDate == null -> handleSleepWindowError(store, missingSleepError.title)
                else -> {
                    // Every field comes from the selected monitoree as it stands, with ownerId
                    // taken from the current user.
                    val updateMonitoree = WriteAction.UpdateMonitoree(
                        monitoree.id,
                        ownerId,
                        monitoree.firstName,
                        monitoree.lastName,
                        monitoree.birthDate,
                        monitoree.weight,
                        monitoree.owletGender,
                        monitoree.owletRelationship,
                        monitoree.dueDate,
                        monitoree.nicuStay,
                        monitoree.owletRaces,
                        monitoree.avatars
                    )
                    store.dispatch(updateMonitoree)
                    // Set after the dispatch so that later deliveries of the same error do not
                    // dispatch it again.
                    handled = true
                }
            }
        }
    }

    /**
     * Sets the card to display the sleep window state, handling loading and error cases.
     *
     * @param store The application's Redux store for dispatching actions.
     * @param sleepWindow The current state of the sleep window, wrapped in a `DataState` object.
     * @param monitoreeId The ID of the child for API calls.
     * @param monitoreeName The name of the child for display purposes.
     */
    fun setSleepWindow(
        store: Store<AppState2>,
        sleepWindow: DataState<SleepWindow, ApiProblem>,
        monitoreeId: String,
        monitoreeName: String,
    ) {
        // Shown first so every branch starts from a visible card. Idle and a null Success hide it
        // again.
        binding.rootLayout.visibility = View.VISIBLE
        when (sleepWindow) {
            is DataState.Idle -> {
                binding.rootLayout.visibility = View.GONE
                handled = false
            }
            is DataState.Loading -> {
                setLoadingState(monitoreeName)
                handled = false
            }
            is DataState.Error -> {
                val errorTitle = sleepWindow.error.title
                // These two errors mean there is no prediction rather than a failure, so they get
                // the inactive card and no error handling.
                if (errorTitle == SleepWindowError.EXPIRED_WINDOW_ERROR.title || errorTitle == SleepWindowError.NO_SLEEP_EVENTS_ERROR.title) {
                    showInactiveState(store, monitoreeName)
                    handled = false
                } else {
                    // The side effect is limited by handled, but the retry card below is shown on
                    // every error delivery.
                    handleSleepWindowError(store, errorTitle)
                    showTimeOutState(store, monitoreeId)
                }
            }
            is DataState.Success -> {
                val window = sleepWindow.data
                if (window == null) {
                    binding.rootLayout.visibility = View.GONE
                    return
                }
                // isActive() picks the wake-window-started branch. That branch shows a snackbar
                // instead of setting the message text.
                showActiveState(store, monitoreeName, window.startTime, window.isActive())
                handled = false
            }
        }
    }

    private fun showActiveState(
        store: Store<AppState2>,
        monitoreeName: String,
        startTime: String,
        wakeWindowStarted: Boolean
    ) {
        // The server start time is parsed and rounded before it is shown and compared with now.
        val recommendedTime = startTime.stringToDate().roundUpDateToFiveMinutes()
        setCardsVisibility(true)
        val formattedTime = timeFormat.format(recommendedTime)
        val currentTimeMillis = Calendar.getInstance().time

        // Worked example: with a recommended time of 14:05 and a current time of 13:40, the
        // difference is 1,500,000 ms, which is 25 minutes. Past times give negative values, and
        // toMinutes truncates toward zero, so -90,000 ms becomes -1.
        val timeDiff = recommendedTime.time - currentTimeMillis.time
        val timeUntilNapWindow = TimeUnit.MILLISECONDS.toMinutes(timeDiff)

        // The message goes to ClientUtils.showActionSnackbar together with the message view and
        // the Add sleep label. Its callback calls navigateToAddSleep. In this branch the message
        // view's own text is left as it was.
        if(wakeWindowStarted) {
            val message = String.format(
                context.getString(R.string.predictive_sleep_wake_window_started_state_message),
                monitoreeName,
                formattedTime
            )
            val snackBarButtonText = context.getString(R.string.add_sleep)
            ClientUtils.showActionSnackbar(
                message,
                binding.activePredictiveSleepMessage,
                snackBarButtonText,
                false
            ) {
                navigateToAddSleep(store, true, timeUntilNapWindow)
            }
        } else {
            val message = String.format(
                context.getString(R.string.predictive_sleep_active_state_message),
                monitoreeName,
                formattedTime
            )
            binding.activePredictiveSleepMessage.text = message
        }

        // The same icon view acts as a help button here and as a refresh button in the time-out
        // state. Its image, tint and listener are therefore set again every time.
        binding.loadingIndicator.visibility = View.GONE
        binding.activePredictiveSleepIcon.visibility = View.VISIBLE
        binding.activePredictiveSleepIcon.setImageResource(R.drawable.ic_help_circle)
        binding.activePredictiveSleepIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.content_card_primary_color)
        )
        binding.activePredictiveSleepIcon.setOnClickListener {
            showSleepInfo(store, true, timeUntilNapWindow)
        }
    }

    /**
     * The inactive card has its own add and learn-more buttons. Their analytics calls pass
     * isActiveState false and a null time.
     */
    private fun showInactiveState(store: Store<AppState2>, monitoreeName: String) {
        setCardsVisibility(false)
        binding.inactiveTitle.text = String.format(
            context.getString(R.string.predictive_sleep_inactive_state_title),
            monitoreeName
        )
        binding.inactiveMessage.text = String.format(
            context.getString(R.string.predictive_sleep_inactive_state_message),
            monitoreeName
        )
        binding.inactiveAddSleepButton.setOnClickListener { navigateToAddSleep(store, false, null) }
        binding.inactiveLearnMoreButton.setOnClickListener { showSleepInfo(store, false, null) }
    }

    private fun showTimeOutState(store: Store<AppState2>, monitoreeId: String) {
        setCardsVisibility(true)
        binding.activePredictiveSleepMessage.text = context.getString(R.string.predictive_sleep_loading_time_out_state_message)
        binding.loadingIndicator.visibility = View.GONE
        binding.activePredictiveSleepIcon.visibility = View.VISIBLE
        binding.activePredictiveSleepIcon.setImageResource(R.drawable.ic_refresh)
        binding.activePredictiveSleepIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.content_card_primary_color)
        )
        binding.activePredictiveSleepIcon.setOnClickListener {
            SleepAnalytics.logPredictiveSleepModuleRetryTapped(true)
            // Restarts polling for this monitoree. Taps are not blocked, so repeated taps dispatch
            // again.
            store.dispatch(ApiSleepWindowAction.BeginPollingForSleepWindow(monitoreeId))
        }
    }

    private fun setLoadingState(monitoreeName: String) {
        setCardsVisibility(true)
        val message = context.getString(R.string.predictive_sleep_loading_state_message)
        binding.activePredictiveSleepMessage.text = String.format(message, monitoreeName)
        binding.loadingIndicator.visibility = View.VISIBLE
        // INVISIBLE keeps the icon's layout space. The listener is cleared so a leftover help or
        // retry handler cannot fire while the card is loading.
        binding.activePredictiveSleepIcon.visibility = View.INVISIBLE
        binding.activePredictiveSleepIcon.setOnClickListener(null)
    }

    private fun setCardsVisibility(isActiveOrLoading: Boolean) {
        // The two cards always have opposite visibility.
        binding.activeAndLoadingCard.visibility = if (isActiveOrLoading) VISIBLE else GONE
        binding.inactiveCard.visibility = if (isActiveOrLoading) GONE else VISIBLE
    }

    private fun navigateToAddSleep(store: Store<AppState2>, isActiveState: Boolean, timeUntilNapWindow: Long?) {
        SleepAnalytics.logPredictiveSleepModuleAddTapped(isActiveState, timeUntilNapWindow)
        // The live sleep (live routine) flag picks the live routine builder over the manual sleep form.
        when (store.state.sockState.featureFlagState.liveSleep.value) {
            true -> store.dispatch(NavigationAction.AddLiveSleepRoutineBuilder)
            false -> store.dispatch(NavigationAction.AddManualSleep)
        }
    }

    private fun showSleepInfo(store: Store<AppState2>, isActiveState: Boolean, timeUntilNapWindow: Long?) {
        SleepAnalytics.logPredictiveSleepModuleLearnMoreTapped(isActiveState, timeUntilNapWindow)
        // The active and inactive states open the same info destination. Only the analytics
        // arguments differ.
        store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.InfoDestination2))
    }
}
