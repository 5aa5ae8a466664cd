/*
 * Calls the given callback only when a broadcast carries the no-connectivity extra set to true; a
 * missing extra or false does nothing.
 */
package app.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver(private val callback: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.extras?.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY)?.let {
            if (it == true) {
                callback()
            }
        }
    }
}
