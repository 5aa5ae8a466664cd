package testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds, then once more: work other threads finish (the
 * stand-ins, the app's IO) gets as long as a loaded machine needs. Each round moves the looper's
 * clock on by [step], for work posted with a delay. Past [timeoutMillis] the test fails.
 */
fun waitOnMainLooper(timeoutMillis: Long = 60_000, step: Duration = Duration.ZERO, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("waited ${timeoutMillis / 1000} s on the main looper and the condition never held")
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
