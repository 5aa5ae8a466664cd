/*
 * A collapsible section with a title header. Tapping the header or the chevron flips the expanded
 * flag, swaps the chevron icon and shows or hides the body. The title comes from the first
 * styleable attribute, and children added to this view go into the body.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.attrs.StyleableAttrs
import app.databinding.DebugDrawerBinding
import com.galbelia.sleep.R

class DebugDrawerExpandableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var expanded = false
    private val binding = DebugDrawerBinding.inflate(LayoutInflater.from(context), this, /* attachToRoot = */true)

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, StyleableAttrs.DebugDrawerExpandableView).run {
                getString(0).let {
                    binding.title.text = it
                }
                recycle()
            }
        }

        binding.header.setOnClickListener { toggle(it) }
        binding.chevron.setOnClickListener { toggle(it) }
    }

    private fun toggle(view: View) {
        expanded = !expanded
        @DrawableRes val chevronDrawableId = if (expanded) R.drawable.ic_up_chevron else R.drawable.ic_down_chevron
        binding.chevron.setImageDrawable(ContextCompat.getDrawable(view.context, chevronDrawableId))
        binding.content.isVisible = expanded
    }

    /**
     * Children declared in XML arrive here and are moved into the collapsible body; the layout
     * params passed in are not used.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        binding.content.addView(child)
    }
}
