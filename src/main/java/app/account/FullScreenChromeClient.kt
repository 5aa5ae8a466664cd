/*
 * Hosts a WebView's full-screen custom view inside the given FrameLayout, forcing landscape while
 * it is shown and portrait once it is hidden.
 */
package app.account

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullScreenChromeClient(
    private val activity: Activity,
    private val fullScreen: FrameLayout
) : WebChromeClient() {

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        fullScreen.addView(view)
        fullScreen.visibility = View.VISIBLE
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onHideCustomView() {
        // Clears every child, not only the shown view, and always sets portrait rather than the
        // orientation used before.
        fullScreen.removeAllViews()
        fullScreen.visibility = View.GONE
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
