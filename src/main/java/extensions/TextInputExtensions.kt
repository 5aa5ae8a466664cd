package extensions

import androidx.core.widget.doAfterTextChanged
import com.galbelia.galbelia.ui.TextInputLayoutView
import java.text.DateFormat
import java.util.Calendar

/**
 * Runs onChange after each change of the field's text.
 */
fun TextInputLayoutView.addWatcher(onChange: () -> Unit) {
    editText.doAfterTextChanged { onChange() }
}

fun android.widget.EditText.addWatcher(onChange: () -> Unit) {
    doAfterTextChanged { onChange() }
}

/**
 * Hands each new text of the field to onChange.
 */
fun TextInputLayoutView.bindTextChanged(onChange: (String) -> Unit) {
    editText.doAfterTextChanged { onChange(it?.toString().orEmpty()) }
}

fun android.content.Context.toast(message: String) =
    app.ui.DialogUtils.showToast(this, message, android.widget.Toast.LENGTH_SHORT)

/**
 * Shows the date in the device's medium date format and keeps it for getDate; null clears both.
 */
fun TextInputLayoutView.setDate(calendar: Calendar?) {
    tag = calendar?.clone()
    setText(calendar?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it.time) } ?: "")
}

/**
 * The date set by setDate, in epoch seconds; null when none is set.
 */
fun TextInputLayoutView.getDate(): Long? = (tag as? Calendar)?.timeInMillis?.div(1000)
