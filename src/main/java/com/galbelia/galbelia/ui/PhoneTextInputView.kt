package com.galbelia.galbelia.ui

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.PhoneTextInputBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * A phone number field with its country calling code: the code of the number set or of the country
 * picked (Country), else the device country's.
 */
class PhoneTextInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PhoneTextInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val phoneNumbers = PhoneNumberHelper()
    private var callingCode = phoneNumbers.getDialingPrefix(Locale.getDefault().country)

    init {
        binding.countryCodeLabel.text = "+$callingCode"
        binding.flagPicker.setOnClickListener { pickCountry() }
    }

    /** A list of the countries libphonenumber knows; the one tapped gives the calling code. */
    private fun pickCountry() {
        val countries = PhoneNumberUtil.getInstance().supportedRegions
            .map { Locale("", it).displayCountry to phoneNumbers.getDialingPrefix(it) }.sortedBy { it.first }
        AlertDialog.Builder(context).setItems(countries.map { "${it.first} +${it.second}" }.toTypedArray()) { _, i ->
            callingCode = countries[i].second
            binding.countryCodeLabel.text = "+$callingCode"
            // the number's watchers hear of the new code (My profile saves the number with it)
            binding.phone.text = binding.phone.text
        }.show()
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
