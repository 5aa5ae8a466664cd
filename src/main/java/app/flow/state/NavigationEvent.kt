/*
 * Enumerates the navigation events the app's flow code can emit, as subtypes of the sealed class
 * NavigationEvent, so a Kotlin when over an event can cover every case without an else branch.
 * Events with no payload are mostly singleton objects, which compare by identity. Events that
 * carry data are mostly data classes, which compare by the values passed to their constructors.
 * IdleState is an ordinary class whose overrides make its instances equal, and
 * CameraSetupCheckUpdates calls Tracer.trace whenever it is constructed. Beyond those overrides
 * and that call, the file holds no logic or shared state.
 */
package app.flow.state

import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.logging2.Tracer
import app.sensor.FeatureAvailability
import app.setup.SetupMode
import alerts.AlertType
import camera.featureflags.CameraRegistrationMode
import clips.ClipEventType
import com.galbelia.galbelia.fragments.camerasetup.UpdateError
import com.galbelia.galbelia.fragments.notifications.NotificationType
import com.galbelia.owletcore.firebase.Reference

/**
 * `NavigationEvent` represents the set of all possible top level screen transitions in the application.
 */
sealed class NavigationEvent {

    object SplashScreen : NavigationEvent()

    /**
     * A plain class rather than an object, so callers may create fresh instances, while the two
     * overrides below make every instance interchangeable in comparisons.
     */
    class IdleState : NavigationEvent() {
        /**
         * Any IdleState equals any other, so IdleState() == IdleState() is true even though each
         * call creates a new object.
         */
        override fun equals(other: Any?): Boolean = other is IdleState

        /**
         * A constant hash keeps the equals/hashCode contract, since equal instances must share a
         * hash; as a result a hash set or map holds at most one IdleState key.
         */
        override fun hashCode(): Int = 1
    }
    /**
     * Two BackToNamedState events are equal only when their fragmentName strings match.
     */
    data class BackToNamedState(val fragmentName: String) : NavigationEvent()

    /**
     * Child
     */
    data class ChildProfile(val monitoree: Reference.Monitoree) : NavigationEvent()
    object ChildProfileIntro : NavigationEvent()
    object ChildProfileReview : NavigationEvent()
    object ChildProfileNew : NavigationEvent()
    /**
     * id may be null while name is required, and equality compares both, so (null, "A") and ("1",
     * "A") are different events.
     */
    data class ChildProfileAddPicture(val id: String?, val name: String) : NavigationEvent()
    object ChildInfoStart : NavigationEvent()
    data class ChildInfoConfirmation(val childId: String) : NavigationEvent()
    object ChildHistory : NavigationEvent()
    object ChildHistoryEmpty : NavigationEvent()
    object ChildSleepGuide : NavigationEvent()
    object ChildSleepReview : NavigationEvent()


    /**
     * Device
     */
    data class WhichDeviceDoYouHave(val entryPoint: EntryPoint) : NavigationEvent()
    /**
     * YoureOwlSet, SockSetupCantFind and SockSetupOtaUpdatingV3 each carry a SetupMode under the
     * property name text.
     */
    data class YoureOwlSet(val text: SetupMode) : NavigationEvent()

    object TutorialStart : NavigationEvent()
    object TutorialEnd : NavigationEvent()
    object WifiSetupPrompt : NavigationEvent()
    object DeviceSetupStart : NavigationEvent()
    object DeviceSetupDone : NavigationEvent()

    /**
     * OTA Updates
     */
    object OtaUpdateStart : NavigationEvent()
    object OtaUpdateDone : NavigationEvent()
    object OtaUpdateRetry : NavigationEvent()
    object OtaUpdatePending : NavigationEvent()
    object OtaUpdateSkip : NavigationEvent()

    /**
     * Equality compares both sockDsn and the flag, so the same sock with the other flag value is a
     * different event.
     */
    data class SockDreamTutorialSleepSafety(val sockDsn: String, val isUkCeSleepSafetyTutorial: Boolean) : NavigationEvent()
    data class SockDreamTutorialFindingHome(val sockDsn: String) : NavigationEvent()

    /**
     * Educational
     */
    object FindingHomeIntro : NavigationEvent()
    object FindingHomeDone : NavigationEvent()
    object SleepSafetyStart : NavigationEvent()
    object SleepSafetyDone : NavigationEvent()
    object SleepSafetyReview : NavigationEvent()

    /**
     * Notifications
     */
    object NotificationsOptIn : NavigationEvent()
    object NotificationsOptOut : NavigationEvent()

    /**
     * Wellness
     */
    object WellnessStart : NavigationEvent()
    object WellnessDone : NavigationEvent()

    /**
     * Camera
     */
    object CameraSetupReset : NavigationEvent()

    object CameraSetupCheckUpdatesStart : NavigationEvent()
    object CameraSetupFinish : NavigationEvent()
    object CameraSetupComplete : NavigationEvent()
    data class ClipsList(val deviceKey: String) : NavigationEvent()
    data class ShowClip(val clipName: String, val eventType: ClipEventType) : NavigationEvent()
    object CameraSetupRetry : NavigationEvent()
    object CameraSetupSkip : NavigationEvent()
    /** Cam 1 setup: plug the camera in (CameraSetupPluginRoute). */
    object CameraSetupPlugin : NavigationEvent()
    data class CameraReadyForUpdate(val dsn: String) : NavigationEvent()
    /**
     * Because this is a data class, copy() also calls the primary constructor, so a copied event
     * runs the init block again.
     */
    data class CameraSetupCheckUpdates(val dsn: String, val fromSetup: Boolean) : NavigationEvent() {
        init {
            // Runs on every construction, before any caller holds the instance, and receives the
            // same two values stored in the properties.
            Tracer.trace(dsn, fromSetup)
        }
    }

    /**
     * These four camera setup steps carry a CameraRegistrationMode named flow; CameraSetupQRCode
     * also holds ssid and password strings.
     */
    data class CameraSetupHowToScan(val flow: CameraRegistrationMode) : NavigationEvent()
    data class CameraSetupPairing(val flow: CameraRegistrationMode) : NavigationEvent()
    data class CameraSetupPickWifi(val flow: CameraRegistrationMode) : NavigationEvent()
    data class CameraSetupQRCode(val flow: CameraRegistrationMode, val ssid: String, val password: String) : NavigationEvent()

    /**
     * Unlike the other data classes, its properties are var and all have defaults, so
     * CameraUpdateError() can be built without arguments and its fields set afterwards. equals and
     * hashCode read the current values, so changing a field changes which events it equals.
     */
    data class CameraUpdateError(
        var fromSetup: Boolean = false,
        var error: UpdateError = UpdateError.Unknown,
        var dsn: String = ""
    ) : NavigationEvent()

    data class DeviceSockProfile(val deviceKey: String, val serviceKey: String) : NavigationEvent()
    data class DeviceCameraProfile(val deviceKey: String) : NavigationEvent()
    data class CameraWifiManagement(val deviceKey: String) : NavigationEvent()
    data class CameraNotifications(val dsn: String) : NavigationEvent()
    /**
     * This AlertType is the fully qualified app.viewmodel.AlertType, a different type from the
     * imported alerts.AlertType used by DreamNotification and MedicalNotification.
     */
    data class CameraNotificationsInfo(val type: app.viewmodel.AlertType, val dsn: String) : NavigationEvent()
    data class CameraSetupWarnings(val dsn: String) : NavigationEvent()
    data class AssignChildToCamera(val dsn: String) : NavigationEvent()
    object ClipsEmpty : NavigationEvent()
    object ClipsLoaded : NavigationEvent()
    object ClipsRefresh : NavigationEvent()


    object SockSetupStart : NavigationEvent()
    object SockSetupDone : NavigationEvent()
    object SockSetupRetry : NavigationEvent()
    object SockSetupSkip : NavigationEvent()
    object SockSetupFinish : NavigationEvent()
    data class SockSetupCantFind(val text: SetupMode) : NavigationEvent()

    object SockPairingStart : NavigationEvent()
    object SockPairingDone : NavigationEvent()
    object SockPairingRetry : NavigationEvent()
    object SockPairingSkip : NavigationEvent()

    /**
     * loadingMessage defaults to null, so Loading() and Loading(null) are equal events.
     */
    data class Loading(val loadingMessage: String? = null) : NavigationEvent()

    object SubscriptionPrompt : NavigationEvent()
    object PremiumUpsell : NavigationEvent()

    /**
     * Only type is required; babyName, babyId and sockDsn may each be null.
     */
    data class Notification(val type: NotificationType, val babyName: String?, val babyId: String?, val sockDsn: String?) : NavigationEvent()

    data class DreamNotification(val type: AlertType, val babyId: String?, val sockDsn: String?) : NavigationEvent()

    /**
     * Holds the same fields as DreamNotification plus a FeatureAvailability, which also takes part
     * in equality.
     */
    data class MedicalNotification(val type: AlertType, val babyId: String?, val sockDsn: String?, val wellnessAlertState: FeatureAvailability) : NavigationEvent()


    object AlertsDisabled : NavigationEvent()
    object AlertsEnabled : NavigationEvent()

    object DashboardHome : NavigationEvent()

    /** The Dream Sock home detail of the chosen child (HomeDetailDreamFragment). */
    object HomeDetailDream : NavigationEvent()

    object DefaultState : NavigationEvent()

    object AlertsReview : NavigationEvent()

    object NotificationCenter : NavigationEvent()

    object NotificationFilter : NavigationEvent()

    object NotificationSettings : NavigationEvent()

    /**
     * These three events each carry a sockId string, and data class equality also checks the
     * class, so events of different types never compare equal even with the same sockId.
     */
    data class OpportunisticNotificationEducation(val sockId: String) : NavigationEvent()

    data class OpportunisticNotificationRequiredLearning(val sockId: String) : NavigationEvent()

    data class WellnessAlertTest(val sockId: String) : NavigationEvent()


    object ProfileStart : NavigationEvent()
    object ProfileDone : NavigationEvent()
    object ExitFlow : NavigationEvent()

    object ProfileEdit : NavigationEvent()

    object ProfileSave : NavigationEvent()

    object NextSetupStep : NavigationEvent()

    object ProfileRemove : NavigationEvent()

    object GuideIntro : NavigationEvent()
    object GuideEnd : NavigationEvent()

    object GuideReview : NavigationEvent()

    data class SockSetupOtaUpdatingV3(val text: SetupMode) : NavigationEvent()

    object SockTutorialIntro : NavigationEvent()

    /**
     * Carries a DeviceInfo.BaseDeviceType, a type nested in DeviceInfo, rather than a device key
     * or DSN.
     */
    data class CameraTutorial(val deviceType: DeviceInfo.BaseDeviceType) : NavigationEvent()

    object TutorialSkip : NavigationEvent()
    object TutorialNext : NavigationEvent()

    object GuideOpen : NavigationEvent()
    object GuideClose : NavigationEvent()
    object GuideShare : NavigationEvent()
    object GuideReplay : NavigationEvent()
    object GuideRate : NavigationEvent()
    object GuideSave : NavigationEvent()
    object GuideBookmark : NavigationEvent()
    object GuideFavorite : NavigationEvent()

    /**
     * sockDsn is nullable here, unlike in SockDreamTutorialFindingHome, where it is required.
     */
    data class GuideFindingHomeEducationalContent(val sockDsn: String?) : NavigationEvent()

    object GuidePlay : NavigationEvent()
    object GuidePause : NavigationEvent()
    object GuideStop : NavigationEvent()
    object GuideNext : NavigationEvent()

    /**
     * Takes only the flag, whereas SockDreamTutorialSleepSafety pairs the same kind of flag with a
     * required sockDsn.
     */
    data class GuideSleepSafetyEducationalContent(val isUkCeSleepSafetyGuide: Boolean) : NavigationEvent()

    object GuidePrevious : NavigationEvent()
    object GuideDone : NavigationEvent()

}
