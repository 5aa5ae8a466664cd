/*
 * Draws a horizontal sleep-stage bar with an optional vertical grid and a draggable marker line,
 * and reports the marker's place as a fraction of the view width. Assigning sleepStateDataPoints
 * toggles label visibility in an inflated binding through main-thread coroutines and requests a
 * redraw, and onDraw lays each point out as a one-minute slot across the full width. Touches go
 * through a GestureDetector into a Scroller, and computeScroll feeds the scroller's position into
 * the overridden scrollTo, which clamps it, stores it in markerPositionX and notifies the
 * listener. Float.MAX_VALUE in markerPositionX means the marker is pinned to the right edge,
 * wherever that is at draw time.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import app.attrs.StyleableAttrs

import com.galbelia.sleep.R

import app.sleep.SleepStateDataPoint

import app.databinding.FragmentSleepDetailBinding

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.ui.dpToPx

class DreamSockSleepGraphView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflated here with no parent, so showSleepGraph and showEmptyState change label visibility
     * on this binding instance.
     */
    private val binding = FragmentSleepDetailBinding.inflate(inflater)

    private val gridPath = Path()
    private val gridPaint = Paint()

    private val halfGridPath = Path()
    private val halfGridPaint = Paint()

    private val markerPath = Path()
    private val markerPaint = Paint()

    /**
     * Dash and gap lengths for the dashed half-grid lines, given in dp and converted to pixels
     * once at construction.
     */
    private val dashOn = 2.4f.dpToPx(resources)
    private val dashOff = 3.6f.dpToPx(resources)

    private val awakeSleepPaint = Paint()
    private val lightSleepPaint = Paint()
    private val deepSleepPaint = Paint()

    var sleepStateDataPoints = listOf<SleepStateDataPoint>()
        set(list) {
            // Only a list that differs by equals toggles the labels and redraws, so assigning an
            // equal list does nothing; the label change is launched before the field is stored.
            if (list != field) {
                if (list.isEmpty()) {
                    showEmptyState()
                } else {
                    showSleepGraph()
                }
                field = list
                postInvalidate()
            }
        }

    private var currentSession: Boolean = true

    /**
     * Parent job for the label coroutines; the scope runs on the main dispatcher so visibility
     * changes happen on the UI thread.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var barHeight: Int = 0
    private var markerHeight: Int = 0
    /**
     * Starts pinned to the right edge; the sentinel is resolved to the current width when used, so
     * the marker stays at the edge across size changes.
     */
    private var markerPositionX = Float.MAX_VALUE
    private val scroller = Scroller(context)

    /**
     * Lowest marker x in pixels; scrollTo and getResolvedMarkerPosition raise smaller values to
     * it, and fling uses it as its lower bound.
     */
    private val minMarkerPosition = 3f

    /**
     * Holds the fractional part of scroll deltas between onScroll calls, because startScroll takes
     * ints; two moves of 0.6 give dx 0.6 (moves 0, keeps 0.6), then 1.2 (moves 1, keeps about
     * 0.2).
     */
    private var scrollRemainder = 0f

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Stops any running fling or tap animation and drops the leftover fraction; returning true
        // makes the detector deliver the rest of the gesture.
        override fun onDown(event: MotionEvent): Boolean {
            scroller.forceFinished(true)
            scrollRemainder = 0f
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val currentX = getResolvedMarkerPosition()
            scroller.forceFinished(true)
            // Animates from the marker to the tap point with the default duration, using dx = tapX
            // - currentX; a marker at 300 and a tap at 120 gives dx -180.
            scroller.startScroll(
                currentX.toInt(),
                0,
                -(currentX - event.x).toInt(),
                0
            )
            ViewCompat.postInvalidateOnAnimation(this@DreamSockSleepGraphView)
            return true
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val currentX = getResolvedMarkerPosition()

            scroller.forceFinished(true)
            val dx = -distanceX + scrollRemainder
            scrollRemainder = dx - dx.toInt()
            // A zero duration makes the next computeScrollOffset jump straight to the final
            // position, which computeScroll then passes to scrollTo.
            scroller.startScroll(currentX.toInt(), 0, dx.toInt(), 0, 0)
            ViewCompat.postInvalidateOnAnimation(this@DreamSockSleepGraphView)
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            val currentX = getResolvedMarkerPosition()
            scroller.forceFinished(true)
            // Horizontal fling only, bounded between minMarkerPosition and the current width.
            scroller.fling(
                currentX.toInt(),
                0,
                velocityX.toInt(),
                0,
                minMarkerPosition.toInt(),
                getMaxMarkerPositionX().toInt(),
                0,
                0
            )
            ViewCompat.postInvalidateOnAnimation(this@DreamSockSleepGraphView)
            return true
        }
    }

    /**
     * Pixel x becomes a fraction of width, and the pinned sentinel becomes 1.0; with width 540, x
     * 270 reports 0.5.
     */
    private fun dispatchMarkerPosition(x: Float) {
        val position = if (x == Float.MAX_VALUE) {
            // Marker is pinned to the right end
            1.0f
        } else {
            x / width
        }
        markerListener?.onPositionChanged(position)
    }

    /**
     * Turns the sentinel into the current width and raises values below minMarkerPosition; other
     * values pass through unchanged.
     */
    private fun getResolvedMarkerPosition(): Float {
        // Float.MAX_VALUE means the marker is pinned to the right edge
        var currentX = markerPositionX

        if (markerPositionX == Float.MAX_VALUE) {
            currentX = getMaxMarkerPositionX()
        } else if (markerPositionX < minMarkerPosition) {
            currentX = minMarkerPosition
        }
        return currentX
    }

    /**
     * Declared after gestureListener because property initializers run in order, so the listener
     * is already set here.
     */
    private val gestureDetector = GestureDetectorCompat(context, gestureListener)

    // Access attributes
    private val barHeightAttr: Int?
    private val markerHeightAttr: Int?
    private val showGrid: Boolean
    private val gesturesEnabled: Boolean

    @ColorInt
    private val purpleMutedColor: Int

    @ColorInt
    private val lightPurpleMutedColor: Int

    @ColorInt
    private val orangeMutedColor: Int

    @ColorInt
    private val purpleColor: Int

    @ColorInt
    private val lightPurpleColor: Int

    @ColorInt
    private val orangeColor: Int

    /**
     * Dimension attributes left unset come back as -1 and are stored as null, so onMeasure falls
     * back to the measured height; unset colors fall back to the app's color resources.
     */
    init {
        val themedAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.SleepGraph)

        barHeightAttr = themedAttrs.getDimensionPixelSize(
            7, -1
        ).let { if (it == -1) null else it }

        markerHeightAttr = themedAttrs.getDimensionPixelSize(
            6, -1
        ).let { if (it == -1) null else it }

        showGrid = themedAttrs.getBoolean(9, true)
        gesturesEnabled = themedAttrs.getBoolean(8, false)
        purpleMutedColor = themedAttrs.getColor(
            4, ContextCompat.getColor(
                context, R.color.history_purple_muted
            )
        )
        lightPurpleMutedColor = themedAttrs.getColor(
            5, ContextCompat.getColor(
                context, R.color.history_purple_light_muted
            )
        )
        orangeMutedColor = themedAttrs.getColor(
            3, ContextCompat.getColor(
                context, R.color.history_orange_muted
            )
        )
        purpleColor = themedAttrs.getColor(
            1, ContextCompat.getColor(
                context, R.color.history_purple
            )
        )
        lightPurpleColor = themedAttrs.getColor(
            2, ContextCompat.getColor(
                context, R.color.history_purple_light
            )
        )
        orangeColor = themedAttrs.getColor(
            0, ContextCompat.getColor(
                context, R.color.history_orange
            )
        )
        // The typed array must be recycled only after every attribute read above.
        themedAttrs.recycle()

        gridPaint.apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.history_line)
            strokeWidth = 1f
        }

        halfGridPaint.apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.history_line)
            strokeWidth = 1f
            pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
        }

        markerPaint.apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.mint)
            strokeWidth = 3f
        }

        deepSleepPaint.apply {
            color = purpleColor
        }

        lightSleepPaint.apply {
            color = lightPurpleColor
        }

        awakeSleepPaint.apply {
            color = orangeColor
        }

        deepSleepPaint.style = Paint.Style.FILL_AND_STROKE
        lightSleepPaint.style = Paint.Style.FILL_AND_STROKE
        awakeSleepPaint.style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * While the scroller runs, each frame forwards its x to scrollTo, whose postInvalidate
     * schedules the next frame; once computeScrollOffset returns false the loop stops.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setLayerType(LAYER_TYPE_HARDWARE, null)

        if (showGrid) {
            // Eleven equal columns: solid lines on each boundary, dashed lines at each midpoint,
            // and a first solid line moved right by the stroke width so it is not clipped; width
            // 1100 gives solid lines at 1, 100, …, 1100 and dashed at 50, …, 1050.
            val period = width / 11f
            val half = period * 0.5f
            val initialOffset = gridPaint.strokeWidth

            gridPath.reset()
            halfGridPath.reset()

            gridPath.moveTo(initialOffset, 0f)
            gridPath.lineTo(initialOffset, height.toFloat())

            for (i in 1..11) {
                val x = i * period
                gridPath.moveTo(x, 0f)
                gridPath.lineTo(x, height.toFloat())
                halfGridPath.moveTo(x - half, 0f)
                halfGridPath.lineTo(x - half, height.toFloat())
            }

            canvas.drawPath(gridPath, gridPaint)
            canvas.drawPath(halfGridPath, halfGridPaint)
        }

        // Timestamps are read as seconds with one point per minute, and 60 is added so the last
        // point gets its own slot; points at 0 and 600 give 11 minutes, so each slot is width/11.
        // With an empty list the loop below draws nothing.
        val lastStartTime = sleepStateDataPoints.lastOrNull()?.timestamp?.plus(60) ?: 0
        val firstStartTime = sleepStateDataPoints.firstOrNull()?.timestamp ?: 0

        val contextPointsDuration = (lastStartTime - firstStartTime) / 60
        val pointWidth = width.toFloat() / contextPointsDuration

        // Centres the bar vertically: top at barY, bottom at height - barY.
        val barY = (height - barHeight) / 2
        val barYFloat = barY.toFloat()
        val barBottomYFloat = (height - barY).toFloat()
        sleepStateDataPoints.forEach { point ->
            val pointX = ((point.timestamp - firstStartTime) / 60) * pointWidth
            when (point.toSleepStage()) {
                SleepState.AWAKE -> {
                    // Each rect is drawn one pixel wider than its slot, so neighbouring slots
                    // overlap.
                    canvas.drawRect(
                        pointX,
                        barYFloat,
                        pointX + pointWidth + 1,
                        barBottomYFloat,
                        awakeSleepPaint
                    )
                }

                SleepState.LIGHT -> {
                    canvas.drawRect(
                        pointX,
                        barYFloat,
                        pointX + pointWidth + 1,
                        barBottomYFloat,
                        lightSleepPaint
                    )
                }

                SleepState.DEEP -> {
                    canvas.drawRect(
                        pointX,
                        barYFloat,
                        pointX + pointWidth + 1,
                        barBottomYFloat,
                        deepSleepPaint
                    )
                }
                else -> {}
            }
        }

        // The marker is drawn only while currentSession is true.
        if (currentSession) {
            val markerY = (height - markerHeight) / 2
            val markerBottomY = (height - markerY).toFloat()

            val x = getResolvedMarkerPosition()

            markerPath.reset()
            // The 3 px stroke is centred at x - 1.5, so it spans x - 3 to x and stays inside the
            // view at x = width.
            markerPath.moveTo(x - 1.5f, markerY.toFloat())
            markerPath.lineTo(x - 1.5f, markerBottomY)

            canvas.drawPath(markerPath, markerPaint)
        }
    }

    /**
     * Each height comes from its attribute or else from the spec size; with bar 40 and marker 60,
     * AT_MOST 100 gives height 60, while EXACTLY 50 gives 50 with the bar at 40 and the marker
     * clamped to 50.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        barHeight = barHeightAttr ?: MeasureSpec.getSize(heightMeasureSpec)
        markerHeight = markerHeightAttr ?: MeasureSpec.getSize(heightMeasureSpec)

        val height =
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                max(barHeight, markerHeight)
            } else {
                val h = MeasureSpec.getSize(heightMeasureSpec)
                val possibleHeight = max(barHeight, markerHeight)
                // When the wanted height does not fit, or the parent demands an exact height, the
                // view takes all of the available height, and both heights are clamped to it.
                if (possibleHeight > h || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                    barHeight = min(barHeight, h)
                    markerHeight = min(markerHeight, h)
                    h
                } else {
                    possibleHeight
                }
            }

        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    /**
     * With gestures disabled, touches go to the default View handling and the marker cannot be
     * moved.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (gesturesEnabled) {
            gestureDetector.onTouchEvent(ev)
        } else {
            super.onTouchEvent(ev)
        }
    }

    /**
     * Overrides View.scrollTo so the content never scrolls and x becomes the marker position,
     * while y is ignored; with width 540, x 600 pins the marker and reports 1.0, and x 1 becomes
     * 3.
     */
    override fun scrollTo(x: Int, y: Int) {
        val pos = x.toFloat()
        val newX = if (pos >= getMaxMarkerPositionX()) {
            Float.MAX_VALUE
        } else if (pos < minMarkerPosition) {
            minMarkerPosition
        } else {
            pos
        }

        markerPositionX = newX
        dispatchMarkerPosition(newX)
        postInvalidate()
    }

    /**
     * This is the view width, so it is 0 before the first layout.
     */
    private fun getMaxMarkerPositionX() = width.toFloat()

    private fun showSleepGraph() {
        scope.launch {
            binding.leftLabel.visibility = View.VISIBLE
            binding.rightLabel.visibility = View.VISIBLE
            binding.noDataLabel.visibility = View.GONE
        }
    }

    private fun showEmptyState() {
        scope.launch {
            binding.leftLabel.visibility = View.GONE
            binding.rightLabel.visibility = View.GONE
            binding.noDataLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Does not invalidate, so the change shows on the next draw.
     */
    fun setCurrentSession(value: Boolean) {
        currentSession = value
    }

    /**
     * Receives the marker x divided by width, or 1.0 while the marker is pinned to the right edge.
     */
    interface OnMarkerPositionChangedListener {
        fun onPositionChanged(percentBetweenStartAndEnd: Float)
    }

    /**
     * Holds at most one listener, and a new one replaces the old; while it is null, position
     * changes are not reported.
     */
    private var markerListener: OnMarkerPositionChangedListener? = null

    fun setOnMarkerPositionChangedListener(listener: OnMarkerPositionChangedListener) {
        markerListener = listener
    }

    companion object
}
