/*
 * Activity extension helpers for runtime permission requests, hiding or showing the app in the
 * recents screen, theming, settings navigation and Material date and time pickers. Permission
 * requests go through a bit mask that buildPermissionList turns into manifest permission names.
 * requestPermissions stores that list and the callback on the BaseActivity, so nothing here
 * reports the outcome of the system dialog. handleIntentAction turns a UiEffect into a settings or
 * link launch and then dispatches a Dismiss navigation action. The picker helpers attach the
 * caller's callbacks and show the dialog through supportFragmentManager, which is why they need a
 * FragmentActivity.
 */
package app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.attrs.BaseActivity
import app.config.AppFlavor
import app.flow.state.UiEffect
import app.util.UnitSink
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import java.util.Calendar
import java.util.TimeZone

/**
 * Returns true only when every listed permission is currently granted; an empty array yields true
 * because all() holds when there is nothing to check.
 */
fun BaseActivity.hasAllPermissions(permissions: Array<String>): Boolean {
    return permissions.all { permission ->
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }
}

@SuppressLint("InlinedApi")
fun Activity.allowRecentsScreenshot() {
    // From API 33 the system call controls only the recents thumbnail; earlier versions clear
    // FLAG_SECURE, which also governs ordinary screenshots and screen recording of this window.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        setRecentsScreenshotEnabled(true)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

/**
 * Hides the app's content in the recents screen; placeholderColor defaults to the theme's
 * fullscreenBackground attribute, resolved through DialogUtils.getThemeColor.
 */
@Suppress("DEPRECATION")
@SuppressLint("InlinedApi")
fun Activity.blockRecentsScreenshot(
    @ColorInt placeholderColor: Int = DialogUtils.getThemeColor(this, R.attr.fullscreenBackground)
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        setRecentsScreenshotEnabled(false)
        // The primary, background, status bar and navigation bar colours all get the same
        // placeholder colour, so the task's recents entry is drawn in one colour.
        val description = ActivityManager.TaskDescription.Builder()
            .setPrimaryColor(placeholderColor)
            .setBackgroundColor(placeholderColor)
            .setStatusBarColor(placeholderColor)
            .setNavigationBarColor(placeholderColor)
            .build()
        setTaskDescription(description)
    } else {
        // Before API 33, FLAG_SECURE both blanks the recents preview and blocks screenshots and
        // screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}

/**
 * Maps each set bit of the mask to a manifest permission in a fixed order. For example, 0x0C gives
 * WRITE_EXTERNAL_STORAGE then CAMERA, and 0 gives an empty array.
 */
private fun buildPermissionList(permissions: Int): Array<String> {
    val permissionList = ArrayList<String>()
    if (permissions and 0x08 != 0) {
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    if (permissions and 0x04 != 0) {
        permissionList.add(Manifest.permission.CAMERA)
    }
    if (permissions and 0x10 != 0) {
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    if (permissions and 0x40 != 0) {
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    if (permissions and 0x20 != 0) {
        permissionList.add(Manifest.permission.RECORD_AUDIO)
    }
    if (permissions and 0x40 != 0 && Manifest.permission.ACCESS_FINE_LOCATION !in permissionList) {
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    if (permissions and 0x80 != 0) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older devices bit
        // 0x80 adds nothing, and a mask of just 0x80 yields an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    return permissionList.toTypedArray()
}

/**
 * Asks for the permissions named by the mask. onResult(true) is called at once when all are
 * already granted, including when the mask maps to no permissions at all.
 */
fun BaseActivity.requestPermissions(permissions: Int, onResult: (Boolean) -> Unit) {
    val permissionList = buildPermissionList(permissions)
    // The full list, not only the ungranted part, is kept on the activity.
    this.permissions = permissionList
    val hasAllPermissions = permissionList.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
    if (hasAllPermissions) {
        onResult(true)
    } else {
        // The callback is stored rather than called, so the answer from the system dialog has to
        // reach it through the activity; a later call replaces it.
        this.permissionCallback = onResult
        val missingPermissions = ArrayList<String>()
        permissionList.forEach { permission ->
            if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(permission)
            }
        }
        if (missingPermissions.isNotEmpty()) {
            // Only ungranted permissions go to the system dialog, and its result arrives in the
            // activity's onRequestPermissionsResult with request code 3456.
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 3456)
        }
    }
}

/**
 * Runs the side effect for a UiEffect: Back opens Wi-Fi settings, Refresh opens security settings,
 * Retry opens this app's notification settings, OpenLink opens the URL and Dismiss does nothing.
 */
fun BaseActivity.handleIntentAction(intentAction: UiEffect) {
    when (intentAction) {
        is UiEffect.Dismiss -> {
            // do nothing
        }

        is UiEffect.OpenLink -> DialogUtils.openLink(this, intentAction.url)

        is UiEffect.Back -> startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        is UiEffect.Refresh -> startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        is UiEffect.Retry -> {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // From API 26 the settings screen reads the package from the
            // android.provider.extra.APP_PACKAGE extra; older releases read app_package and
            // app_uid instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            } else {
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(intent)
        }
    }
    // Every branch, Dismiss included, ends here: a Unit goes to UnitSink, then an OpenIntent
    // carrying Dismiss is dispatched.
    UnitSink.emit(Unit)
    GalbeLiaApp.instance.dispatch(NavigationAction.OpenIntent(UiEffect.Dismiss))
}

/**
 * Chooses GlobalAppTheme when AppFlavor.isGlobal reports true for this activity, otherwise
 * AppTheme. setTheme affects only views inflated afterwards, so call it before setContentView.
 */
fun AppCompatActivity.applyAppTheme() {
    setTheme(
        if (AppFlavor.isGlobal(this)) {
            R.style.GlobalAppTheme
        } else {
            R.style.AppTheme
        }
    )
}

fun FragmentActivity.showDatePicker(
    @StringRes titleText: Int = R.string.select_date,
    @StringRes positiveButtonText: Int = R.string.ok,
    @StringRes negativeButtonText: Int = R.string.cancel,
    startDate: Long,
    onPositiveButtonClickListener: (Long) -> Unit,
    onNegativeButtonClickListener: ((View) -> Unit)? = null,
) {
    // startDate is the initial selection in milliseconds, and the positive callback receives the
    // chosen day as UTC milliseconds at midnight, as MaterialDatePicker reports it.
    val datePicker = MaterialDatePicker.Builder.datePicker()
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setTitleText(titleText)
        .setPositiveButtonText(positiveButtonText)
        .setNegativeButtonText(negativeButtonText)
        .setSelection(startDate)
        .build()

    datePicker.addOnPositiveButtonClickListener {
        onPositiveButtonClickListener(it)
    }

    onNegativeButtonClickListener?.let {
        datePicker.addOnNegativeButtonClickListener(it)
    }

    // show() commits a fragment transaction, so it throws if called after the activity has saved
    // its state.
    datePicker.show(supportFragmentManager, "date_picker")
}


fun FragmentActivity.showTimePicker(
    @StringRes titleText: Int = R.string.select_time,
    @StringRes positiveButtonText: Int = R.string.ok,
    @StringRes negativeButtonText: Int = R.string.cancel,
    startHour: Int,
    startMinute: Int,
    onPositiveButtonClickListener: (Calendar) -> Unit,
    onNegativeButtonClickListener: ((View) -> Unit)? = null,
) {
    // One Calendar in the default time zone is created per picker and reused by every positive
    // click.
    val calendar = Calendar.getInstance(TimeZone.getDefault())
    val timePicker = MaterialTimePicker.Builder()
        .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
        .setTimeFormat(TimeFormat.CLOCK_12H)
        .setTitleText(titleText)
        .setPositiveButtonText(positiveButtonText)
        .setNegativeButtonText(negativeButtonText)
        .setHour(startHour)
        .setMinute(startMinute)
        .build()

    // Only the hour and minute carry meaning in the Calendar passed on. Year, month and day are
    // set to 0, and seconds and milliseconds keep their values from creation. For example,
    // choosing 7:30 PM sets HOUR_OF_DAY to 19 and MINUTE to 30.
    timePicker.addOnPositiveButtonClickListener { _ ->
        calendar.set(0, 0, 0, timePicker.hour, timePicker.minute)
        onPositiveButtonClickListener(calendar)
    }

    onNegativeButtonClickListener?.let {
        timePicker.addOnNegativeButtonClickListener(it)
    }

    timePicker.show(supportFragmentManager, "time_picker")
}
