package app.attrs

import com.galbelia.sleep.R

/**
 * The attribute sets custom views read from their layout tags (values/attrs.xml).
 */
object StyleableAttrs {
    /** 0: the graph type, a history.MetricType name (oxygen, heart). */
    val HourlyBreakoutView: IntArray get() = R.styleable.HourlyBreakoutView

    /** 0: show hours and minutes (true) or decimal-style hours (false). */
    val SleepDetailsBarGraphView: IntArray get() = R.styleable.SleepDetailsBarGraphView
}
