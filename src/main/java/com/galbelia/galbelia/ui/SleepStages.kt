/*
 * Converts raw sleep state values into SleepState bands and groups consecutive points into graph
 * segments, each holding its start timestamp, stage and point count.
 */
package com.galbelia.galbelia.ui

import app.sleep.SleepStateDataPoint

/**
 * Ranges 1-5, 6-10 and 11-15 map to awake, light and deep; Int.MIN_VALUE means evaluating, and
 * null or any other value gives NONE.
 */
fun SleepStateDataPoint?.toSleepStage(): SleepState {
    val stage = this?.sleepState
    return when {
        stage == null -> SleepState.NONE
        isAwake(stage) -> SleepState.AWAKE
        isLightSleep(stage) -> SleepState.LIGHT
        isDeepSleep(stage) -> SleepState.DEEP
        stage == Int.MIN_VALUE -> SleepState.EVALUATING
        else -> SleepState.NONE
    }
}

fun List<SleepStateDataPoint>.buildGraphSegments(): List<GlobalHorizontalSleepGraph.DataPoint> {
    var currentDataPoint = GlobalHorizontalSleepGraph.DataPoint()
    var lastTimestamp = 0
    val segments = mutableListOf<GlobalHorizontalSleepGraph.DataPoint>()
    for (point in this) {
        val isNewState = currentDataPoint.state != point.toSleepStage()
        // Integer division means a gap of 119 gives 1 and continues the segment, while a gap of
        // 120 or more starts a new one even when the stage is unchanged.
        val timespan = (point.timestamp - lastTimestamp) / 60

        val shouldMakeNewSegment = isNewState || timespan > 1

        if (shouldMakeNewSegment) {
            val newSegment = GlobalHorizontalSleepGraph.DataPoint(
                timestamp = point.timestamp,
                state = point.toSleepStage(),
                count = 0
            )

            currentDataPoint = newSegment
            segments.add(newSegment)
        }

        lastTimestamp = point.timestamp

        // Each point adds one to the current segment's count; same-stage points at 6000, 6060 and
        // 6240 give two segments with counts 2 and 1.
        if (segments.lastIndex > -1) {
            val lastPoint = currentDataPoint.copy(count = currentDataPoint.count + 1)
            segments[segments.lastIndex] = lastPoint
            currentDataPoint = lastPoint
        }
    }
    return segments
}

private fun isAwake(value: Int) = value in 1..5

private fun isLightSleep(value: Int) = value in 6..10

private fun isDeepSleep(value: Int) = value in 11..15
