package app.di2

import app.audio.DeviceInfo
import app.childinfo.ChildInfoConfirmationViewModel
import app.childlist.ChildListViewModel
import app.devicesetup.DeviceSetupViewModel
import app.devicesetup.GlobalBeginUpgradeViewModel
import app.health.ChildTipsViewModel
import app.home.CameraStreamViewModel
import app.home.HomeViewModel
import app.home.HomeViewModel2
import app.home.HomeViewModel3
import app.home.LiveHealthReadingsViewModel
import app.home.MovementGaugeViewModel
import app.home.RoomComfortViewModel
import app.home.SleepDetailViewModel
import app.home.SleepGraphViewModel
import app.home.SleepGraphViewModel2
import app.home.SleepStatusViewModel
import app.home.SleepStatusViewModel2
import app.home.SockControlHubViewModel
import app.viewmodel.Analytics
import app.viewmodel.BabyTipViewModel
import viewmodel.BaseSetupViewModel
import app.viewmodel.Broadcaster
import app.viewmodel.CameraSetupViewModel
import app.viewmodel.CameraSetupViewModel2
import app.viewmodel.CantFindDeviceViewModel
import app.viewmodel.CareAppViewModel
import app.viewmodel.CleanSockReminderViewModel
import viewmodel.ControllerViewModel
import app.viewmodel.DeleteChildProfileViewModel
import app.viewmodel.DismissViewModel
import app.viewmodel.Dispatcher
import app.viewmodel.DreamSleepEventDetailViewModel
import app.viewmodel.DreamSockIntroViewModel
import app.viewmodel.DreamSockSetupViewModel
import app.viewmodel.DreamSockTutorialViewModel
import app.viewmodel.DreamSockTutorialViewModel2
import app.viewmodel.DreamSockTutorialViewModel3
import app.viewmodel.DreamSockTutorialViewModel4
import app.viewmodel.DreamTutorialViewModel
import app.viewmodel.DreamWifiTutorialViewModel
import app.viewmodel.Formatter
import viewmodel.FormatHelper
import app.viewmodel.Healthcheck
import app.viewmodel.HelpLinksViewModel
import app.viewmodel.HelpLinksViewModel2
import app.viewmodel.HideInfoViewModel
import app.viewmodel.HistoryViewModel
import app.viewmodel.HomeDetailDreamViewModel
import app.viewmodel.InboxViewModel
import app.viewmodel.IntendedUseRangeViewModel
import app.viewmodel.IrritationViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.MedicalAlertViewModel
import app.viewmodel.MoveAsNeededViewModel
import app.viewmodel.MonitoreeProfileViewModel
import app.viewmodel.MyProfileViewModel
import app.viewmodel.NavigationViewModel
import app.viewmodel.PairingFlow
import app.viewmodel.PhoneDeviceViewModel
import viewmodel.ScreenDescriptor
import app.viewmodel.SessionManager
import app.viewmodel.SetupViewModel
import app.viewmodel.SetupViewModel2
import app.viewmodel.SignUpViewModel
import app.viewmodel.SleepEventViewModel
import app.viewmodel.SleepMonitorSetupViewModel
import app.viewmodel.SleepNavigationViewModel
import app.viewmodel.SleepQualityIndicatorViewModel
import app.viewmodel.SockMoveViewModel
import app.viewmodel.SockPairingViewModel
import app.viewmodel.SockPurchaseViewModel
import app.viewmodel.SockSetupViewModel
import app.viewmodel.SockSetupViewModel2
import app.viewmodel.SockSetupViewModel3
import viewmodel.SockStatusHelper
import app.viewmodel.UdiDetailsViewModel
import app.viewmodel.WellnessAlertViewModel
import com.galbelia.galbelia.ui.CameraControlViewModel
import com.galbelia.galbelia.ui.SleepWindowViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.provider
import registry.Registry

/**
 * This object is a plain function of DI.Builder, so it can be applied to a builder like any module
 * body. Applying it twice to one builder binds every type again, which Kodein rejects as an
 * override unless overriding is allowed. Being internal, it can be applied only from code in the
 * same compilation module.
 */
internal object BindingsModule : (DI.Builder) -> Unit {
    /**
     * Every block below runs with builder as receiver, so each bind call goes to the same builder.
     * The blocks only hold one binding each, and their order does not change what resolves. Each
     * type is bound once here. A second untagged binding for the same type clashes with the first.
     * Lookups match the exact type named in bind, so asking for a supertype or interface of one of
     * these classes finds nothing.
     */
    override fun invoke(builder: DI.Builder) {
        with(
            builder,
            {
                // Factory binding: a lookup must pass a DeviceInfo argument. A lookup without an
                // argument, or with an argument of another type, does not match. Each call builds
                // a new CameraSetupViewModel and nothing is cached per argument, so two calls with
                // equal DeviceInfo values give two separate instances.
                bind<CameraSetupViewModel>() with
                        factory { it: DeviceInfo -> CameraSetupViewModel(it) }
            }
        )
        with(
            builder,
            {
                // Provider bindings from here on run their constructor on every retrieval. State
                // held in one instance lives only as long as the caller keeps it, and the next
                // retrieval starts from a fresh object.
                bind<ControllerViewModel>() with provider { ControllerViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DismissViewModel>() with provider { DismissViewModel() }
            }
        )
        with(
            builder,
            {
                bind<CameraControlViewModel>() with provider { CameraControlViewModel() }
            }
        )
        with(
            builder,
            {
                bind<CameraSetupViewModel2>() with provider { CameraSetupViewModel2() }
            }
        )
        with(
            builder,
            {
                // Unlike the camera setup factory, this one takes DeviceInfo.BaseDeviceType rather
                // than DeviceInfo, so callers must pass that nested type.
                bind<DeviceSetupViewModel>() with
                        factory { it: DeviceInfo.BaseDeviceType -> DeviceSetupViewModel(it) }
            }
        )
        with(
            builder,
            {
                bind<CameraStreamViewModel>() with provider { CameraStreamViewModel() }
            }
        )
        with(
            builder,
            {
                bind<PhoneDeviceViewModel>() with provider { PhoneDeviceViewModel() }
            }
        )
        with(
            builder,
            {
                bind<PairingFlow>() with provider { PairingFlow() }
            }
        )
        with(
            builder,
            {
                // Takes a String argument. IntendedUseRangeViewModel also takes a String, but the
                // two bindings are keyed by different bound types, so they do not collide.
                bind<ChildInfoConfirmationViewModel>() with
                        factory { it: String -> ChildInfoConfirmationViewModel(it) }
            }
        )
        with(
            builder,
            {
                // Because this is a provider, each retrieval yields a new SessionManager. Two
                // callers that each retrieve it do not share an instance through this binding. The
                // same holds for Registry, Healthcheck, Broadcaster, Dispatcher and Analytics
                // below.
                bind<SessionManager>() with provider { SessionManager() }
            }
        )
        with(
            builder,
            {
                bind<Healthcheck>() with provider { Healthcheck() }
            }
        )
        with(
            builder,
            {
                bind<SignUpViewModel>() with provider { SignUpViewModel() }
            }
        )
        with(
            builder,
            {
                bind<CleanSockReminderViewModel>() with provider { CleanSockReminderViewModel() }
            }
        )
        with(
            builder,
            {
                bind<MonitoreeProfileViewModel>() with provider { MonitoreeProfileViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DeleteChildProfileViewModel>() with provider { DeleteChildProfileViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DreamSleepEventDetailViewModel>() with provider { DreamSleepEventDetailViewModel() }
            }
        )
        with(
            builder,
            {
                bind<BaseSetupViewModel>() with provider { BaseSetupViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SockPurchaseViewModel>() with provider { SockPurchaseViewModel() }
            }
        )
        with(
            builder,
            {
                // A new Registry is built per retrieval. Entries added to one instance are not
                // visible through another retrieval.
                bind<Registry>() with provider { Registry() }
            }
        )
        with(
            builder,
            {
                bind<SleepMonitorSetupViewModel>() with provider { SleepMonitorSetupViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DreamSockIntroViewModel>() with provider { DreamSockIntroViewModel() }
            }
        )
        with(
            builder,
            {
                bind<MoveAsNeededViewModel>() with provider { MoveAsNeededViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DreamSockTutorialViewModel>() with provider { DreamSockTutorialViewModel() }
            }
        )
        with(
            builder,
            {
                bind<CareAppViewModel>() with provider { CareAppViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DreamSockTutorialViewModel2>() with provider { DreamSockTutorialViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<DreamSockTutorialViewModel3>() with provider { DreamSockTutorialViewModel3() }
            }
        )
        with(
            builder,
            {
                bind<DreamTutorialViewModel>() with provider { DreamTutorialViewModel() }
            }
        )
        with(
            builder,
            {
                bind<Broadcaster>() with provider { Broadcaster() }
            }
        )
        with(
            builder,
            {
                bind<DreamWifiTutorialViewModel>() with provider { DreamWifiTutorialViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DreamSockSetupViewModel>() with provider { DreamSockSetupViewModel() }
            }
        )
        with(
            builder,
            {
                // ScreenDescriptor is bound with a provider like the view models, so each
                // retrieval describes a fresh object rather than a shared one.
                bind<ScreenDescriptor>() with provider { ScreenDescriptor() }
            }
        )
        with(
            builder,
            {
                bind<SleepEventViewModel>() with provider { SleepEventViewModel() }
            }
        )
        with(
            builder,
            {
                bind<GlobalBeginUpgradeViewModel>() with provider { GlobalBeginUpgradeViewModel() }
            }
        )
        with(
            builder,
            {
                bind<HelpLinksViewModel>() with provider { HelpLinksViewModel() }
            }
        )
        with(
            builder,
            {
                bind<HideInfoViewModel>() with provider { HideInfoViewModel() }
            }
        )
        with(
            builder,
            {
                // String-argument factory, the same argument type as
                // ChildInfoConfirmationViewModel. Only the bound type tells the two apart, so a
                // lookup must name IntendedUseRangeViewModel explicitly.
                bind<IntendedUseRangeViewModel>() with
                        factory { it: String -> IntendedUseRangeViewModel(it) }
            }
        )
        with(
            builder,
            {
                bind<MedicalAlertViewModel>() with provider { MedicalAlertViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SleepWindowViewModel>() with provider { SleepWindowViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SleepDetailViewModel>() with provider { SleepDetailViewModel() }
            }
        )
        with(
            builder,
            {
                bind<InboxViewModel>() with provider { InboxViewModel() }
            }
        )
        with(
            builder,
            {
                bind<HomeDetailDreamViewModel>() with provider { HomeDetailDreamViewModel() }
            }
        )
        with(
            builder,
            {
                bind<RoomComfortViewModel>() with provider { RoomComfortViewModel() }
            }
        )
        with(
            builder,
            {
                bind<HomeViewModel>() with provider { HomeViewModel() }
            }
        )
        with(
            builder,
            {
                bind<LiveHealthReadingsViewModel>() with provider { LiveHealthReadingsViewModel() }
            }
        )
        with(
            builder,
            {
                bind<MovementGaugeViewModel>() with provider { MovementGaugeViewModel() }
            }
        )
        with(
            builder,
            {
                bind<HomeViewModel2>() with provider { HomeViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<SleepGraphViewModel>() with provider { SleepGraphViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SleepGraphViewModel2>() with provider { SleepGraphViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<SleepStatusViewModel>() with provider { SleepStatusViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SleepStatusViewModel2>() with provider { SleepStatusViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<SockControlHubViewModel>() with provider { SockControlHubViewModel() }
            }
        )
        with(
            builder,
            {
                // A lookup must pass a HomeViewModel3.ViewModelBundle. Each call builds a new
                // HomeViewModel3 from that bundle, with no reuse across calls.
                bind<HomeViewModel3>() with
                        factory { it: HomeViewModel3.ViewModelBundle -> HomeViewModel3(it) }
            }
        )
        with(
            builder,
            {
                bind<Dispatcher>() with provider { Dispatcher() }
            }
        )
        with(
            builder,
            {
                bind<HelpLinksViewModel2>() with provider { HelpLinksViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<LoginViewModel>() with provider { LoginViewModel() }
            }
        )
        with(
            builder,
            {
                bind<BabyTipViewModel>() with provider { BabyTipViewModel() }
            }
        )
        with(
            builder,
            {
                bind<UdiDetailsViewModel>() with provider { UdiDetailsViewModel() }
            }
        )
        with(
            builder,
            {
                bind<ChildListViewModel>() with provider { ChildListViewModel() }
            }
        )
        with(
            builder,
            {
                bind<MyProfileViewModel>() with provider { MyProfileViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SetupViewModel2>() with provider { SetupViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<HistoryViewModel>() with provider { HistoryViewModel() }
            }
        )
        with(
            builder,
            {
                bind<ChildTipsViewModel>() with provider { ChildTipsViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SleepQualityIndicatorViewModel>() with provider { SleepQualityIndicatorViewModel() }
            }
        )
        with(
            builder,
            {
                bind<IrritationViewModel>() with provider { IrritationViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SockMoveViewModel>() with provider { SockMoveViewModel() }
            }
        )
        with(
            builder,
            {
                // FormatHelper and Formatter are separate bound types. Requesting one never
                // resolves to the other.
                bind<FormatHelper>() with provider { FormatHelper() }
            }
        )
        with(
            builder,
            {
                bind<SockSetupViewModel>() with provider { SockSetupViewModel() }
            }
        )
        with(
            builder,
            {
                bind<Formatter>() with provider { Formatter() }
            }
        )
        with(
            builder,
            {
                bind<CantFindDeviceViewModel>() with provider { CantFindDeviceViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SockStatusHelper>() with provider { SockStatusHelper() }
            }
        )
        with(
            builder,
            {
                bind<NavigationViewModel>() with provider { NavigationViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SleepNavigationViewModel>() with provider { SleepNavigationViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SetupViewModel>() with provider { SetupViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SockPairingViewModel>() with provider { SockPairingViewModel() }
            }
        )
        with(
            builder,
            {
                bind<SockSetupViewModel2>() with provider { SockSetupViewModel2() }
            }
        )
        with(
            builder,
            {
                bind<SockSetupViewModel3>() with provider { SockSetupViewModel3() }
            }
        )
        with(
            builder,
            {
                bind<Analytics>() with provider { Analytics() }
            }
        )
        with(
            builder,
            {
                bind<WellnessAlertViewModel>() with provider { WellnessAlertViewModel() }
            }
        )
        with(
            builder,
            {
                bind<DreamSockTutorialViewModel4>() with provider { DreamSockTutorialViewModel4() }
            }
        )
    }

}
