/*
 * Wraps a Material text field in a FrameLayout: its android:hint becomes the field's label, and
 * the accessors pass text and change callbacks through to the inner edit text.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.doOnTextChanged
import app.databinding.TextInputLayoutBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TextInputLayoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the binding's views become this FrameLayout's
     * children.
     */
    private val binding = TextInputLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The field's label: the layout's android:hint.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).run {
            binding.textLayout.hint = getText(0)
            // A TypedArray must be recycled once read; index 0 is the hint, the only attribute
            // requested.
            recycle()
        }
    }

    val editText: TextInputEditText get() = binding.editText

    val textLayout: TextInputLayout get() = binding.textLayout

    val text: String get() = binding.editText.text.toString()

    fun setText(text: String) {
        binding.editText.setText(text)
    }

    fun setOnTextChangeListener(listener: (CharSequence?) -> Unit) {
        // Each call adds another watcher, and listeners set earlier stay registered.
        binding.editText.doOnTextChanged { text, _, _, _ -> listener(text) }
    }
}
