/*
 * Fragment extensions that reach the host activity, post work to the UI thread or view queue, and
 * show simple alert dialogs. Each dialog helper works only while the fragment has a context and
 * otherwise does nothing, returning null where it returns a dialog.
 */
package app.ui

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.attrs.BaseActivity
import com.galbelia.galbelia.MainActivity
import com.galbelia.sleep.R

/**
 * Valid only while attached to a MainActivity; the cast throws when the fragment is detached or
 * hosted by another activity.
 */
fun Fragment.mainActivity(): MainActivity = activity as MainActivity

/**
 * Same precondition, with BaseActivity as the required host type.
 */
val Fragment.owletActivity: BaseActivity get() = activity as BaseActivity

// Runs the lambda on the UI thread if the fragment is attached to an activity
fun Fragment.postToUiThread(lambda: () -> Unit) {
    activity?.runOnUiThread(lambda)
}

// Helper function to check view readiness before posting to event queue
fun Fragment.postWhenViewReady(lambda: () -> Unit) {
    // Nothing is posted when the view is already gone. The check inside runs again when the
    // message is handled, since the view may have been destroyed between posting and running.
    view?.post {
        if (view != null) {
            lambda()
        }
    }
}

/**
 * Delegates to DialogUtils.showDialog with both button labels resolved from string resources;
 * returns null when the fragment has no context.
 */
fun Fragment.showConfirmDialog(
    title: String,
    text: String,
    positiveStringId: Int = R.string.yes,
    negativeStringId: Int = R.string.no,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {},
    onDismissListener: DialogInterface.OnDismissListener? = null,
): AlertDialog? {
    return context?.let {
        DialogUtils.showDialog(
            context = it,
            title = title,
            message = text,
            acceptLabel = it.getString(positiveStringId),
            cancelLabel = it.getString(negativeStringId),
            onAccept = onPositive,
            onCancel = onNegative,
            onDismissListener = onDismissListener,
        )
    }
}

fun Fragment.showActionDialog(
    title: String,
    text: String,
    buttonStringId: Int = R.string.no,
    onClick: (DialogInterface, Int) -> Unit = { _, _ -> },
    onDismissListener: DialogInterface.OnDismissListener? = null,
): AlertDialog? {
    return context?.let {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(text)
        // The single button is the positive one. onClick gets the dialog and the button index, and
        // the dialog closes after it runs, as AlertDialog buttons do by default.
        builder.setPositiveButton(buttonStringId) { dialog, which ->
            onClick(dialog, which)
        }
        builder.setOnDismissListener(onDismissListener)
        builder.create()
        builder.show()
    }
}

fun Fragment.showMessageDialog(message: String) {
    context?.let {
        // The OK handler is empty because an AlertDialog button already dismisses the dialog.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
            }
            .create()
            .show()
    }
}

fun Fragment.showTitledMessageDialog(title: String, text: String) {
    context?.let {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(R.string.ok) { _, _ ->
            }
            .create()
            .show()
    }
}
