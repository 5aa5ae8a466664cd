/*
 * Loads an iframe for a URL into a WebView, with its height set from the available width divided
 * by 1.7777778. JavaScript is enabled and media may autoplay without a user gesture. The two
 * variants differ in where the width comes from and in what unit the margins are taken.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Point
import android.view.Display
import android.webkit.WebView
import androidx.window.layout.WindowMetricsCalculator

@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadHtmlIframe(display: Display, url: String, marginLeft: Int = 0, marginRight: Int = 0) {
    val point = Point()
    display.getSize(point)
    // Pixels are divided by density before the margins are subtracted, so the margins here are in
    // density-independent units. For example, 1080 px at density 3 with margins of 16 gives a
    // width of 328 and a height of about 184.5.
    val screenWidth = point.x / resources.displayMetrics.density - marginLeft - marginRight
    val frameVideo =
        "<html><body  style=\"padding: 0; margin: 0;\"><iframe width=\"$screenWidth\" " +
                "height=\"${screenWidth / 1.7777778f}\" " +
                "src=\"$url\" frameborder=\"0\" allowFullScreen></iframe></body></html>"
    settings.javaScriptEnabled = true
    settings.mediaPlaybackRequiresUserGesture = false
    loadData(frameVideo, "text/html", "utf-8")
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadWindowIframe(activity: Activity, url: String, marginLeft: Int, marginRight: Int) {
    val width = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(activity).bounds.width()
    // Here the margins are subtracted in pixels before dividing by density, and the iframe width
    // is left at 100%. For example, 1080 minus 48 and 48 gives 984, which at density 3 is 328 and
    // gives a height of about 184.5.
    val screenWidth = width - marginLeft - marginRight
    val data = """
        <html>
            <body style="padding: 0; margin: 0;">
                 <iframe height="${(screenWidth / resources.displayMetrics.density) / 1.7777778f}" style="width: 100%;" src="$url" frameborder="0" allowFullScreen></iframe>
            </body>
        </html>
    """.trimIndent()
    settings.javaScriptEnabled = true
    settings.mediaPlaybackRequiresUserGesture = false
    loadData(data, "text/html", "utf-8")
}
