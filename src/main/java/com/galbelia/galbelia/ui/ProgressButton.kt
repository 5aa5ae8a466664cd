/*
 * A MaterialButton that, while showProgress is true, clears its label, shows a spinning
 * CircularProgressDrawable as its icon and disables itself. Setting showProgress back to false
 * restores the last non-empty label. onTextChanged keeps that label up to date and ignores the
 * empty text set during progress, so the saved label survives.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import com.galbelia.sleep.R

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {

    /** When true, shows an indeterminate spinner and disables the button. */
    var showProgress = false
        set(value) {
            field = value
            // Applied on every assignment, so setting true twice builds and starts a new drawable
            // each time.
            applyProgressState(value)
        }

    /**
     * Holds the last non-empty label. It is restored when progress ends.
     */
    private var _idleText: String = text?.toString() ?: ""

    /**
     * Converts dp to whole pixels. For example, 22 dp at density 2.0 is 44 px, with fractions
     * truncated by toInt.
     */
    private fun dpToPx(dp: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
    ).toInt()

    private fun applyProgressState(inProgress: Boolean) {
        if (inProgress) {
            // Clearing the text also triggers onTextChanged, which ignores empty text, so
            // _idleText keeps the label.
            text = ""
            icon = CircularProgressDrawable(context).also {
                it.strokeCap = Paint.Cap.ROUND
                it.setStyle(CircularProgressDrawable.LARGE)
                it.start()
            }
            isEnabled = false
            iconSize = dpToPx(22)
            iconGravity = ICON_GRAVITY_TEXT_START
            iconTint = ContextCompat.getColorStateList(context, R.color.neutral_button_text)
        } else {
            text = _idleText
            icon = null
            isEnabled = true
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Empty text is skipped so the blank shown during progress never overwrites the saved
        // label.
        if (text != null && text.isNotEmpty()) {
            _idleText = text.toString()
        }
    }
}
