package app.ui

import android.app.DatePickerDialog
import android.widget.EditText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Shows the date in the device's medium date format; null leaves the field empty.
 */
fun EditText.setBirthdateText(date: LocalDate?) {
    setTextKeepState(date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: "")
}

/**
 * A tap opens a date picker on startDate; the day picked goes to onPicked.
 */
fun EditText.setBirthdatePicker(startDate: LocalDate, onPicked: (LocalDate?) -> Unit) = setOnClickOpen {
    DatePickerDialog(
        context,
        { _, year, month, day -> onPicked(LocalDate.of(year, month + 1, day)) },
        startDate.year,
        startDate.monthValue - 1,
        startDate.dayOfMonth
    ).show()
}

/**
 * The field is not typed into: a tap runs open.
 */
fun EditText.setOnClickOpen(open: () -> Unit) {
    isFocusable = false
    setOnClickListener { open() }
}
