/*
 * Drives a screen where the user confirms a child's birth date and weight and ticks a
 * no-medical-issues box, then writes the result back and navigates on. UI state lives in a private
 * MutableStateFlow that takes values from the Redux store's stream and from user edits, and each
 * change recomputes whether Confirm is enabled. Confirming dispatches a monitoree update built
 * from the stored record plus the edited fields. It then opens either an information screen or a
 * device-education screen, depending on locale, birth-date status and weight status.
 */
package app.childinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LocaleInfo
import app.account.TimeZoneProvider
import app.account.Weight
import app.account.WeightConverter
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.health.NotificationPolicy
import app.health.birthDateStatusAt
import app.health.weightStatus
import logging.Analytics.AppLog
import app.preferences.Store
import app.redux.AppState2
import app.ui.getSockServices
import app.ui.isEuropeanCountry
import app.util.Clock
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.WriteAction
import com.galbelia.owletcore.firebase.objects.getBirthDateInstant
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.owletRaces
import com.galbelia.owletcore.firebase.objects.owletRelationship
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ChildInfoConfirmationViewModel(
    private val childId: String,
    private val store: Store<AppState2>,
    private val dateTimeProvider: Clock,
    private val timeZoneProvider: TimeZoneProvider,
    private val localeProvider: LocaleInfo
) : ViewModel() {
    /**
     * The screen renders this snapshot; the defaults hold until the first store emission, with
     * Confirm disabled.
     */
    data class UiState(
        val childName: String = "",
        val birthdate: LocalDate? = null,
        val weight: Weight? = null,
        val hasIndicatedNoMedicalIssues: Boolean = false,
        val isConfirmEnabled: Boolean = false
    )

    private val state = MutableStateFlow(UiState())

    /**
     * Collection runs in viewModelScope, so it stops when the ViewModel is cleared; each store
     * emission is folded into the UI state by onNewReduxState.
     */
    init {
        store.stateFlow
            .onEach(::onNewReduxState)
            .launchIn(viewModelScope)
    }

    /**
     * Whether the notifications information screen should be shown: never when the device region
     * is European, otherwise when the birth date status blocks enabling health notifications or
     * the child's weight status is not normal weight.
     */
    private fun shouldShowInfo(): Boolean {
        // The birth date becomes a local date-time at midnight; a null birth date is passed on as
        // null.
        val birthDateStatus = birthDateStatusAt(
            birthDateTime = state.value.birthdate?.atStartOfDay(),
            nowLocalDateTime = dateTimeProvider.nowLocalDateTime(),
        )

        // The weight is judged in grams whatever unit it was entered in; a missing weight passes
        // null to weightStatus.
        val weightCategory = weightStatus(state.value.weight?.toGrams())
        return when {
            // Branch order matters: the European check comes first, so it suppresses the screen
            // even when birth date or weight would otherwise call for it.
            localeProvider.defaultLocale.isEuropeanCountry ->
                // If the user's smart phone's region is European, do not show the notifications
                // information screen.
                false

            birthDateStatus.blockEnablingHealthNotifications ->
                true

            weightCategory != NotificationPolicy.WeightStatus.NormalWeight ->
                true

            else ->
                false
        }
    }

    private fun navigateForward() {
        // This is dispatched before the branch, so the idle screen is requested even if
        // navigateToDevice later returns early for a missing device key.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))

        if (shouldShowInfo()) {
            navigateToInfo()
        } else {
            navigateToDevice()
        }
    }

    private fun navigateToDevice() {
        // Only the child's first sock service is used; no service or a null deviceKey logs an
        // error and leaves navigation at the idle state.
        val sockService =
            store.state.core.firebaseDatabase.getSockServices(childId)?.firstOrNull()
        val deviceId = sockService?.deviceKey
        if (deviceId == null) {
            AppLog.error("Missing deviceKey for $childId on ChildInfoConfirmation::navigateForward")
            return
        }

        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.OpportunisticNotificationEducation(sockId = deviceId)
            )
        )
    }

    private fun navigateToInfo() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.ChildInfo(childId)
            )
        )
    }

    /**
     * Store values for birth date and weight only fill fields that are still null, so a later
     * emission never overwrites a user edit; childName is refreshed every time.
     */
    private fun onNewReduxState(newReduxState: AppState2) {
        val monitorees = newReduxState.core.firebaseDatabase.monitorees
        val monitoree = monitorees[childId] as? Reference.Monitoree.ChildMonitoree

        // Without a child monitoree the screen cannot render, so it is dismissed to the idle
        // full-screen state.
        if (monitoree == null) {
            AppLog.error("Missing monitoree on ChildInfoConfirmation")
            showFullScreen()
            return
        }

        val birthDate = monitoree.getBirthDateInstant()
        // The stored instant is read in the user's time zone, so the calendar day shown is that
        // zone's day rather than the UTC day.
        val birthDateLocal =
            birthDate?.atZone(timeZoneProvider.zoneIdOf())?.toLocalDate()
        // In the user's units: a metric weight keeps the stored grams exactly.
        val weight = monitoree.weight?.let { weight ->
            if (store.state.core.appState.weightUnitsAreMetric) Weight.Metric(WeightConverter.toKilograms(weight.toInt()))
            else Weight.Imperial.fromGrams(weight.toInt())
        }

        // For example, if the user has set a weight and the birth date is still null, the store's
        // birth date is adopted, and Confirm turns on only if the checkbox is also ticked.
        state.update {
            val updatedBirthDate = it.birthdate ?: birthDateLocal
            val updatedWeight = it.weight ?: weight
            it.copy(
                childName = monitoree.firstName,
                birthdate = updatedBirthDate,
                weight = updatedWeight,
                isConfirmEnabled = isConfirmEnabled(
                    updatedBirthDate,
                    updatedWeight,
                    it.hasIndicatedNoMedicalIssues
                ),
            )
        }
    }

    fun setBirthdate(newBirthdate: LocalDate) {
        state.update {
            it.copy(
                birthdate = newBirthdate,
                isConfirmEnabled = isConfirmEnabled(
                    newBirthdate,
                    it.weight,
                    it.hasIndicatedNoMedicalIssues
                )
            )
        }
    }

    /**
     * Both the user id and the monitoree must be in the store; if either is missing the call logs
     * and returns without writing or navigating.
     */
    fun onConfirmClicked() {
        val userId = store.state.core.firebaseDatabase.user?.id
        if (userId == null) {
            AppLog.error("Missing userId on ChildInfoConfirmation::onConfirmClicked")
            return
        }

        val monitorees = store.state.core.firebaseDatabase.monitorees
        val monitoree = monitorees[childId] as? Reference.Monitoree.ChildMonitoree

        if (monitoree == null) {
            AppLog.error("Missing monitoree on ChildInfoConfirmation::onConfirmClicked")
            return
        }

        // The chosen day is sent as epoch seconds at the start of that day in the user's time
        // zone, widened to Double; a null birth date sends null.
        val birthdate: Double? =
            state.value.birthdate?.atStartOfDay(timeZoneProvider.zoneIdOf())?.toEpochSecond()
                ?.toDouble()

        // Fields this screen does not edit are copied from the stored monitoree, so the update
        // carries the full record.
        store.dispatch(
            WriteAction.UpdateMonitoree(
                childId = monitoree.id,
                userId = userId,
                firstName = monitoree.firstName,
                lastName = monitoree.lastName,
                birthday = birthdate,
                weight = state.value.weight?.toGrams(),
                gender = monitoree.owletGender,
                relationshipToUser = monitoree.owletRelationship,
                dueDate = monitoree.dueDate,
                nicuStay = monitoree.nicuStay,
                raceEthnicity = monitoree.owletRaces,
                avatars = monitoree.avatars,
            )
        )

        // Navigation follows the dispatch directly and does not wait for the write to complete.
        navigateForward()
    }

    fun toggleNoMedicalIssues() {
        // The negation appears twice because both the new flag and the enabled check must use the
        // toggled value within one atomic update.
        state.update {
            it.copy(
                hasIndicatedNoMedicalIssues = !it.hasIndicatedNoMedicalIssues,
                isConfirmEnabled = isConfirmEnabled(
                    it.birthdate,
                    it.weight,
                    !it.hasIndicatedNoMedicalIssues
                ),
            )
        }
    }

    fun setWeight(newWeight: Weight) = state.update {
        // Weight is kept in the unit it was entered in.
        val weight = newWeight

        it.copy(
            weight = weight,
            isConfirmEnabled = isConfirmEnabled(
                it.birthdate,
                weight,
                it.hasIndicatedNoMedicalIssues
            ),
        )
    }

    /**
     * The provider's zone ID is resolved through ZoneId.SHORT_IDS, so three-letter IDs such as
     * "EST" map to a zone that ZoneId.of accepts; region IDs pass through unchanged.
     */
    private fun TimeZoneProvider.zoneIdOf() =
        ZoneId.of(this.getTimeZone().id, ZoneId.SHORT_IDS)

    /**
     * Confirm needs all three inputs: a birth date, a weight and the ticked box; a birth date and
     * weight with the box unticked gives false.
     */
    private fun isConfirmEnabled(
        birthdate: LocalDate?,
        weight: Weight?,
        hasIndicatedNoMedicalIssues: Boolean
    ) = birthdate != null && weight != null && hasIndicatedNoMedicalIssues

    /**
     * The state is exposed under the read-only StateFlow type for the screen to collect.
     */
    val uiState get() = state as StateFlow<UiState>
    private fun showFullScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    /**
     * Dismissing writes nothing and returns to the idle full-screen state.
     */
    fun onDismiss() {
        showFullScreen()
    }
}
