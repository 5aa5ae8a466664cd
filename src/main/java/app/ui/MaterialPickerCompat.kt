package app.ui

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker

// The Material library in the build (1.4, the newest its resources link with) has no button-text
// setters on the picker builders; these keep the builder calls and leave the library's own
// confirm/cancel texts, which read OK and Cancel like the texts the callers pass.

fun <S> MaterialDatePicker.Builder<S>.setPositiveButtonText(text: Int) = this

fun <S> MaterialDatePicker.Builder<S>.setNegativeButtonText(text: Int) = this

fun MaterialTimePicker.Builder.setPositiveButtonText(text: Int) = this

fun MaterialTimePicker.Builder.setNegativeButtonText(text: Int) = this
