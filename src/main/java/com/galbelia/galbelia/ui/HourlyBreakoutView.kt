/*
 * Builds and shows up to two days of hourly oxygen or heart rate readings as lists. loadBreakdown
 * reads day breakdowns from the app store, and buildBreakdown with addBreakdownItems turns each
 * hour into a HourlyBreakoutViewData carrying a colour, a displayed value and a divider position
 * that marks runs of consecutive hours. A coroutine on the main dispatcher then fills the two
 * RecyclerViews through applyDay and applyDayItems. That coroutine casts the list adapters, which
 * are only set in onAttachedToWindow, so the view must be attached by the time it runs; detaching
 * cancels it. The metric is fixed by a required styleable attribute read in init.
 */
package com.galbelia.galbelia.ui

import app.account.TimeGapChecker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attrs.StyleableAttrs
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout
import com.galbelia.sleep.R
import app.databinding.HourlyBreakoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import metrics.DayBreakdown
import metrics.HourValue
import metrics.MetricType
import recyclerviewadapters.HourlyBreakoutAdapter
import app.sensor.AlertLevel
import app.sensor.AlertTypeWithDate
import app.ui.colorForValue
import app.ui.epochSecondsToDate
import app.sensor.getDayBreakdowns
import app.ui.getHourlyHeartRateStatus
import app.ui.getLowOxygenStatusForHour
import app.util.isSameHour
import java.util.Calendar
import java.util.Locale

class HourlyBreakoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NotchConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: HourlyBreakoutBinding = HourlyBreakoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set once in init. It selects the alert lookup, the colour and value rules, the list title
     * colour and the metric passed to getDayBreakdowns.
     */
    private val graphType: history.MetricType
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * TOP means the row joins the previous hour, BOTTOM the next one, TOP_AND_BOTTOM both and NONE
     * neither; addBreakdownItems picks one per hour.
     */
    enum class DividerPosition {TOP, BOTTOM, TOP_AND_BOTTOM, NONE}
    enum class AlertColor {
        GREEN, YELLOW, RED, GREY;
    }
    companion object AlertColorResolver {
        /**
         * An hour that isSameHour matches with the alert's date is RED. Any other hour is coloured
         * by colorForValue on one of its readings: low for LOW, high for HIGH, normal for NONE,
         * and for HIGH_AND_LOW the low reading on oxygen charts and the high reading otherwise.
         */
        fun alertColor(
            alertType: AlertTypeWithDate,
            currentItem: HourValue,
            graphType: history.MetricType
        ): AlertColor {
            return when (alertType.alertType) {

                // BOTH HIGH + LOW
                AlertLevel.HIGH_AND_LOW -> {
                    val currentItemDate =
                        currentItem.timestamp.epochSecondsToDate()

                    if (currentItemDate.isSameHour(alertType.date)) {
                        AlertColor.RED
                    } else {
                        if (graphType == history.MetricType.OXYGEN) {
                            currentItem.low.toFloat().colorForValue(graphType)
                        } else {
                            currentItem.high.toFloat().colorForValue(graphType)
                        }
                    }
                }

                // HIGH ONLY
                AlertLevel.HIGH -> {
                    val currentItemDate =
                        currentItem.timestamp.epochSecondsToDate()

                    if (currentItemDate.isSameHour(alertType.date)) {
                        AlertColor.RED
                    } else {
                        currentItem.high.toFloat().colorForValue(graphType)
                    }
                }

                // LOW ONLY
                AlertLevel.LOW -> {
                    val currentItemDate =
                        currentItem.timestamp.epochSecondsToDate()

                    if (currentItemDate.isSameHour(alertType.date)) {
                        AlertColor.RED
                    } else {
                        currentItem.low.toFloat().colorForValue(graphType)
                    }
                }

                // NO ALERT
                AlertLevel.NONE -> {
                    currentItem.normal.toFloat().colorForValue(graphType)
                }
            }
        }

    }

    /**
     * Orders items by date, earliest first.
     */
    class TimeOrderComparator : Comparator<HourlyBreakoutViewData> {
        override fun compare(o1: HourlyBreakoutViewData, o2: HourlyBreakoutViewData): Int = compareValues(o1.date, o2.date)
    }

    /**
     * Uses the same ordering as TimeOrderComparator: by date, earliest first.
     */
    class RemovalOrderComparator : Comparator<HourlyBreakoutViewData> {
        override fun compare(o1: HourlyBreakoutViewData, o2: HourlyBreakoutViewData): Int = compareValues(o1.date, o2.date)
    }

    /**
     * Keys the result by each DayBreakdown's date string. mutableMapOf keeps insertion order, so
     * loadBreakdown's first and last keys follow the order of the days, and days that share a date
     * string add to one set.
     */
    private fun buildBreakdown(days: List<DayBreakdown>): MutableMap<String, LinkedHashSet<HourlyBreakoutViewData>> {
        val map = mutableMapOf<String, LinkedHashSet<HourlyBreakoutViewData>>()
        for (day in days) {
            addBreakdownItems(day.hours, map, day.date)
        }
        return map
    }

    private fun addBreakdownItems(
        hours: List<HourValue>,
        hourlyBreakdownMap: MutableMap<String, LinkedHashSet<HourlyBreakoutViewData>>,
        key: String
    ) {
        val iterator = hours.listIterator()

        while (iterator.hasNext()) {
            val hour = iterator.next()

            // After next(), previousIndex() is the index of hour, so prev and next are its
            // neighbours in the list; getOrNull gives null at either end.
            val prev = hours.getOrNull(iterator.previousIndex() - 1)
            // to check continuous
            val next = hours.getOrNull(iterator.previousIndex() + 1)

            // The ?: return leaves the whole method, not just this hour. Once an hour has no
            // status, or the graph type is SLEEP, SLEEP_DETAIL or TIME, no later hour of this day
            // is added.
            val alertTypeWithDate = when (graphType) {
                history.MetricType.OXYGEN -> {
                    GalbeLiaApp.store.state.core.firebaseDatabase.getLowOxygenStatusForHour(
                        hour.timestamp.epochSecondsToDate(),
                        GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
                    )
                }

                history.MetricType.HEART -> {
                    GalbeLiaApp.store.state.core.firebaseDatabase.getHourlyHeartRateStatus(
                        hour.timestamp.epochSecondsToDate(),
                        GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
                    )
                }

                history.MetricType.SLEEP, history.MetricType.SLEEP_DETAIL, history.MetricType.TIME -> {
                    null
                }
            } ?: return

            val color = alertColor(
                alertTypeWithDate,
                hour,
                graphType
            )

            val value = hourlyValue(alertTypeWithDate.alertType, hour)

            // Treats the previous hour as ending 3600 seconds after its timestamp and asks
            // TimeGapChecker whether that end and this hour's start lie within 61 minutes. For
            // example, a previous hour at 0 and this hour at 3600 compare 3600 with 3600.
            val prevContinuous =
                TimeGapChecker.isWithinMinutes(
                    prev?.timestamp?.plus(3600),
                    hour.timestamp,
                    61
                )

            // Applies the same test from this hour's end to the next hour's start.
            val nextContinuous =
                TimeGapChecker.isWithinMinutes(
                    hour.timestamp + 3600,
                    next?.timestamp,
                    61
                )

            // Both flags give TOP_AND_BOTTOM, only the previous one gives TOP, only the next one
            // gives BOTTOM, and neither gives NONE.
            when {
                prevContinuous && nextContinuous -> {
                    // MIDDLE segment
                    addItem(
                        hourlyBreakdownMap,
                        key,
                        HourlyBreakoutViewData(
                            hour.timestamp.epochSecondsToDate(),
                            value,
                            DividerPosition.TOP_AND_BOTTOM,
                            color,
                            alertTypeWithDate.alertType,
                            graphType
                        )
                    )
                }

                prevContinuous -> {
                    // LAST segment of a group
                    addItem(
                        hourlyBreakdownMap,
                        key,
                        HourlyBreakoutViewData(
                            hour.timestamp.epochSecondsToDate(),
                            value,
                            DividerPosition.TOP,
                            color,
                            alertTypeWithDate.alertType,
                            graphType
                        )
                    )
                }

                nextContinuous -> {
                    // FIRST segment of a group
                    addItem(
                        hourlyBreakdownMap,
                        key,
                        HourlyBreakoutViewData(
                            hour.timestamp.epochSecondsToDate(),
                            value,
                            DividerPosition.BOTTOM,
                            color,
                            alertTypeWithDate.alertType,
                            graphType
                        )
                    )
                }

                else -> {
                    // ISOLATED segment
                    addItem(
                        hourlyBreakdownMap,
                        key,
                        HourlyBreakoutViewData(
                            hour.timestamp.epochSecondsToDate(),
                            value,
                            DividerPosition.NONE,
                            color,
                            alertTypeWithDate.alertType,
                            graphType
                        )
                    )
                }
            }
        }
    }

    /**
     * Picks the row's number with the same reading choice alertColor uses outside the alert hour,
     * so a row's number and its colour come from the same reading.
     */
    private fun hourlyValue(
        alertType: AlertLevel,
        hourValue: HourValue
    ): Int {
        return when (alertType) {
            AlertLevel.HIGH_AND_LOW -> {
                // Prefer low for oxygen
                if (graphType == history.MetricType.OXYGEN) hourValue.low else hourValue.high
            }

            AlertLevel.HIGH -> {
                hourValue.high
            }

            AlertLevel.LOW -> {
                hourValue.low
            }

            AlertLevel.NONE -> {
                hourValue.normal
            }
        }
    }


    /**
     * Both differences are computed before the adapter changes and compare items with equals. If
     * the adapter already shows this day, it is updated in place: missing items are appended and
     * the list is re-sorted by date, then surplus items are removed. Otherwise the adapter is
     * switched to the new day and its items are replaced wholesale. Either way the whole list is
     * redrawn through notifyDataSetChanged.
     */
    private fun applyDayItems(key: String, list: ArrayList<HourlyBreakoutViewData>, adapter: HourlyBreakoutAdapter) {
        val excess = adapter.items - list
        val deficit = list - adapter.items
        if (adapter.currentDay == key) {
            if (deficit.isNotEmpty()) {
                adapter.items.addAll(deficit)
                adapter.items.sortWith(HourlyBreakoutView.TimeOrderComparator())
            }
            if (excess.isNotEmpty()) {
                adapter.items.removeAll(excess)
                adapter.items.sortWith(HourlyBreakoutView.RemovalOrderComparator())
            }
        } else {
            adapter.updateDay(key)
            adapter.items.clear()
            adapter.items.addAll(list)

        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Builds a new HourlyBreakoutViewData for each item, field by field, into a fresh ArrayList in
     * the set's insertion order.
     */
    private fun applyDay(day: String, dayData: LinkedHashSet<HourlyBreakoutViewData>, adapter: HourlyBreakoutAdapter) {
        val list = ArrayList<HourlyBreakoutViewData>()
        for (k in dayData) list.add(HourlyBreakoutViewData(k.date, k.num, k.position, k.range, k.type, k.graphType))
        applyDayItems(day, list, adapter)
    }

    /**
     * Creates the day's set on first use. Because it is a LinkedHashSet, an item equal to one
     * already present is not added twice, and the order of first insertion is kept.
     */
    private fun addItem(map: MutableMap<String, LinkedHashSet<HourlyBreakoutViewData>>, key: String, item: HourlyBreakoutViewData) {
        if (map.containsKey(key).not())
            map[key] = linkedSetOf(item)
        else
            map[key]!!.add(item)
    }

    /**
     * Treats any graphType other than OXYGEN and HEART as Oxygen when asking for day breakdowns,
     * and builds the map on the calling thread before the launch. The returned Job lets the caller
     * wait for or cancel the update, and it is also cancelled on detach.
     */
    fun loadBreakdown(calendar: Calendar): Job {
        val metricType = when (graphType) {
            history.MetricType.OXYGEN -> MetricType.Oxygen
            history.MetricType.HEART -> MetricType.HeartRate
            else -> MetricType.Oxygen
        }

        val map = buildBreakdown(GalbeLiaApp.store.state.sockState.smartSockHistoryState.getDayBreakdowns(calendar, metricType))

        return scope.launch {
            binding.breakoutContainer.visibility = VISIBLE
            // Zero days hide the container, one day hides the second list, and two days fill both
            // lists in map order. With more than two days the container is shown and nothing else
            // changes.
            when (map.size) {
                0 -> binding.breakoutContainer.visibility = GONE
                1 -> {
                    binding.secondDayTitle.visibility = GONE
                    binding.secondDayList.visibility = GONE
                    binding.firstDayTitle.text = map.keys.first()
                    applyDay(map.keys.first(), map.values.first(), binding.firstDayList.adapter as HourlyBreakoutAdapter)
                }
                2 -> {
                    binding.secondDayTitle.visibility = VISIBLE
                    binding.secondDayList.visibility = VISIBLE
                    binding.firstDayTitle.text = map.keys.first()
                    binding.secondDayTitle.text = map.keys.last()
                    applyDay(map.keys.first(), map.values.first(), binding.firstDayList.adapter as HourlyBreakoutAdapter)
                    applyDay(map.keys.last(), map.values.last(), binding.secondDayList.adapter as HourlyBreakoutAdapter)
                }
            }
        }
    }

    /**
     * New, empty adapters are installed on every attach, so a reattached view shows nothing until
     * loadBreakdown runs again. The decoration count checks stop a second divider from being added
     * when the view is reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.firstDayList.adapter = HourlyBreakoutAdapter(arrayListOf())
        binding.firstDayList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.firstDayList.itemAnimator?.changeDuration = 300L
        if (binding.firstDayList.itemDecorationCount == 0)
            binding.firstDayList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        binding.secondDayList.adapter = HourlyBreakoutAdapter(arrayListOf())
        binding.secondDayList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.secondDayList.itemAnimator?.changeDuration = 300L
        if (binding.secondDayList.itemDecorationCount == 0)
            binding.secondDayList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        // Oxygen titles use mint and heart titles use history_red; the TIME and sleep types keep
        // the layout's colours.
        when (graphType) {
            history.MetricType.OXYGEN -> {
                binding.firstDayTitle.setTextColor(ContextCompat.getColor(context, R.color.mint))
                binding.secondDayTitle.setTextColor(ContextCompat.getColor(context, R.color.mint))
            }
            history.MetricType.HEART -> {
                binding.firstDayTitle.setTextColor(ContextCompat.getColor(context, R.color.history_red))
                binding.secondDayTitle.setTextColor(ContextCompat.getColor(context, R.color.history_red))
            }
            history.MetricType.TIME -> {
            }

            history.MetricType.SLEEP_DETAIL -> {
            }

            history.MetricType.SLEEP -> {
            }
        }
    }

    /**
     * cancelChildren stops pending loadBreakdown updates but leaves the job active, so launches
     * still work after the view is reattached.
     */
    override fun onDetachedFromWindow() {
        job.cancelChildren()
        super.onDetachedFromWindow()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.HourlyBreakoutView)

        // The first styleable attribute is required. It must match a history.MetricType name once
        // uppercased, or this throws.
        graphType = history.MetricType.valueOf(a.getString(0)!!.uppercase(Locale.getDefault()))

        a.recycle()
    }
}
