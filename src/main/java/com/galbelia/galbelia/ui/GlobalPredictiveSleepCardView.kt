/*
 * Renders one of several sleep-card layouts from the SleepWindowState passed to setUiState.
 * applyUiState picks a show method for the state, or hideCard for IdleState. Each show method
 * makes the root visible, shows exactly one of the active/loading, inactive and session sub-cards,
 * and fills its text with the child's name. The active/loading card has one shared actionIcon;
 * each state that shows it gives it a new image, tint and click handler, so the icon's meaning
 * follows the last state applied. All taps are forwarded to an optional Listener, and a tap is
 * dropped when no listener is set.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.databinding.PredictiveSleepCardBinding
import app.ui.DialogUtils
import app.util.ClientUtils.setTextWithLink
import app.util.toAmPmString
import com.galbelia.sleep.R
import java.time.OffsetDateTime

/**
 * State handler for the predictive sleep card view
 * IdleState => card is hidden
 */
class GlobalPredictiveSleepCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated straight into this ConstraintLayout, so the show methods and hideCard
     * switch binding.root and its sub-cards rather than this view.
     */
    private val binding: PredictiveSleepCardBinding =
        PredictiveSleepCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Nullable. Every handler calls it with a safe call, so taps before setListener, or after
     * setListener(null), do nothing.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Holds the last state given to setUiState and starts as IdleState. applyUiState is passed the
     * parameter directly, so this field only records that state.
     */
    private var uiState: SleepWindowViewModel.SleepWindowState =
        SleepWindowViewModel.SleepWindowState.IdleState

    /**
     * Stores the state and renders it at once. There is no equality check, so passing the same
     * state again re-renders it; for a session in progress, that resets and restarts the timer.
     */
    fun setUiState(uiState: SleepWindowViewModel.SleepWindowState) {
        this.uiState = uiState
        applyUiState(uiState)
    }

    /**
     * The three fixed buttons are wired once here. actionIcon is wired in each show method
     * instead, because its action changes with the state.
     */
    init {
        binding.addSleepButton.setOnClickListener { handleAddSleepClick(it) }
        binding.helpButton.setOnClickListener { handleHelpClick(it) }
        binding.sessionButton.setOnClickListener { handleSessionClick(it) }
        // The inactive card's Add sleep and Learn more buttons of the shared layout are PredictiveSleepCardView's.
        binding.inactiveAddSleepButton.isVisible = false
        binding.inactiveLearnMoreButton.isVisible = false
    }

    /**
     * Maps each state to its renderer. IdleState is matched by equality and every other case by
     * type. Both the open-window variants read sleepWindowStart but render different messages.
     */
    private fun applyUiState(uiState: SleepWindowViewModel.SleepWindowState) {
        when (uiState) {
            is SleepWindowViewModel.SleepWindowState.Loading -> showLoadingState(uiState.childName)
            is SleepWindowViewModel.SleepWindowState.Inactive -> showInactiveState(uiState.childName)
            is SleepWindowViewModel.SleepWindowState.SleepWindowOpenState.NextSleepWindowAvailable ->
                showActiveState(uiState.childName, uiState.sleepWindowStart)

            is SleepWindowViewModel.SleepWindowState.SleepWindowOpenState.SleepWindowStarted ->
                showWakeWindowState(uiState.childName, uiState.sleepWindowStart)

            is SleepWindowViewModel.SleepWindowState.ManualSleepSessionInProgress ->
                showSessionInProgressState(uiState.childName, uiState.sessionStart)

            SleepWindowViewModel.SleepWindowState.IdleState -> hideCard()
            is SleepWindowViewModel.SleepWindowState.Error -> showRefreshState()
        }
    }

    /**
     * Error reuses the active/loading card with a time-out message and hides the spinner. It turns
     * actionIcon into a refresh button, so the user can ask the listener to reload.
     */
    private fun showRefreshState() {
        binding.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        binding.activeAndLoadingCard.visibility = View.VISIBLE
        binding.inactiveCard.visibility = View.GONE
        binding.sessionInProgressCard.visibility = View.GONE

        binding.activePredictiveSleepMessage.text =
            context.getString(R.string.predictive_sleep_loading_time_out_state_message)

        // Show refresh button
        binding.actionIcon.isVisible = true
        binding.actionIcon.setImageResource(R.drawable.ic_refresh)
        // The tint is resolved from the current theme's colorOnSurface each time the state is
        // applied.
        binding.actionIcon.imageTintList =
            ColorStateList.valueOf(DialogUtils.getThemeColor(context, R.attr.colorOnSurface))
        // Replaces any help handler left by an earlier state, so a tap now reaches onRefreshClick
        // only.
        binding.actionIcon.setOnClickListener { handleRefreshClick(it) }
    }

    /**
     * Only the inactive card is shown. Its title and message are both format strings filled with
     * the child's name.
     */
    private fun showInactiveState(childName: String) {
        binding.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        binding.activeAndLoadingCard.visibility = View.GONE
        binding.inactiveCard.visibility = View.VISIBLE
        binding.sessionInProgressCard.visibility = View.GONE

        binding.inactiveTitle.text =
            String.format(
                context.getString(R.string.predictive_sleep_inactive_state_title),
                childName
            )
        binding.inactiveMessage.text =
            String.format(
                context.getString(R.string.predictive_sleep_inactive_state_message),
                childName
            )
    }

    /**
     * Shows the spinner inside the active/loading card, with a message naming the child.
     */
    private fun showLoadingState(childName: String) {
        binding.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.activeAndLoadingCard.visibility = View.VISIBLE
        binding.inactiveCard.visibility = View.GONE
        binding.sessionInProgressCard.visibility = View.GONE

        binding.activePredictiveSleepMessage.text =
            String.format(
                context.getString(
                    R.string.predictive_sleep_loading_state_message
                ), childName
            )

        // Show loading indicator
        binding.loadingIndicator.isVisible = true
        // INVISIBLE keeps the icon's layout space, so the card does not shift when the icon comes
        // back. The handler is cleared so a hidden refresh or help icon cannot fire.
        binding.actionIcon.visibility = View.INVISIBLE
        binding.actionIcon.setOnClickListener(null)
    }

    /**
     * The window start is formatted with toAmPmString and placed after the child's name in the
     * message. actionIcon becomes a help button.
     */
    private fun showActiveState(childName: String, sleepWindowStart: OffsetDateTime) {
        binding.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        binding.activeAndLoadingCard.visibility = View.VISIBLE
        binding.inactiveCard.visibility = View.GONE
        binding.sessionInProgressCard.visibility = View.GONE

        val formattedTime = sleepWindowStart.toAmPmString()

        binding.activePredictiveSleepMessage.text = String.format(
            context.getString(R.string.predictive_sleep_active_state_message),
            childName,
            formattedTime
        )

        // Show help button
        binding.actionIcon.visibility = View.VISIBLE
        binding.actionIcon.setImageResource(R.drawable.ic_global_help_circle)
        binding.actionIcon.imageTintList =
            ColorStateList.valueOf(DialogUtils.getThemeColor(context, R.attr.colorOnSurface))
        binding.actionIcon.setOnClickListener { handleActiveHelpClick(it) }
    }

    private fun showSessionInProgressState(childName: String, sessionStart: OffsetDateTime) {
        binding.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        binding.activeAndLoadingCard.visibility = View.GONE
        binding.inactiveCard.visibility = View.GONE
        binding.sessionInProgressCard.visibility = View.VISIBLE

        binding.sessionPromptText.text = context.getString(R.string.put_sock_on, childName)

        // Setup session timer
        val startTimeMillis = sessionStart.toEpochSecond() * 1000
        // A Chronometer-style base is measured on the elapsedRealtime clock, so the wall-clock
        // start is shifted by (elapsedRealtime − now). For example, a session that started 90 s
        // ago gives base = elapsedRealtime − 90000 and counts up from 1:30. toEpochSecond drops
        // the sub-second part of the start.
        binding.sessionTimer.apply {
            isCountDown = false
            base =
                SystemClock.elapsedRealtime() - System.currentTimeMillis() + startTimeMillis
            start()
        }
    }

    /**
     * Uses the same card as the active state. The message carries an inline add_sleep link, and
     * actionIcon is a help button.
     */
    private fun showWakeWindowState(childName: String, sleepWindowStart: OffsetDateTime) {
        binding.root.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
        binding.activeAndLoadingCard.visibility = View.VISIBLE
        binding.inactiveCard.visibility = View.GONE
        binding.sessionInProgressCard.visibility = View.GONE

        val formattedTime = sleepWindowStart.toAmPmString()

        val message = String.format(
            context.getString(R.string.predictive_sleep_wake_window_started_state_message),
            childName,
            formattedTime
        )

        // Handle text with clickable link
        setTextWithLink(
            binding.activePredictiveSleepMessage,
            message,
            context.getString(R.string.add_sleep),
            false,
            null,
        ) {
            // Tapping the link goes to the same callback as the Add sleep button.
            listener?.onAddSleepClick()
        }

        // Show help button
        binding.actionIcon.isVisible = true
        binding.actionIcon.setImageResource(R.drawable.ic_global_help_circle)
        binding.actionIcon.imageTintList =
            ColorStateList.valueOf(DialogUtils.getThemeColor(context, R.attr.colorOnSurface))
        binding.actionIcon.setOnClickListener { handleWakeWindowHelpClick(it) }
    }

    /**
     * Only the root is hidden; sub-card visibility is left as it was. Any later show method sets
     * all of it again.
     */
    private fun hideCard() {
        binding.root.isVisible = false
    }

    /**
     * The clicked view is not used by this handler or the five below; each one only forwards to
     * the listener.
     */
    private fun handleAddSleepClick(view: View) {
        listener?.onAddSleepClick()
    }

    private fun handleHelpClick(view: View) {
        listener?.onHelpClick()
    }

    private fun handleSessionClick(view: View) {
        listener?.onViewSessionClick()
    }

    private fun handleRefreshClick(view: View) {
        listener?.onRefreshClick()
    }

    /**
     * The active and wake-window help icons both end in onHelpClick, the same as helpButton, so
     * the listener cannot tell which one was tapped.
     */
    private fun handleActiveHelpClick(view: View) {
        listener?.onHelpClick()
    }

    private fun handleWakeWindowHelpClick(view: View) {
        listener?.onHelpClick()
    }

    interface Listener {
        fun onViewSessionClick()
        fun onAddSleepClick()
        fun onHelpClick()
        fun onRefreshClick()
    }
}
