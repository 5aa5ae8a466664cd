/*
 * Shows one heart rate reading as a vertical, centred and padded column, holding either a bpm
 * number with its unit and a heart graphic or a no-reading group. Callers push data in through the
 * two properties. heartBpm chooses which group is visible and passes the number on to the heart
 * view. heartState passes the level to the heart view and recolours both texts through a coroutine
 * on the main dispatcher, and detaching cancels any recolour that is still pending.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.galbelia.sleep.R
import app.databinding.HeartRateBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.ui.HeartRateLevel
import app.util.themedColor

class HeartRateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: HeartRateBinding = HeartRateBinding.inflate(LayoutInflater.from(context), this)
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * -1 is the no-reading marker: it shows noReadingGroup and hides readingGroup, while any other
     * value, including 0, shows the reading. The text and the heart view still receive -1 as a
     * number while it is hidden.
     */
    var heartBpm: Int = -1
        set(value) {
            val c = binding
            if (value == -1) {
                c.noReadingGroup.visibility = VISIBLE
                c.readingGroup.visibility = INVISIBLE
            } else {
                c.noReadingGroup.visibility = INVISIBLE
                c.readingGroup.visibility = VISIBLE
            }
            c.bpmText.text = value.toString()
            c.heartView.currentHeartBeat = value
            field = value
        }
    /**
     * Starts at Normal and ignores any assignment equal to the current level, so assigning Normal
     * before any other level leaves both the text colour and the heart view untouched.
     */
    var heartState: HeartRateLevel = HeartRateLevel.Normal
        set(value) {
            val c = binding
            if (field == value)
                return

            // The colour change is posted to the main dispatcher and runs after this setter
            // returns. The heart view below is updated at once. Once the view is detached, pending
            // launches are cancelled; the scope stays usable for later launches.
            scope.launch {
                val context = context
                c.bpmText.setTextColor(themedColor(context, value.textColor, context.theme))
                c.bpmUnitText.setTextColor(themedColor(context, value.textColor, context.theme))
            }

            c.heartView.heartRateState = value
            field = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val padding = resources.getDimensionPixelOffset(R.dimen.padding_small)

        setPadding(padding, padding, padding, padding)
    }

    override fun onDetachedFromWindow() {
        job.cancelChildren()
        super.onDetachedFromWindow()
    }
}
