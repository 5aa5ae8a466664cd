/*
 * Watches the store for one monitoree and turns that monitoree's record, the core app state, its
 * sock device and the device capabilities into a tooltip status, which it exposes as a StateFlow.
 * The init block maps each store state to an IntendedUseRangeState, drops repeats using that
 * class's field-by-field equals, and passes each new value to updateState. updateState dispatches
 * the tooltip-shown action when needed, works out whether health notifications are enabled, and
 * replaces the state with the result of buildStatus. buildStatus picks the title and tooltip kind
 * from the notification policy computed from birth date and weight; a missing or non-child
 * monitoree instead dispatches a navigation action that hides the info page.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.LocaleInfo
import app.account.StringResource
import app.account.TimeZoneProvider
import app.account.WeightConverter
import app.audio.AppState
import app.flow.state.NavigationEvent
import app.health.NotificationPolicy
import app.health.notificationPolicy
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import app.util.Clock
import account.store.DeviceCapabilitiesState
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.CoreAppAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The clock, time zone and locale are injected, so the age, the 18-month deadline and its
 * formatting all depend on these providers and not on the system defaults.
 */
internal class IntendedUseRangeViewModel(
    private val monitoreeId: String,
    private val store: Store<AppState2>,
    private val localeProvider: LocaleInfo,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateTimeProvider: Clock
) : ViewModel() {

    /**
     * Starts as HIDDEN so that collectors see a value before the first store emission. Only
     * updateState writes it afterward.
     */
    private val mutableState = MutableStateFlow<TooltipStatus>(TooltipStatus.HiddenStatus.HIDDEN)
    val state: StateFlow<TooltipStatus> = mutableState

    /**
     * Reads the locale once, at construction. The LONG localized style is used only for the
     * deadline date in the approaching and past-limit titles.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
        .withLocale(localeProvider.defaultLocale)

    init {
        // The collection runs in viewModelScope and stops when the ViewModel is cleared.
        // distinctUntilChanged depends on IntendedUseRangeState.equals. Without it, every
        // unrelated store change would rebuild the status and could dispatch the tooltip-shown
        // action again.
        IntendedUseRangeFlow(store.stateFlow, monitoreeId)
                .distinctUntilChanged()
                .onEach { updateState(it.selectedMonitoree, it.coreAppState, it.smartSock, it.deviceCapabilitiesState) }
                .launchIn(viewModelScope)
    }

    private fun updateState(
            selectedMonitoree: Reference.Monitoree?,
            coreAppState: AppState,
            smartSockDevice: SockDevice2?,
            deviceCapabilitiesState: DeviceCapabilitiesState
    ) {
        // A null monitoree, or one that is not a ChildMonitoree, hides the info page and returns
        // early. In that case mutableState keeps whatever status it last held.
        val monitoree = selectedMonitoree as? Reference.Monitoree.ChildMonitoree ?: run {
            showFullScreenNavigation()
            return
        }

        // The `!= true` test treats both a missing map entry (null) and an explicit false as "not
        // yet shown". The action is dispatched again on each distinct emission until the core
        // state records true for this id.
        if (coreAppState.intendedAgeRangeDialogShown[monitoree.id] != true) {
            store.dispatch(CoreAppAction.IntendedAgeRangeTooltipShownForMonitoree(monitoree.id))
        }

        // Holds the sock's dsn, not a status. It is null when the monitoree has no SockDevice2.
        val status = smartSockDevice?.dsn
        // Only FeatureStatus.Enabled counts as enabled. Any other capability state gives false.
        val areHealthNotificationsEnabled = deviceCapabilitiesState.getCapabilityState(status) == FeatureStatus.Enabled
        // The lambda ignores the previous value, so this is a plain replacement. StateFlow does
        // not emit again when the new status equals the current one.
        mutableState.update {
            buildStatus(monitoree, timeZoneProvider, dateTimeProvider, areHealthNotificationsEnabled)
        }
    }

    private fun buildStatus(
            selectedMonitoree: Reference.Monitoree.ChildMonitoree,
            timeZoneProvider: TimeZoneProvider,
            dateTimeProvider: Clock,
            areHealthNotificationsEnabled: Boolean
    ): TooltipStatus {
        val birthDateTimeStamp = selectedMonitoree.birthDate
        // The policy alone decides which branch of the when below is taken. The age and date
        // values computed next serve only as format arguments.
        val notificationPolicy = notificationPolicy(
                birthDateTimeStamp,
                selectedMonitoree.weight,
                timeZoneProvider,
                dateTimeProvider,
                areHealthNotificationsEnabled)
        val now = dateTimeProvider.nowLocalDateTime()

        // The birth timestamp is read as epoch seconds and converted to local time in the
        // provider's zone. When it is null, birthDate falls back to now, so ageInDays is 0 and the
        // deadline is 18 months from today.
        val birthDate = birthDateTimeStamp?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it.toLong()), ZoneId.of(timeZoneProvider.getTimeZone().id)) }
                ?: now

        // until with DAYS counts whole days only. For example, a birth 36.5 days before now gives
        // 36.
        val ageInDays = birthDate.until(now, ChronoUnit.DAYS).toInt()
        // Date on which the child reaches the 18-month age limit
        val deadline = birthDate.plusMonths(18).format(dateFormatter)
        val name = selectedMonitoree.firstName

        // Every visible status shares this subtitle, with the first name as its only argument.
        val subtitle = StringResource(
                R.string.global_approaching_or_exceeds_age_limit_tooltip_subtitle, listOf(name))

        return when (notificationPolicy) {
            NotificationPolicy.BirthDateStatus.TooYoung,
            NotificationPolicy.BirthDateStatus.ApproachingLimit,
            NotificationPolicy.BirthDateStatus.PastLimit -> {
                // Inside this branch, the else case can only be PastLimit.
                val title = when (notificationPolicy) {
                    NotificationPolicy.BirthDateStatus.TooYoung -> StringResource(
                            R.string.global_outside_age_tooltip_title, listOf(name, ageInDays))
                    NotificationPolicy.BirthDateStatus.ApproachingLimit -> StringResource(
                            R.string.global_approaching_age_limit_tooltip_title, listOf(name, deadline))
                    else -> StringResource(
                            R.string.global_exceeds_age_limit_tooltip_title, listOf(name, deadline))
                }
                // The block flag comes from the policy value itself. The disable-notifications
                // subtitle is requested only when notifications are currently enabled.
                TooltipStatus.OutsideOrApproachingStatus(
                        blockEnablingHealthNotifications = notificationPolicy.blockEnablingHealthNotifications,
                        title = title,
                        subtitle = subtitle,
                        showDisableHealthNotificationsSubtitle = areHealthNotificationsEnabled
                )
            }
            // Both weight-only policies produce the same title. The two parts of the converted
            // weight pair are passed in order after the name.
            NotificationPolicy.WeightStatus.UnderWeight, NotificationPolicy.WeightStatus.OverWeight -> {
                val pounds = WeightConverter.toPoundsAndOunces(selectedMonitoree.weight)
                TooltipStatus.OutsideIntendedWeightStatus(
                        title = StringResource(
                                R.string.global_exceeds_intended_weight_range_title_imperial,
                                listOf(name, pounds.first, pounds.second)),
                        subtitle = subtitle)
            }
            // Uses the combined age-and-weight title, but builds it as
            // OutsideIntendedWeightStatus. So enabling is not blocked, and the disable subtitle is
            // not shown.
            NotificationPolicy.RestrictedPolicy -> {
                val pounds = WeightConverter.toPoundsAndOunces(selectedMonitoree.weight)
                TooltipStatus.OutsideIntendedWeightStatus(
                        title = StringResource(
                                R.string.global_outside_age_and_weight_tooltip_title,
                                listOf(name, ageInDays, pounds.first, pounds.second)),
                        subtitle = subtitle)
            }
            // All of these policies hide the tooltip. Because HIDDEN is a single shared instance,
            // repeating it causes no new state emission.
            NotificationPolicy.SuppressedPolicy,
            NotificationPolicy.AllowedPolicy,
            NotificationPolicy.BirthDateStatus.UnknownBirthDate,
            NotificationPolicy.BirthDateStatus.Eligible,
            NotificationPolicy.WeightStatus.UnknownWeight,
            NotificationPolicy.WeightStatus.NormalWeight ->
                TooltipStatus.HiddenStatus.HIDDEN
        }
    }

    /**
     * Always returns true after dispatching. updateState calls it and ignores the result.
     */
    fun showFullScreenNavigation(): Boolean {
        // The tooltip is an info page: closing it hides the info page.
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }

    // Maps each store state to the parts of it this view model observes
    private class IntendedUseRangeFlow(
            private val flow: Flow<AppState2>,
            private val monitoreeId: String
    ) : Flow<IntendedUseRangeState> {
        /**
         * Works as a map operator: each upstream AppState2 is passed to IntendedUseRangeCollector,
         * which projects it and emits the result downstream.
         */
        override suspend fun collect(collector: FlowCollector<IntendedUseRangeState>) {
            flow.collect(IntendedUseRangeCollector(collector, monitoreeId))
        }

        internal class IntendedUseRangeCollector(
                private val collector: FlowCollector<IntendedUseRangeState>,
                private val monitoreeId: String
        ) : FlowCollector<AppState2> {

            override suspend fun emit(value: AppState2) {
                // Gives null when the map has no entry for this id. updateState handles that by
                // navigating away.
                val selectedMonitoree = value.core.firebaseDatabase.monitorees.get(monitoreeId)
                // The safe cast turns a missing sock, or one that is not a SockDevice2, into null.
                val smartSockDevice = value.getSockForMonitoree(monitoreeId) as? SockDevice2

                collector.emit(IntendedUseRangeState(
                        selectedMonitoree,
                        value.core.coreAppState,
                        smartSockDevice,
                        value.core.deviceCapabilitiesState))
            }
        }
    }

    /**
     * Not a data class, so equality is written by hand. Two states are equal only when all four
     * fields are equal, and this is the comparison distinctUntilChanged relies on.
     */
    private class IntendedUseRangeState(
            val selectedMonitoree: Reference.Monitoree?,
            val coreAppState: AppState,
            val smartSock: SockDevice2?,
            val deviceCapabilitiesState: DeviceCapabilitiesState) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is IntendedUseRangeState) {
                return false
            }

            if (selectedMonitoree != other.selectedMonitoree) {
                return false
            }

            if (coreAppState != other.coreAppState) {
                return false
            }

            if (smartSock != other.smartSock) {
                return false
            }

            return deviceCapabilitiesState == other.deviceCapabilitiesState
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable receiver returns 0 for null, so a missing monitoree
            // or sock does not throw here.
            var result = selectedMonitoree.hashCode()
            result = 31 * result + coreAppState.hashCode()
            result = 31 * result + smartSock.hashCode()
            result = 31 * result + deviceCapabilitiesState.hashCode()
            return result
        }

        override fun toString(): String {
            return "IntendedUseRangeReduxStates(" +
                    "selectedMonitoree=$selectedMonitoree" +
                    ", coreAppState=$coreAppState" +
                    ", smartSock=$smartSock" +
                    ", deviceCapabilitiesState=$deviceCapabilitiesState" +
                    ')'
        }
    }

    /**
     * The base class stores the four values privately. Subclasses either override the getters with
     * their own fields or, like HiddenStatus, inherit them as they are.
     */
    sealed class TooltipStatus(
            private val blockEnablingHealthNotifications: Boolean,
            private val intendedUseRangeTooltipTitle: StringResource,
            private val intendedUseRangeTooltipSubtitle: StringResource,
            private val showDisableHealthNotificationsSubtitle: Boolean) {
        open fun getSubtitle(): StringResource = intendedUseRangeTooltipSubtitle
        open fun getTitle(): StringResource = intendedUseRangeTooltipTitle
        open fun shouldShowDisableHealthNotificationsSubtitle() = showDisableHealthNotificationsSubtitle

        /**
         * Unlike the base class, this subclass exposes blockEnablingHealthNotifications as a
         * public property, so callers can read it directly.
         */
        class OutsideOrApproachingStatus(
                val blockEnablingHealthNotifications: Boolean,
                private val title: StringResource,
                private val subtitle: StringResource,
                private val showDisableHealthNotificationsSubtitle: Boolean) : TooltipStatus(blockEnablingHealthNotifications, title, subtitle, showDisableHealthNotificationsSubtitle) {

            override fun getSubtitle(): StringResource = this.subtitle
            override fun getTitle(): StringResource = this.title
            override fun shouldShowDisableHealthNotificationsSubtitle() = this.showDisableHealthNotificationsSubtitle

            /**
             * Compares all four values. This lets StateFlow skip emitting a rebuilt status that is
             * identical to the current one.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is OutsideOrApproachingStatus) {
                    return false
                }

                if (blockEnablingHealthNotifications != other.blockEnablingHealthNotifications) {
                    return false
                }

                if (title != other.title) {
                    return false
                }

                if (subtitle != other.subtitle) {
                    return false
                }

                return shouldShowDisableHealthNotificationsSubtitle() == other.shouldShowDisableHealthNotificationsSubtitle()
            }

            override fun hashCode(): Int {
                var result = if (blockEnablingHealthNotifications) 1 else 0
                result = 31 * result + title.hashCode()
                result = 31 * result + subtitle.hashCode()
                result = 31 * result + (if (shouldShowDisableHealthNotificationsSubtitle()) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "OutsideOrApproachingIntendedAgeRangeStatus(" + "blockEnablingHealthNotifications=" + blockEnablingHealthNotifications + ", intendedUseRangeTooltipTitle=" + getTitle() + ", intendedUseRangeTooltipSubtitle=" + getSubtitle() + ", showDisableHealthNotificationsSubtitle=" + shouldShowDisableHealthNotificationsSubtitle() + ')'
            }
        }

        /**
         * Fixes the block flag and the disable-subtitle flag to false.
         * shouldShowDisableHealthNotificationsSubtitle is not overridden, so the base class
         * returns that false.
         */
        class OutsideIntendedWeightStatus(
                private val title: StringResource,
                private val subtitle: StringResource) : TooltipStatus(
                blockEnablingHealthNotifications = false,
                intendedUseRangeTooltipTitle = title,
                intendedUseRangeTooltipSubtitle = subtitle,
                showDisableHealthNotificationsSubtitle = false
        ) {

            override fun getSubtitle(): StringResource = subtitle
            override fun getTitle(): StringResource = title

            /**
             * Only the title and subtitle can differ between instances, so these two are all that
             * equality compares.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is OutsideIntendedWeightStatus) {
                    return false
                }

                if (title != other.title) {
                    return false
                }

                return subtitle == other.subtitle
            }

            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + subtitle.hashCode()
                return result
            }

            override fun toString(): String {
                return "OutsideIntendedWeightRangeStatus(intendedUseRangeTooltipTitle=$title, intendedUseRangeTooltipSubtitle=$subtitle)"
            }
        }

        /**
         * The private constructor means HIDDEN is the only instance. Equality therefore falls back
         * to identity, and its title and subtitle are double-dash placeholders.
         */
        class HiddenStatus private constructor() : TooltipStatus(
                blockEnablingHealthNotifications = false,
                intendedUseRangeTooltipTitle = StringResource(R.string.double_dash),
                intendedUseRangeTooltipSubtitle = StringResource(R.string.double_dash),
                showDisableHealthNotificationsSubtitle = false
        ) {
            companion object {
                val HIDDEN = HiddenStatus()
            }
        }
    }
}
