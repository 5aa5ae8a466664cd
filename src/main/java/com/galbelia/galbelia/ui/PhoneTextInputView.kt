package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.PhoneTextInputBinding
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale

/**
 * A phone number field with its country calling code: the code of the number set, else the
 * device country's.
 */
class PhoneTextInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PhoneTextInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val phoneNumbers = PhoneNumberHelper()
    private var callingCode = phoneNumbers.getDialingPrefix(Locale.getDefault().country)

    init {
        binding.countryCodeLabel.text = "+$callingCode"
    }

    val phoneEdit: TextInputEditText get() = binding.phone

    /** The number with its calling code, as "+15555550123"; empty when no number is entered. */
    val fullNumber: String
        get() = binding.phone.text?.toString().orEmpty().let { if (it.isEmpty()) "" else "+$callingCode$it" }

    /** No number, or one that can be a number of its country. */
    val isValid: Boolean
        get() = fullNumber.isEmpty() || phoneNumbers.isValidNumber(fullNumber)

    fun setPhoneNumber(number: String) {
        phoneNumbers.formatNumber(number)?.let { callingCode = it }
        binding.countryCodeLabel.text = "+$callingCode"
        binding.phone.setText(number.removePrefix("+$callingCode"))
    }
}
