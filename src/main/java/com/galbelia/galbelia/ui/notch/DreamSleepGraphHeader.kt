/*
 * Header view that inflates its layout into itself when constructed and then passes each value
 * straight to a bound child: the icon, the header text, the content text, and the tooltip icon's
 * visibility and click handler.
 */
package com.galbelia.galbelia.ui.notch

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.databinding.DreamSleepGraphHeaderBinding
import kotlin.Unit
import kotlin.jvm.JvmOverloads

class DreamSleepGraphHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
    NotchConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is attached to this view, so its children become part of this layout.
     */
    private val binding: DreamSleepGraphHeaderBinding = DreamSleepGraphHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTooltipAction(onTooltipClicked: (()->Unit)?) {
        // A null action clears the listener, so an earlier callback stops firing.
        if (onTooltipClicked == null) binding.tooltipIcon.setOnClickListener(null)
        else binding.tooltipIcon.setOnClickListener { onTooltipClicked.invoke() }
    }

    fun setTooltipVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tooltip takes no space.
        binding.tooltipIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setContentText(text: String) {
        binding.contentText.text = text
    }

    fun setHeaderText(text: String) {
        binding.headerText.text = text
    }

    fun setIcon(icon: Drawable?) {
        binding.icon.setImageDrawable(icon)
    }
}
