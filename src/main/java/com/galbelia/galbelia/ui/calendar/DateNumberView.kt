/*
 * A text view for one calendar day that paints a selection circle and a history dot behind its
 * number in onDraw. The setters only store flags, so a change shows at the next draw of the view.
 * Clicks go through setOnDateClickListener, which passes the view's tag to the listener only while
 * setCanClick(true) holds.
 */
package com.galbelia.galbelia.ui.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.galbelia.sleep.R

/**
 * One day of a calendar month: its number, a circle when selected, a dot when the day has sock
 * history (red when it had a red notification). Only a day that can be clicked tells its listener
 * its index (the view's tag).
 */
class DateNumberView(context: Context) : AppCompatTextView(context) {

    fun interface OnDateClickListener {
        fun onDateClick(index: Int)
    }

    private var canClick = false
    private var hasData = false
    private var selected = false
    private var redNotification = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.primary_disabled_text))
    }

    fun setDayOfWeek(day: String) {
        text = day
    }

    fun getDayOfWeek(): String = text.toString()

    fun setOnDateClickListener(listener: OnDateClickListener) {
        // canClick is read when the click happens, so a later setCanClick also governs a listener
        // set earlier. The tag must hold an Int, or the cast throws on click.
        setOnClickListener { if (canClick) listener.onDateClick(tag as Int) }
    }

    fun setCanClick(canClick: Boolean) {
        this.canClick = canClick
        // Text colour follows clickability: primary text when clickable, disabled text otherwise.
        setTextColor(ContextCompat.getColor(context, if (canClick) R.color.primary_text else R.color.primary_disabled_text))
    }

    fun getCanClick(): Boolean = canClick

    fun setDoesHaveData(hasData: Boolean) {
        this.hasData = hasData
    }

    fun setDateSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setRedNotification(redNotification: Boolean) {
        this.redNotification = redNotification
    }

    override fun onDraw(canvas: Canvas) {
        // The radius is a third of the shorter side; a 90×120 view gives a radius of 30.
        val radius = minOf(width, height) / 3f
        if (selected) {
            paint.color = ContextCompat.getColor(context, R.color.mint)
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
        if (hasData || redNotification) {
            paint.color = ContextCompat.getColor(context, if (redNotification) R.color.alert_red else R.color.mint_dark)
            // The dot sits radius × 1.25 below the centre, with a sixth of the radius. For radius
            // 30 that is 37.5 px down, with a radius of 5. Red wins over the dark mint, and a red
            // notification draws the dot even without data.
            canvas.drawCircle(width / 2f, height / 2f + radius + radius / 4, radius / 6, paint)
        }
        // Drawn after the circles so the day number stays on top of them.
        super.onDraw(canvas)
    }
}
