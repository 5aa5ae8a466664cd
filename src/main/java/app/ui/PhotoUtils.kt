/*
 * Supports picking a profile image. launchImagePicker asks requestPermissions for permission, then
 * opens a chooser that offers the image picker and, when its lambda gets true, every installed
 * camera app set to write into a new temporary file. The file's content Uri goes to the caller
 * before the chooser starts, so the result handler already knows where a camera photo will be.
 * createCircleBitmap crops a bitmap to a circle, and isImageCaptureResult tells the two result
 * kinds apart.
 */
package app.ui

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.galbelia.galbelia.MainActivity
import com.galbelia.sleep.R
import java.io.File
import java.io.IOException

/**
 * createTempFile puts random characters between the prefix and ".jpg", so each call makes a new
 * file; if getExternalFilesDir returns null, Java uses its default temp directory instead.
 */
@Throws(IOException::class)
private fun createImageFile(activity: MainActivity, fileName: String): File =
        File.createTempFile(
                fileName,           /* prefix */
                ".jpg",              /* suffix */
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )

/**
 * Returns a new bitmap of the same size with only a centred circle of radius width / 2 kept; for a
 * 200x100 bitmap the circle has radius 100 and is cut off at the top and bottom.
 */
fun Bitmap.createCircleBitmap(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    val rect = Rect(0, 0, width, height)

    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)

    paint.color = -0xbdbdbe
    canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)

    // SRC_IN keeps this bitmap's pixels only where the circle was drawn, so everything outside it
    // stays transparent.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    canvas.drawBitmap(this, rect, rect, paint)

    return output
}

fun MainActivity.launchImagePicker(
        fragment: Fragment,
        onPhotoUriResult: (photoUri: Uri?) -> Unit
) {
    // Captured by the lambda so the same Uri is both handed to the caller and put into every
    // camera intent.
    var photoUri: Uri? = null
    val launchImagePickerIntent: (Boolean) -> Unit = {
        val possibleCameraIntents = ArrayList<Intent>()

        if (it) {
            // Can throw IOException, which leaves the lambda before any chooser is shown.
            val photoFile: File = createImageFile(this, "childProfilePicture")

            photoFile.also {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                photoUri = FileProvider.getUriForFile(
                        this,
                        "com.galbelia.sleep.provider",
                        it
                )
                // Called before the chooser starts, so the caller gets this Uri even if the user
                // then picks an existing image or cancels.
                onPhotoUriResult(photoUri)

                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // One capture intent per camera app, each writing to photoUri
                val listCam = packageManager.queryIntentActivities(takePictureIntent, 0)
                // Each copy is made explicit through both its component and its package, so the
                // chooser lists every camera activity as a separate choice.
                for (res in listCam) {
                    val packageName = res.activityInfo.packageName
                    val intent = Intent(takePictureIntent)
                    intent.component = ComponentName(packageName, res.activityInfo.name)
                    intent.setPackage(packageName)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    possibleCameraIntents.add(intent)
                }
            }
        }

        val media = ActivityResultContracts.PickVisualMedia()
        val input = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        val picIntent = media.createIntent(this, input)

        val chooserIntent = Intent.createChooser(
                picIntent,
                resources.getString(R.string.select_image_source)
        )
        chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                possibleCameraIntents.toTypedArray()
        )

        if (chooserIntent.resolveActivity(packageManager) != null) {
            // Request code 2 is what the fragment's result handler must check for; when nothing
            // resolves the chooser, nothing starts, yet onPhotoUriResult may already have run.
            fragment.startActivityForResult(chooserIntent, 2)
        }
    }

    this.requestPermissions(4, launchImagePickerIntent)
}

/**
 * Counts a result as a camera capture when it is null, has no data Uri, or its action is
 * ACTION_IMAGE_CAPTURE.
 */
fun isImageCaptureResult(data: Intent?) =
        data?.data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
