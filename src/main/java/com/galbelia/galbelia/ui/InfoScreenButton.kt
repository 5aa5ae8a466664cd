package com.galbelia.galbelia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.InfoScreenButtonBinding

class InfoScreenButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InfoScreenButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The button's word, from android:text in the layout.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            binding.copy.text = getText(0)
            recycle()
        }
    }

    fun setUrl(url: String) {
        binding.container.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    fun setAction(action: () -> Unit) {
        binding.container.setOnClickListener { action() }
    }
}
