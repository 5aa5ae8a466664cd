/*
 * Adds a debug-drawer button that dumps the buffered logcat output through a child process and
 * shares it as a plain-text file. The process's output stream goes to ImageShareHelper.shareStream
 * under a filename prefix built from fixed values. On success the returned intent is wrapped in a
 * chooser and started. Both callbacks destroy the process.
 */
package app.debug

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.account.ImageShareHelper
import app.databinding.DebugLogsBinding
import com.galbelia.sleep.R
import io.palaima.debugdrawer.base.DebugModuleAdapter
import java.io.InputStream

/** Shares a dump of the device logcat output */
class LogShareModule(callingActivity: AppCompatActivity) : DebugModuleAdapter() {
    private val activity = callingActivity
    private var binding: DebugLogsBinding? = null

    private fun shareLogs() {
        // Dots become underscores, so the prefix reads dreamProd_3_4_2_41001_.
        val version = "3.4.2".replace('.', '_')
        val filename = "dreamProd_${version}_41001_"
        // With -d, logcat prints the current buffer and exits instead of following it, so the
        // stream has an end.
        val process = Runtime.getRuntime().exec("logcat -d")
        // Nothing is written to the child's standard input, so it is closed at once.
        process.outputStream.close()
        val stream: InputStream = process.inputStream
        // shareStream receives the type, the prefix and the .txt suffix separately. The callbacks
        // toggle shareButton through binding!!, so the view must already exist.
        ImageShareHelper.shareStream(activity, stream, "text/plain", filename, ".txt", success = {
            process.destroy()
            binding!!.shareButton.isEnabled = true
            val title = activity.getString(R.string.debug_drawer_share_logs_title, activity.getString(R.string.app_name))
            val chooser = Intent.createChooser(it, title)
            activity.startActivity(chooser)
        }, failure = {
            process.destroy()
            binding!!.shareButton.isEnabled = false
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): View {
        binding = DebugLogsBinding.inflate(inflater)
        binding!!.shareButton.setOnClickListener(::onShareClick)

        return binding!!.root
    }

    private fun onShareClick(view: View) {
        shareLogs()
    }
}
