/*
 * Each hop builds the named activity with its intent through create, start, postCreate and resume,
 * and makes it visible unless it is already finishing. It then idles the main looper for six
 * seconds, so any activity it starts is recorded in its shadow. The loop ends when nothing was
 * started, when the intent names no component, or after five hops. tree prints one indented line
 * per visible view, and main turns the JUnit result into the process exit code.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the manifest's launcher activity through the application
 * class under Robolectric, follows the activities it starts, prints the view tree of the last one
 * with its texts and saves a screenshot to target/screen.png. Not a test: surefire doesn't run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest declares no launcher activity")
        var activity: Activity? = null
        var hops = 0
        // hops++ < 5 compares before incrementing, so at most five activities are built, even if
        // they keep starting one another.
        while (intent != null && hops++ < 5) {
            // Without an explicit component there is no class to build, so the loop stops on the
            // current activity.
            val name = intent.component?.className ?: break
            println("start: $name")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Activity>
            val controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume()
            activity = controller.get()
            // An activity that routes on while starting (the launcher) finishes before it is drawn.
            if (!activity.isFinishing) controller.visible()
            // idleFor advances Robolectric's clock, so work posted up to six seconds ahead runs
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        println(tree(root, 0))
        // A view that was never laid out has zero size, and createBitmap rejects a zero dimension,
        // so each side is raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The output folder is made if needed, relative to the working directory.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screen.png")
    }

    /**
     * A hidden view returns an empty string before its children are visited, so its whole subtree
     * is left out.
     */
    private fun tree(view: View, depth: Int): String {
        if (view.visibility != View.VISIBLE) return ""
        // Adds quoted text only for a TextView with non-empty text.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // getResourceEntryName throws for an id with no resource entry, and runCatching turns that
        // into no id shown.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val line = "  ".repeat(depth) + view.javaClass.simpleName + id + text
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).map { tree(group.getChildAt(it), depth + 1) } }
        // The filter drops the empty strings left by hidden children, so no blank lines appear.
        return (listOf(line) + (children ?: emptyList())).filter { it.isNotEmpty() }.joinToString("\n")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Running the class through JUnitCore lets it start from a plain main method instead
            // of a test task.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
