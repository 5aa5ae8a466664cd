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

    /** GradientSlider's (and AnimatedSliderView's) attributes. */
    val attrIdSet: IntArray get() = R.styleable.GradientSlider

    val GlobalCameraSingleReadingView: IntArray get() = R.styleable.GlobalCameraSingleReadingView

    /** 0: the module's title, shown in the header. */
    val DebugDrawerExpandableView: IntArray get() = R.styleable.DebugDrawerExpandableView

    /** RoutineBuilderDatePickerView's and RoutineBuilderTimePickerView's attributes (values/attrs.xml). */
    val routineBuilderDatePicker: IntArray get() = R.styleable.routineBuilderDatePicker

    val RoutineBuilderTimePickerView: IntArray get() = R.styleable.RoutineBuilderTimePickerView

    /** AnimatedOxygenDial's colours, sizes and text rotation. */
    val AnimatedDial: IntArray get() = R.styleable.AnimatedDial

    /** DreamSockSleepGraphView's colours, heights and switches. */
    val SleepGraph: IntArray get() = R.styleable.SleepGraph
}
