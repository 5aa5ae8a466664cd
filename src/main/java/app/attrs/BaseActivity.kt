package app.attrs

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. It holds the permission request in flight (see
 * app.ui.requestPermissions, request code 3456) and the back handler of the started fragment
 * (OwletFragment passes it in onStart and clears it in onStop).
 */
abstract class BaseActivity : AppCompatActivity() {
    var permissions: Array<String> = emptyArray()
    var permissionCallback: (Boolean) -> Unit = {}

    private var backHandler: () -> Boolean = { false }

    fun invokeLambda(handler: () -> Boolean) {
        backHandler = handler
    }

    /**
     * The fragment's handler goes first; back does the activity's default only when it returns
     * false.
     */
    override fun onBackPressed() {
        if (!backHandler()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3456) {
            val callback = permissionCallback
            permissionCallback = {}
            callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }
}
