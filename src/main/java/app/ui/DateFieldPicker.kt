package app.ui

import android.app.DatePickerDialog
import com.galbelia.galbelia.ui.TextInputLayoutView
import extensions.setDate
import java.util.Calendar

/**
 * Opens a date picker on startSeconds (epoch seconds); the day picked is set on the field, then
 * onDateSet runs.
 */
fun TextInputLayoutView.showDatePicker(startSeconds: Double, onDateSet: () -> Unit): DatePickerDialog {
    val start = Calendar.getInstance().apply { timeInMillis = (startSeconds * 1000).toLong() }
    return DatePickerDialog(
        context,
        { _, year, month, day ->
            setDate(Calendar.getInstance().apply { clear(); set(year, month, day) })
            onDateSet()
        },
        start.get(Calendar.YEAR),
        start.get(Calendar.MONTH),
        start.get(Calendar.DAY_OF_MONTH)
    ).apply { show() }
}
