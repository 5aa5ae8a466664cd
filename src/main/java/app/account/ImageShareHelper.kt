/*
 * Copies a stream into a temporary file in the app's external downloads folder. It then wraps the
 * file in a FileProvider content URI and passes an ACTION_SEND intent of the given type to
 * success.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

internal object ImageShareHelper {

  @Throws(IOException::class)
  fun shareStream(
    context: Context,
    stream: InputStream,
    contentType: String,
    filePrefix: String,
    fileSuffix: String,
    success: (Intent) -> Unit,
    failure: (Exception) -> Unit
  ) {
    val file = File.createTempFile(filePrefix, fileSuffix, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
    file.deleteOnExit()

    FileOutputStream(file).use {
      // A copy error goes to failure and returns early, and use still closes the file. Creating
      // the file can still throw.
      try {
        stream.copyTo(it)
      } catch (e: Exception) {
        failure(e)
        return
      }
    }

    val contentUri = FileProvider.getUriForFile(context, "com.galbelia.sleep.provider", file)

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
      type = contentType
      putExtra(Intent.EXTRA_STREAM, contentUri)
    }
    success(shareIntent)
  }

}
