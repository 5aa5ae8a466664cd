package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.databinding.TimeStatusPickerBinding
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import history.Selection
import java.text.DateFormat

/**
 * The day shown by a vital detail screen with a back and a forward button: each button picks its
 * side in historyState.timeStatusPicker, which the screen's graph follows.
 */
class TimeStatusPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NotchConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TimeStatusPickerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.navBack.setOnClickListener { pick(Selection.LEFT) }
        binding.navForward.setOnClickListener { pick(Selection.RIGHT) }
    }

    private fun pick(selection: Selection) {
        GalbeLiaApp.store.dispatch(HistoryAction.TimeStatusPicker(selection))
        showDate()
    }

    private fun showDate() {
        binding.date.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay.time)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showDate()
    }
}
