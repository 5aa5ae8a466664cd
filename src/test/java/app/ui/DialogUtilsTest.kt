/*
 * Checks DialogUtils.showDialog's callbacks under Robolectric: which callback each button runs,
 * that a one-button dialog has no cancel action, and that the dismiss listener runs after the
 * accept callback. The click helper presses a button and then idles the main looper, so that work
 * posted by the click, such as dismissal, finishes before the asserts.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun confirmRunsOnlyTheAcceptCallbackAndCloses() {
        val calls = mutableListOf<String>()
        val dialog = DialogUtils.showDialog(
            context, "Remove", "Remove the camera?", "Yes", "No",
            onAccept = { calls += "accept" }, onCancel = { calls += "cancel" },
        )

        dialog.click(AlertDialog.BUTTON_POSITIVE)

        assertEquals(listOf("accept"), calls)
        // Accepting also closes the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelRunsOnlyTheCancelCallback() {
        val calls = mutableListOf<String>()
        val dialog = DialogUtils.showDialog(
            context, "Remove", "Remove the camera?", "Yes", "No",
            onAccept = { calls += "accept" }, onCancel = { calls += "cancel" },
        )

        dialog.click(AlertDialog.BUTTON_NEGATIVE)

        // The negative button runs only onCancel, never onAccept.
        assertEquals(listOf("cancel"), calls)
    }

    @Test
    fun oneButtonDialogTakesItsActionAsTrailingLambdaAndHasNoCancel() {
        var accepted = 0
        // The trailing lambda is the accept action. The title is empty and no cancel label is
        // given.
        val dialog = DialogUtils.showDialog(context, "", "Go to the Wi-Fi settings", "OK") { accepted++ }

        // Passes when the negative button is either missing or has empty text.
        assertNull(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.text?.takeIf { it.isNotEmpty() })
        dialog.click(AlertDialog.BUTTON_POSITIVE)

        assertEquals(1, accepted)
    }

    @Test
    fun dismissListenerRunsAfterTheAcceptCallback() {
        val calls = mutableListOf<String>()
        val dialog = DialogUtils.showDialog(
            context, "Turn off base station", null, "Turn off", "Cancel",
            onAccept = { calls += "accept" },
            onDismissListener = { calls += "dismiss" },
        )

        dialog.click(AlertDialog.BUTTON_POSITIVE)

        // The order shows the dismiss listener firing after onAccept.
        assertEquals(listOf("accept", "dismiss"), calls)
    }
}
