package app.ui

import android.app.AlertDialog
import android.content.Context
import ui.isAppInstalled
import ui.showGalbeLiaAppPopUp
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.galbelia.sleep.R

object DialogUtils {

    /**
     * Shows a dialog with one button, which runs onAccept and closes the dialog. An empty title
     * shows no title.
     */
    fun showDialog(
        context: Context,
        title: String,
        message: String?,
        acceptLabel: String,
        onAccept: () -> Unit = {},
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(acceptLabel) { _, _ -> onAccept() }
        .show()

    /**
     * Shows a dialog with an accept and a cancel button; each runs its callback and closes the
     * dialog. A null cancelLabel leaves the cancel button out.
     */
    fun showDialog(
        context: Context,
        title: String,
        message: String?,
        acceptLabel: String,
        cancelLabel: String?,
        onAccept: () -> Unit = {},
        onCancel: () -> Unit = {},
        onDismissListener: DialogInterface.OnDismissListener? = null,
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(acceptLabel) { _, _ -> onAccept() }
            .setOnDismissListener(onDismissListener)
        if (cancelLabel != null) {
            builder.setNegativeButton(cancelLabel) { _, _ -> onCancel() }
        }
        return builder.show()
    }

    /**
     * The one-button dialog from string resources; a null message shows none.
     */
    fun showDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int?,
        @StringRes acceptLabel: Int,
        onAccept: () -> Unit = {},
    ): AlertDialog = showDialog(
        context,
        context.getString(title),
        message?.let { context.getString(it) },
        context.getString(acceptLabel),
        onAccept,
    )

    /**
     * The two-button dialog from string resources; a null message shows none.
     */
    fun showDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int?,
        @StringRes acceptLabel: Int,
        @StringRes cancelLabel: Int,
        onAccept: () -> Unit = {},
        onCancel: () -> Unit = {},
    ): AlertDialog = showDialog(
        context,
        context.getString(title),
        message?.let { context.getString(it) },
        context.getString(acceptLabel),
        context.getString(cancelLabel),
        onAccept,
        onCancel,
    )

    /** The base station is registered but its sock is not known to be online; OK runs onAccept. */
    fun showOfflineDialog(context: Context, onAccept: () -> Unit): AlertDialog =
        showDialog(context, R.string.setup_base_offline_title, R.string.setup_base_offline_message, R.string.ok, onAccept)

    /** The sock is registered but waits for the other app to finish it; OK runs onAccept. */
    fun showPendingDialog(context: Context, onAccept: () -> Unit): AlertDialog =
        showDialog(context, R.string.setup_registration_pending_title, R.string.setup_registration_pending_message, R.string.ok, onAccept)

    /**
     * Tells the user that what they asked for (a review page, a link) can't be opened.
     */
    fun showUnavailable(context: Context) {
        showDialog(context, R.string.unavailable_title, R.string.unavailable_message, R.string.ok)
    }

    /**
     * Whether the maker's other app (the Care app), which sets up the sock kinds this app doesn't,
     * is installed: the same check as the Dream Sock setup's care conversion.
     */
    fun isOwletAppInstalled(context: Context): Boolean = context.isAppInstalled()

    /** Opens the maker's other app, or says it can't. */
    fun openApp(context: Context) = context.showGalbeLiaAppPopUp()

    /**
     * Opens the link in the app that handles it (the browser for web links).
     */
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens this app's page in the system settings.
     */
    fun openSettings(context: Context) {
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
        )
    }

    fun showToast(context: Context?, text: String, duration: Int) {
        context?.let { Toast.makeText(it, text, duration).show() }
    }

    /**
     * The color a theme attribute of the context's theme resolves to.
     */
    @ColorInt
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /**
     * The SSID of the Wi-Fi network the phone is on, without quotes; null when unknown.
     */
    @Suppress("DEPRECATION")
    fun getCurrentWifiSsid(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val ssid = wifiManager?.connectionInfo?.ssid ?: return null
        return ssid.removeSurrounding("\"").takeUnless { it == WifiManager.UNKNOWN_SSID || it.isEmpty() }
    }
}
