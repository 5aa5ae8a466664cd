package app.viewmodel

import account.store.SignOutManager
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.Store
import app.redux.AppState2
import app.result.LoadResult
import app.util.CoroutineDispatchers
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import usecases.Target

/**
 * My profile: loads the signed-in user's profile, saves each valid change, deletes the account
 * and logs out (SignOutManager). The account calls go through the account use cases.
 */
class MyProfileViewModel(
    private val accountUseCases: Target,
    private val dispatchers: CoroutineDispatchers,
    private val signOutManager: SignOutManager,
    private val store: Store<AppState2>
) : ViewModel() {

    /** The birthday is in epoch seconds. */
    data class ProfileData(
        val firstName: String,
        val lastName: String,
        val phone: String,
        val birthday: Long?
    )

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object DeleteBlocked : UiState()
        object SaveBlocked : UiState()
        object NavigateBack : UiState()
        data class Loaded(val profile: ProfileData, val email: String) : UiState()
        data class LogOutPrompt(@StringRes val title: Int, @StringRes val subtitle: Int?) : UiState()
    }

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = mutableUiState

    /** The profile as last loaded or saved, shown again after a prompt or an error. */
    private var content: UiState.Loaded? = null

    /** The fields as last entered. */
    private var entered: ProfileData? = null

    /** Saves go out one at a time, in the order made (the lock is fair), so the last one made is the one kept; Idle once it is. */
    private val saving = Mutex()

    /**
     * Loads the signed-in user; with no user, or when the load fails, the screen closes.
     */
    fun load() {
        val userId = store.state.core.firebaseDatabase.user?.id
            ?: return run { mutableUiState.value = UiState.NavigateBack }
        mutableUiState.value = UiState.Loading
        viewModelScope.launch(dispatchers.mainDispatcher) {
            val result = withContext(dispatchers.ioDispatcher) { accountUseCases.loadUser(userId).await() }
            if (result is LoadResult.LoadSuccess) {
                val user = result.value
                store.dispatch(UserAction.UpdateUser(user))
                val profile = ProfileData(user.firstName, user.lastName, user.phone, user.birthdate?.toLong())
                entered = profile
                show(UiState.Loaded(profile, user.email))
            } else {
                mutableUiState.value = UiState.NavigateBack
            }
        }
    }

    /**
     * Sends the profile when it is valid and differs from the one loaded or last saved (Loading
     * while it is sent); otherwise, as once it is saved, the screen is Idle.
     */
    fun save(profile: ProfileData) {
        entered = profile
        val loaded = content ?: return
        if (!isValid() || profile == loaded.profile) return run { mutableUiState.value = UiState.Idle }
        val user = store.state.core.firebaseDatabase.user ?: return
        val updated = Reference.User(
            user.id, user.email, profile.firstName, profile.lastName, profile.phone,
            user.country, user.state, user.city, user.zip, profile.birthday?.toDouble()
        )
        content = loaded.copy(profile = profile)
        mutableUiState.value = UiState.Loading
        viewModelScope.launch(dispatchers.mainDispatcher) {
            saving.withLock {
                val result = withContext(dispatchers.ioDispatcher) { accountUseCases.updateUser(updated).await() }
                if (result is LoadResult.LoadSuccess) {
                    store.dispatch(UserAction.UpdateUser(updated))
                    // back stays held while a later save waits its turn: leaving would drop it
                    if (content?.profile === profile) mutableUiState.value = UiState.Idle
                } else {
                    if (content?.profile === profile) content = loaded
                    mutableUiState.value = UiState.SaveBlocked
                }
            }
        }
    }

    /**
     * A profile needs a first and a last name.
     */
    fun isValid(): Boolean = entered?.let { it.firstName.isNotBlank() && it.lastName.isNotBlank() } ?: false

    fun logOutClicked() {
        mutableUiState.value = UiState.LogOutPrompt(R.string.log_out, R.string.log_out_confirm)
    }

    fun confirmLogOut() {
        mutableUiState.value = UiState.Idle
        signOutManager.signOut()
    }

    fun cancelLogOut() = restore()

    /**
     * Deletes the account, then signs out; a refused deletion shows DeleteBlocked.
     */
    fun confirmDeleteAccount() {
        val userId = store.state.core.firebaseDatabase.user?.id ?: return
        mutableUiState.value = UiState.Loading
        viewModelScope.launch(dispatchers.mainDispatcher) {
            val result = withContext(dispatchers.ioDispatcher) { accountUseCases.deleteUser(userId).await() }
            if (result is LoadResult.LoadSuccess) {
                confirmLogOut()
            } else {
                mutableUiState.value = UiState.DeleteBlocked
            }
        }
    }

    fun acknowledgeError() = restore()

    private fun show(loaded: UiState.Loaded) {
        content = loaded
        mutableUiState.value = loaded
    }

    private fun restore() {
        mutableUiState.value = content ?: UiState.Idle
    }
}
