package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.SleepMovementGraphBinding

/**
 * The movement of a sleep event (sleep_movement_graph_view): a dot for each movement time on the
 * session's timeline, with its start and end time.
 */
class SleepMovementGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SleepMovementGraphBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun setTimeLabels(start: String, end: String) {
        binding.xAxisMin.text = start
        binding.xAxisMax.text = end
    }

    fun setMovements(movementTimes: List<Long>, startTime: Long, endTime: Long) {
        binding.movementGraph.data = BubbleTimelineGraphView.TimelineData(movementTimes, startTime, endTime)
    }
}
