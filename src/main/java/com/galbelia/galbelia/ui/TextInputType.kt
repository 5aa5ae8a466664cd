/*
 * Maps integer codes to Android InputType flag sets through fromValue; each subclass fixes one
 * combination of class, variation and flag bits.
 */
package com.galbelia.galbelia.ui

import android.text.InputType

sealed class TextInputType(val inputType: Int) {

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = when (value) {
            0 -> DecimalTextInput()
            1 -> UriTextInput()
            2 -> MultilineTextInput()
            3 -> NumberInput()
            4 -> PasswordTextInput()
            5 -> PhoneInput()
            6 -> DecimalNumberInput()
            else -> PlainTextInput()
        }
    }

    class PlainTextInput : TextInputType(InputType.TYPE_CLASS_TEXT)
    class PhoneInput : TextInputType(InputType.TYPE_CLASS_PHONE)
    class UriTextInput : TextInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
    class PasswordTextInput : TextInputType(
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    )
    class MultilineTextInput : TextInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    class NumberInput : TextInputType(InputType.TYPE_CLASS_NUMBER)
    class DecimalTextInput : TextInputType(
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
    )

    class DecimalNumberInput : TextInputType(
        InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
    )
}
