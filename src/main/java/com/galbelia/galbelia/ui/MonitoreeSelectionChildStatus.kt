/*
 * A FrameLayout that inflates its status layout into itself and exposes getter/setter pairs for
 * two child views; the views hold all of its state.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.databinding.MonitoreeSelectionChildStatusBinding

class MonitoreeSelectionChildStatus @JvmOverloads constructor(
    layoutContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(layoutContext, attrs, defStyleAttr) {

    val inflater: LayoutInflater = layoutContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * The third argument attaches the inflated layout to this FrameLayout right away.
     */
    private val binding = MonitoreeSelectionChildStatusBinding.inflate(inflater, this, true)

    fun getMonitoreeStatus() = binding.statusText.text.toString()

    fun setMonitoreeStatus(status: String) {
        binding.statusText.text = status
    }

    /**
     * isVisible is true only when the view is VISIBLE, and setting false makes it GONE.
     */
    fun getAreFeetWiggling(): Boolean = binding.feetWiggling.isVisible

    fun setAreFeetWiggling(feetWiggling: Boolean) {
        binding.feetWiggling.isVisible = feetWiggling
    }
}
