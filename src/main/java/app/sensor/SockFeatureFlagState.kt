/*
 * Holds the sleep-sock feature flags as one immutable value, each field a ClipsRowState<Boolean>
 * whose default instance is built once in the companion. reduce is a pure reducer. Actions that
 * are not FeatureFlagAction, and Subscribe or Refresh, return the given state unchanged. Update
 * rebuilds every field through its own valueFor. Cleanup goes back to the defaults. Several
 * initial values depend on the device's default locale country, read once when the companion is
 * initialized, so a later locale change does not alter them.
 */
package app.sensor

import app.featureflag.ClipsRowState
import app.preferences.Action
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import java.util.Locale

/**
 * Every constructor default points at a shared companion instance, so SockFeatureFlagState() with
 * no arguments reuses those same objects rather than building new ones.
 */
data class SockFeatureFlagState(
    val sleepRealTimeHeartRate: ClipsRowState<Boolean> = defaultSleepRealTimeHeartRate,
    val sleepRealTimeOxygenLevel: ClipsRowState<Boolean> = defaultSleepRealTimeOxygenLevel,
    val sleepHistoricalHeartRate: ClipsRowState<Boolean> = defaultSleepHistoricalHeartRate,
    val sleepHistoricalOxygenLevel: ClipsRowState<Boolean> = defaultSleepHistoricalOxygenLevel,
    val tenMinuteAverageOxygen: ClipsRowState<Boolean> = defaultTenMinuteAverageOxygen,
    val routineBuilder: ClipsRowState<Boolean> = defaultRoutineBuilder,
    val detailedChartsGraphs: ClipsRowState<Boolean> = defaultDetailedChartsGraphs,
    val oxygenScrollableChart: ClipsRowState<Boolean> = defaultOxygenScrollableChart,
    val heartRateScrollableChart: ClipsRowState<Boolean> = defaultHeartRateScrollableChart,
    val heartRateScrollableChartTooltip: ClipsRowState<Boolean> = defaultHeartRateScrollableChartTooltip,
    val liveSleep: ClipsRowState<Boolean> = defaultLiveSleep,
    val predictiveSleep: ClipsRowState<Boolean> = defaultPredictiveSleep,
    val sleepDetailAverageHeartRate: ClipsRowState<Boolean> = defaultSleepDetailAverageHeartRate,
    val sleepDetailAverageOxygen: ClipsRowState<Boolean> = defaultSleepDetailAverageOxygen,
    val hardcodedEducationalContent : ClipsRowState<Boolean> = defaultHardcodedEducationalContent,
) {

    /**
     * Companion properties initialize in textual order, so every default below exists before flags
     * and before any call to reduce.
     */
    companion object {
        /**
         * The fifth argument is initialValue and the sixth is description, as the named calls below
         * show; the map turns each variant string into the flag's Boolean value.
         */
        private val defaultSleepRealTimeHeartRate: ClipsRowState<Boolean> =
            ClipsRowState(
                "Real Time Heart Rate",
                "android_sleep_realtime_heart_rate",
                "off",
                mapOf("on" to true, "off" to false),
                false,
                "Show Sleep Sock heart rate in realtime on Home screen."
            )
        /**
         * isNotCanada() is evaluated once here, so the initial value is true for a locale such as
         * en_US and false for en_CA or fr_CA.
         */
        private val defaultSleepRealTimeOxygenLevel: ClipsRowState<Boolean> =
            ClipsRowState(
                "Real Time Oxygen Level",
                "android_sleep_realtime_oxygen_level",
                "off",
                mapOf("on" to true, "off" to false),
                isNotCanada(),
                "Show Sleep Sock oxygen level in realtime on Home screen."
            )
        /**
         * The historical heart rate flag starts false in every locale, and so does the oxygen flag
         * below; only the default variant "off" and the map differ from the locale-based entries.
         */
        private val defaultSleepHistoricalHeartRate: ClipsRowState<Boolean> =
            ClipsRowState(
                "Historical Heart Rate",
                "android_sleep_historical_heart_rate",
                "off",
                mapOf("on" to true, "off" to false),
                false,
                "Show historical heart rate data on History Session Details screen. Values from Firebase/Cleo."
            )
        private val defaultSleepHistoricalOxygenLevel: ClipsRowState<Boolean> =
            ClipsRowState(
                "Historical Oxygen Level",
                "android_sleep_historical_oxygen_level",
                "off",
                mapOf("on" to true, "off" to false),
                false,
                "Show historical oxygen level data on History Session Details screen. Values from Firebase/Cleo."
            )
        /**
         * From here on the keys use hyphens and the variants "enabled"/"notEnabled", where the
         * four flags above use underscores and "on"/"off". Each flag keeps its own map, so a
         * variant string is only understood by the flag whose map lists it.
         */
        private val defaultRoutineBuilder: ClipsRowState<Boolean> =
            ClipsRowState(
                "Routine Builder",
                "android-routine-builder",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                false,
                "Controls accessibility of routine builder including the floating action button, and which API and UI adapters are used for the history list, HistoryOverviewFragment."
            )
        private val defaultDetailedChartsGraphs: ClipsRowState<Boolean> =
            ClipsRowState(
                "Detailed Charts And Graphs",
                "android-detailed-charts-graph",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                initialValue = false,
                description ="Controls the visibility of the detailed charts and graphs on the DreamSleepEventDetailFragment."
            )
        /**
         * The oxygen chart follows the same locale rule as the real-time oxygen level, while the
         * heart rate chart below starts false everywhere.
         */
        private val defaultOxygenScrollableChart: ClipsRowState<Boolean> =
            ClipsRowState(
                "Oxygen Scrubbable Chart",
                "android-oxygen-scrubbable-chart",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                isNotCanada(),
                "Controls the visibility of the oxygen scrollable chart on the DreamSleepEventDetailFragment."
            )
        private val defaultHeartRateScrollableChart: ClipsRowState<Boolean> =
            ClipsRowState(
                "Heart Rate Scrubbable Chart",
                "android-heart-rate-scrubbable-chart",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                false,
                "Controls the visibility of the heart rate scrollable chart on the DreamSleepEventDetailFragment."
            )
        private val defaultHeartRateScrollableChartTooltip: ClipsRowState<Boolean> =
            ClipsRowState(
                "Heart Rate Scrubbable Chart Tooltip",
                "android-scrubbable-heart-rate-graph-tooltip",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                initialValue = false,
                description ="Controls the visibility of the heart rate scrollable chart on the DreamSleepEventDetailFragment."
            )
        private val defaultLiveSleep: ClipsRowState<Boolean> =
            ClipsRowState(
                "Live Sleep",
                "android-live-sleep",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                initialValue = false,
                description ="Toggle for the Live Sleep feature when user is about to log a Sleep Event for Routine Builder."
            )
        private val defaultPredictiveSleep: ClipsRowState<Boolean> =
            ClipsRowState(
                "Predictive Sleep",
                "android-predictive-sleep",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                initialValue = false,
                description ="Controls whether predictive sleep is available to the user or not."
            )
        /**
         * The initial value is the negation of isNotCanada(), so this flag starts true only when
         * the default locale country is CA. That is the opposite of the other locale-based flags.
         * Its map uses "show"/"hide" rather than "enabled"/"notEnabled".
         */
        private val defaultTenMinuteAverageOxygen: ClipsRowState<Boolean> =
            ClipsRowState(
                "Ten-minute Average Oxygen",
                "android-ten-minute-average-oxygen",
                "show",
                mapOf("show" to true, "hide" to false),
                !isNotCanada(),
                "Show the oxygen ten-minute average value on the sleep-quality indicator panel on the Dream-sock home screen."
            )
        private val defaultSleepDetailAverageHeartRate: ClipsRowState<Boolean> =
            ClipsRowState(
                "Sleep Detail Average Heart Rate",
                "android-sleep-detail-average-heart-rate",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                initialValue = false,
                description =
                "Controls the visibility of the average heart rate text on the DreamSleepEventDetailFragment."
            )
        /**
         * A positional initialValue is followed by a named description here, which Kotlin accepts
         * because the named argument comes last. Like the oxygen chart, it starts true outside
         * Canada.
         */
        private val defaultSleepDetailAverageOxygen: ClipsRowState<Boolean> =
            ClipsRowState(
                "Sleep Detail Average Oxygen",
                "android-sleep-detail-average-oxygen",
                "notEnabled",
                mapOf("enabled" to true, "notEnabled" to false),
                isNotCanada(),
                description =
                "Controls the visibility of the average oxygen text on the DreamSleepEventDetailFragment."
            )
        /**
         * This is the only flag whose default variant and initial value are both on, so a fresh or
         * cleaned-up state starts with it true in every locale.
         */
        private val defaultHardcodedEducationalContent: ClipsRowState<Boolean> =
            ClipsRowState(
                "Hardcoded Educational Content",
                "android-hard-coded-educational-content",
                "enabled",
                mapOf("enabled" to true, "notEnabled" to false),
                initialValue = true,
                description = "Uses the coded educational content on the Guide tab instead of the leanplum content",
            )
        
        /**
         * The list holds the very instances used as constructor defaults, in the same order as the
         * constructor parameters. It must stay below the default properties: placed above them, it
         * would be built while they are still null.
         */
        val flags: List<ClipsRowState<Boolean>> = listOf(
            defaultSleepRealTimeHeartRate,
            defaultSleepRealTimeOxygenLevel,
            defaultSleepHistoricalHeartRate,
            defaultSleepHistoricalOxygenLevel,
            defaultTenMinuteAverageOxygen,
            defaultRoutineBuilder,
            defaultDetailedChartsGraphs,
            defaultOxygenScrollableChart,
            defaultHeartRateScrollableChart,
            defaultHeartRateScrollableChartTooltip,
            defaultLiveSleep,
            defaultPredictiveSleep,
            defaultSleepDetailAverageHeartRate,
            defaultSleepDetailAverageOxygen,
            defaultHardcodedEducationalContent,
        )

        @JvmStatic
        fun reduce(action: Action, state: SockFeatureFlagState): SockFeatureFlagState {
            // The safe cast with an elvis return makes reduce give back the same state instance
            // for any Action that is not a FeatureFlagAction. The when needs no else branch
            // because these four cases cover every FeatureFlagAction, so a new subtype would have
            // to be handled here. On Update, each field derives its next value from its current
            // one and the action. A field added to the class but left out of this copy keeps its
            // old value through every update.
            return when (val featureFlagAction = action as? FeatureFlagAction ?: return state) {
                is FeatureFlagAction.Subscribe, is FeatureFlagAction.Refresh -> state
                is FeatureFlagAction.Update ->
                    state.copy(
                        sleepRealTimeHeartRate = state.sleepRealTimeHeartRate.valueFor(featureFlagAction),
                        sleepRealTimeOxygenLevel = state.sleepRealTimeOxygenLevel.valueFor(featureFlagAction),
                        sleepHistoricalHeartRate = state.sleepHistoricalHeartRate.valueFor(featureFlagAction),
                        sleepHistoricalOxygenLevel = state.sleepHistoricalOxygenLevel.valueFor(featureFlagAction),
                        tenMinuteAverageOxygen = state.tenMinuteAverageOxygen.valueFor(featureFlagAction),
                        routineBuilder = state.routineBuilder.valueFor(featureFlagAction),
                        detailedChartsGraphs = state.detailedChartsGraphs.valueFor(featureFlagAction),
                        oxygenScrollableChart = state.oxygenScrollableChart.valueFor(featureFlagAction),
                        heartRateScrollableChart = state.heartRateScrollableChart.valueFor(featureFlagAction),
                        heartRateScrollableChartTooltip = state.heartRateScrollableChartTooltip.valueFor(
                            featureFlagAction
                        ),
                        liveSleep = state.liveSleep.valueFor(featureFlagAction),
                        predictiveSleep = state.predictiveSleep.valueFor(featureFlagAction),
                        sleepDetailAverageHeartRate = state.sleepDetailAverageHeartRate.valueFor(
                            featureFlagAction
                        ),
                        sleepDetailAverageOxygen = state.sleepDetailAverageOxygen.valueFor(featureFlagAction),
                        hardcodedEducationalContent = state.hardcodedEducationalContent.valueFor(featureFlagAction)
                    )
                // Cleanup throws away all updated values and returns the companion defaults,
                // including the locale-based initial values computed at startup.
                FeatureFlagAction.Cleanup -> SockFeatureFlagState()
            }
        }

        /**
         * Only the country codes are compared; language and variant are ignored. The function
         * reads the current default locale on every call, but the flag defaults above capture its
         * result just once.
         */
        fun isNotCanada(): Boolean {
            // A locale with no country, such as a bare "en", has an empty country string that
            // differs from CA, so it counts as not Canada and returns true.
            return Locale.getDefault().country != Locale.CANADA.country
        }
    }
}
