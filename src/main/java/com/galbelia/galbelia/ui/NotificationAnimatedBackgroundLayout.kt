/*
 * Shows a FrameLayout background that either holds a steady border color or blinks between an
 * opaque on color and a translucent off color. setBorderValues picks the type and builds a
 * two-layer TransitionDrawable. It then launches a main-dispatcher coroutine that runs
 * forwardTransitionLoop and reverseTransitionLoop in turn. All such coroutines are children of one
 * shared job, so detaching cancels them and attaching again relaunches a loop that was cancelled
 * that way.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.galbelia.sleep.R
import app.ui.setAlphaPercent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationAnimatedBackgroundLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Parent of every coroutine launched through uiScope; detaching cancels only its children, so
     * the job stays usable for later launches.
     */
    private val scopeJob = Job()
    /**
     * Each access builds a new scope object, but every one shares scopeJob and runs on the main
     * thread.
     */
    private val uiScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.Main + scopeJob)
    /**
     * Null when no loop was started or after a type change; a cancelled job here means the loop
     * was stopped by a detach.
     */
    private var blinkJob: Job? = null
    private var borderType =
            NotificationBorderType.None
    /**
     * With the initial None type createBorderDrawable returns null, so both layers start as the
     * same on color.
     */
    private var borderDrawables: Array<ColorDrawable> = arrayOf(
        ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor)),
        createBorderDrawable(borderType, context) ?: ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor))
    )
    private var borderTransition =
            TransitionDrawable(borderDrawables)

    /**
     * Returns the translucent off layer for Red, Lavender and Yellow, or null otherwise. Color and
     * alpha are read from the borderType field, so it must run after that field is set, as
     * setBorderValues does.
     */
    private fun createBorderDrawable(type: NotificationBorderType, context: Context): ColorDrawable? {
        return when (type) {
            NotificationBorderType.Red -> {
                ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor)).also { colorDrawable ->
                    colorDrawable.setAlphaPercent(borderType.borderOffAlphaPercentage)
                }
            }
            NotificationBorderType.Lavender -> {
                ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor)).also { colorDrawable ->
                    colorDrawable.setAlphaPercent(borderType.borderOffAlphaPercentage)
                }
            }
            NotificationBorderType.Yellow -> {
                ColorDrawable(ContextCompat.getColor(context, borderType.borderOnColor)).also { colorDrawable ->
                    colorDrawable.setAlphaPercent(borderType.borderOffAlphaPercentage)
                }
            }
            else -> null
        }
    }

    // Alternates with forwardTransitionLoop until the scope's job is cancelled
    private suspend fun reverseTransitionLoop() {
        // Fades from the off layer back to the on layer; the delay is also where cancelling the
        // job takes effect.
        borderTransition.reverseTransition(borderType.millisOffToOn)
        delay(borderType.millisOffToOn.toLong())
        forwardTransitionLoop()
    }

    private suspend fun forwardTransitionLoop() {
        // Fades layer 0 into layer 1; for Red this is 250 ms plus 250 ms back, a 500 ms blink
        // cycle.
        borderTransition.startTransition(borderType.millisOnToOff)
        delay(borderType.millisOnToOff.toLong())
        reverseTransitionLoop()
    }

    private fun setBorderOnToOffColorTransition(value: TransitionDrawable) {
        // Cross-fade makes the on layer fade out while the off layer fades in, instead of drawing
        // the off layer over an opaque on layer.
        value.isCrossFadeEnabled = true
        borderTransition = value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The blink loop cancelled at detach starts again for the border type still set.
        if (blinkJob?.isCancelled == true) {
            blinkJob = uiScope.launch {
                forwardTransitionLoop()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Leaves blinkJob cancelled but non-null, which is how onAttachedToWindow knows to restart
        // it.
        scopeJob.cancelChildren()
        super.onDetachedFromWindow()
    }

    //region Border
    enum class NotificationBorderType(
            @ColorRes val borderOnColor: Int,
            val borderOffAlphaPercentage: Int,
            val millisOnToOff: Int,
            val millisOffToOn: Int
    ) {
        Red(
                borderOnColor = R.color.alert_animated_border_red_on,
                borderOffAlphaPercentage = 30,
                millisOnToOff = 250,
                millisOffToOn = 250
        ),
        Lavender(
                borderOnColor = R.color.alert_lavender,
                borderOffAlphaPercentage = 60,
                millisOnToOff = 333,
                millisOffToOn = 333
        ),
        Yellow(
                borderOnColor = R.color.alert_animated_border_yellow_on,
                borderOffAlphaPercentage = 60,
                millisOnToOff = 1000,
                millisOffToOn = 1000
        ),
        /**
         * Zero durations mark the types that keep a steady color without blinking.
         */
        Blue(
                borderOnColor = R.color.alert_animated_border_blue_on,
                borderOffAlphaPercentage = 0,
                millisOnToOff = 0,
                millisOffToOn = 0
        ),
        Cyan(
                borderOnColor = R.color.alert_animated_border_cyan_on,
                borderOffAlphaPercentage = 0,
                millisOnToOff = 0,
                millisOffToOn = 0
        ),
        None(
                borderOnColor = R.color.alert_animated_border_none,
                borderOffAlphaPercentage = 0,
                millisOnToOff = 0,
                millisOffToOn = 0
        )
    }

    fun setBorderValues(newNotificationBorderType: NotificationBorderType) {
        // An equal type returns early, so a running loop is not restarted mid-blink.
        if (borderType == newNotificationBorderType) return
        blinkJob?.cancel()
        // Cleared so a later attach does not relaunch a loop for the old type.
        blinkJob = null
        borderType = newNotificationBorderType

        val context: Context = this.context
        val borderOffColor: ColorDrawable? = createBorderDrawable(newNotificationBorderType, context)
        // For example, Blue has millisOnToOff 0 and no off drawable, so it gets a plain background
        // and no coroutine.
        if (borderType.millisOnToOff == 0 || borderOffColor == null) {
            background = ColorDrawable(
                    ContextCompat.getColor(this.context, borderType.borderOnColor)
            )
        } else {
            borderDrawables = arrayOf(
                    ColorDrawable(
                            ContextCompat.getColor(this.context, borderType.borderOnColor)
                    ),
                    borderOffColor
            )
            // Stores the new drawable in borderTransition before the launch, because both loop
            // functions read that field.
            setBorderOnToOffColorTransition(
                    TransitionDrawable(borderDrawables)
            )
            background = borderTransition
            // The loop never ends by itself. It stops when the border type changes or when the
            // view is detached.
            blinkJob = uiScope.launch {
                forwardTransitionLoop()
            }
        }
    }
    //endregion Border
}
