package app.preferences

import account.store.AccountInfoState
import account.store.DeviceCapabilitiesState
import app.audio.AppConfiguration
import app.audio.AuthResult2
import app.audio.ListItem
import app.audio.ReferenceStore
import com.galbelia.owletcore.firebase.WriteState
import com.leanplum.appinbox.InboxMessages
import model.GuideViewHolder
import featureflag.FeatureFlagGroup

/**
 * The core slice of the root state, read as `state.core`. Starts before any auth check (Initial)
 * with no capabilities loaded (ResetState), so the first sign-in triggers a full capabilities load.
 * appState is the local settings; GalbeLiaApp initialises it with the app context. configuration
 * starts with no server environment (Unknown) until a region is chosen.
 */
data class CoreState(
    val authResult: AuthResult2 = AuthResult2.Initial,
    val appState: AppState = AppPreferences(),
    val coreAppState: app.audio.AppState = app.audio.AppState(),
    val deviceCapabilitiesState: DeviceCapabilitiesState = DeviceCapabilitiesState.ResetState,
    val firebaseDatabase: ReferenceStore = ReferenceStore(),
    val accountInfo: AccountInfoState = AccountInfoState(),
    val tip: ListItem = ListItem.Divider(),
    val inboxMessages: InboxMessages = InboxMessages(),
    val configuration: AppConfiguration = AppConfiguration(),
    val remoteConfig: GuideViewHolder = GuideViewHolder(),
    val featureFlags: FeatureFlagGroup = FeatureFlagGroup(),
    val writeState: WriteState = WriteState()
)
