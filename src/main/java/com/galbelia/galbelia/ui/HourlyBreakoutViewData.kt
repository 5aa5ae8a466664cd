/*
 * Immutable values for one hourly breakout entry: date, an optional number, divider position,
 * alert color, alert level and metric type.
 */
package com.galbelia.galbelia.ui

import app.sensor.AlertLevel
import history.MetricType
import java.util.Date

data class HourlyBreakoutViewData(
    val date: Date,
    val num: Int?,
    val position: HourlyBreakoutView.DividerPosition,
    val range: HourlyBreakoutView.AlertColor,
    val type: AlertLevel,
    val graphType: MetricType
)
