/*
 * Backs the new-child form. update merges entered fields into an immutable Form and republishes it
 * as ContentState. createChildProfile builds the child record from that form and writes it through
 * configSource on the IO dispatcher. The picked dates are kept as LocalDate beside the form, which
 * holds only their display text, so the write uses the exact days. While listening, every store
 * change re-renders the content with a fresh race flag but leaves Loading and the other states
 * alone. On success the result goes to the store as setup and navigation actions; on failure the
 * UI shows ErrorState.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.Weight
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.result.LoadResult
import app.util.CoroutineDispatchers
import app.util.Region
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.MonitoreeType
import com.galbelia.owletcore.firebase.objects.Race
import com.galbelia.owletcore.firebase.objects.Relationship
import com.galbelia.owletcore.firebase.objects.stringArray
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecases.ConfigSource

/**
 * The new child form: holds what was entered, creates the child on the account through
 * ConfigSource.monitoreeUpdate and then goes on to the add-picture step.
 */
class ChildProfileNewViewModel(
    private val store: Store<AppState2>,
    private val configSource: ConfigSource,
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    /**
     * Display values of the form. Dates are formatted text, and a null isPremature or weight means
     * the question is not answered.
     */
    data class Form(
        val name: String = "",
        val birthDate: String = "",
        val dueDate: String = "",
        val gender: Gender = Gender.Unknown(),
        val relationship: Relationship = Relationship.Unknown(),
        val isPremature: Boolean? = null,
        val weight: Weight? = null,
        val races: ArrayList<Race> = arrayListOf()
    )

    /**
     * Loading covers the write while it is in flight, and ErrorState follows a failed write.
     */
    sealed class UiState {
        data class ContentState(val form: Form, val showRace: Boolean) : UiState()
        object Loading : UiState()
        object CantLinkState : UiState()
        object ErrorState : UiState()
    }

    private var form = Form()
    /**
     * The picked days themselves. form keeps only their formatted text.
     */
    private var birthDay: LocalDate? = null
    private var dueDay: LocalDate? = null
    private var listening: Job? = null
    /**
     * Starts with an empty form and the race flag for the region saved when the view model is
     * built.
     */
    private val uiStateFlow = MutableStateFlow<UiState>(UiState.ContentState(form, showRace()))
    val uiState: StateFlow<UiState> get() = uiStateFlow

    val childWeight: Weight? get() = form.weight

    /**
     * The race field follows the saved region: it is hidden in Europe, as on the edit screen.
     */
    fun startListening() {
        // Collected in viewModelScope, so the collection also ends when the view model is cleared.
        listening = store.stateFlow.onEach {
            // Only ContentState is refreshed, so a store change during Loading or after an error
            // doesn't replace those states.
            if (uiStateFlow.value is UiState.ContentState) uiStateFlow.value = UiState.ContentState(form, showRace())
        }.launchIn(viewModelScope)
    }

    fun stopListening() {
        listening?.cancel()
        listening = null
    }

    fun update(
        name: String? = null,
        birthDate: LocalDate? = null,
        dueDate: LocalDate? = null,
        weight: Weight? = null,
        gender: Gender? = null,
        relationship: Relationship? = null,
        baby: Boolean? = null,
        races: ArrayList<Race>? = null
    ) {
        // A null argument keeps the current value, so a picked date can't be cleared. Both date
        // texts are rebuilt from the kept days on every call.
        birthDate?.let { birthDay = it }
        dueDate?.let { dueDay = it }
        form = form.copy(
            name = name ?: form.name,
            birthDate = birthDay.text(),
            dueDate = dueDay.text(),
            weight = weight ?: form.weight,
            gender = gender ?: form.gender,
            relationship = relationship ?: form.relationship,
            isPremature = baby ?: form.isPremature,
            races = races ?: form.races
        )
        uiStateFlow.value = UiState.ContentState(form, showRace())
    }

    /**
     * Writes the child to the signed-in user's account. Created, the child becomes the device
     * setup's child, the sock being set up is linked to her as the assign-child page links a
     * picked child, and the add-picture step opens; a failed write shows ErrorState.
     */
    fun createChildProfile() {
        // Without a signed-in user, nothing is written and the state stays as it is.
        val user = store.state.core.firebaseDatabase.user ?: return
        // An unanswered prematurity question is written as false. No weight writes null; otherwise
        // the weight is written in grams.
        val child = Reference.Monitoree.ChildMonitoree(
            gender = form.gender.firebaseValue,
            relationship = form.relationship.firebaseValue,
            nicuStay = form.isPremature ?: false,
            races = form.races.stringArray,
            weight = form.weight?.toGrams()
        ).apply {
            // Surrounding spaces are trimmed from the name, and the last name is taken from the
            // account's user.
            firstName = form.name.trim()
            lastName = user.lastName
            // Days are sent as seconds at local midnight in the phone's zone, as a Double, or null
            // when not picked. For example, in a zone at UTC+2 a day's value is 22:00 UTC of the
            // day before.
            birthDate = birthDay.epochSeconds()
            dueDate = dueDay.epochSeconds()
            type = MonitoreeType.Child.firebaseValue
        }
        // Loading stays until the write ends. After a success it is not replaced, because the
        // screen navigates away.
        uiStateFlow.value = UiState.Loading
        viewModelScope.launch(dispatchers.ioDispatcher) {
            val result = configSource.monitoreeUpdate(user.id, child).await()
            // Dispatches and state changes go back to the main dispatcher.
            withContext(dispatchers.mainDispatcher) {
                if (result is LoadResult.LoadSuccess) {
                    // The child id comes from the write's result, not from the local record.
                    store.dispatch(DeviceSetupAction.SetServiceUserId(result.value.id))
                    // Linking starts only when the device being set up is a sock that has a
                    // serviceKey. Otherwise only the id is set before navigating.
                    store.state.appState.navigationState.deviceSetupState.takeIf { it.deviceType is DeviceInfo.SockDeviceInfo }
                        ?.serviceKey?.let { store.dispatch(SmartSockMigrationAction.Start(it, result.value.id)) }
                    store.dispatch(
                        NavigationAction.ShowFullScreen(
                            NavigationEvent.ChildProfileAddPicture(result.value.id, result.value.firstName)
                        )
                    )
                } else {
                    uiStateFlow.value = UiState.ErrorState
                }
            }
        }
    }

    fun onCantLinkChildAcknowledged() {
        // Returns to the content with the kept form and the current race flag.
        uiStateFlow.value = UiState.ContentState(form, showRace())
    }

    /**
     * Back returns to the born-yet question.
     */
    fun onBackPressed(): Boolean {
        // Always consumes the back press.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("child-profile-born-yet-fragment")))
        return true
    }

    /**
     * True for every saved region except EuropeMiddleEastIndiaAfrica.
     */
    private fun showRace() = store.state.core.appState.savedRegion != Region.EuropeMiddleEastIndiaAfrica

    /**
     * Medium localized date style, or empty text when no day was picked.
     */
    private fun LocalDate?.text() = this?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: ""

    private fun LocalDate?.epochSeconds() = this?.atStartOfDay(ZoneId.systemDefault())?.toEpochSecond()?.toDouble()
}
