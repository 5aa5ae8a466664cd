/*
 * Renders the home screen from one combined state and forwards every user action to a single
 * aggregating view model (`viewModel`, a `HomeViewModel3`). Thirteen feature view models are
 * created lazily and handed over as one bundle through `createViewModels`. `onViewCreated`
 * collects `viewModel.uiState` while the view is at least STARTED and passes each value to
 * `renderState`, which fans it out to one update method per card. Dialogs, snackbars and the
 * enable-notifications sheet are one-shot: each is paired with a view-model call such as
 * `onTurnBaseOffDialogShown`, made as it is shown. `onStart`/`onStop` pair network-callback
 * registration with screen start/stop notices, and picture-in-picture callbacks switch the camera
 * view between its inline layout and a window-sized one.
 */
package com.galbelia.galbelia.fragments.home

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.kodein.di.android.x.viewmodel.viewModel
import androidx.window.layout.WindowMetricsCalculator
import app.audio.BackgroundSetting
import app.attrs.BaseActivity
import app.flow.state.PictureInPictureState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.CameraControlHubView
import com.galbelia.galbelia.ui.CameraControlViewModel
import com.galbelia.galbelia.ui.EnableHNBottomSheet
import com.galbelia.galbelia.ui.GlobalCameraView
import com.galbelia.galbelia.ui.GlobalHealthSingleReadingView
import com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph
import com.galbelia.galbelia.ui.GlobalPredictiveSleepCardView
import com.galbelia.galbelia.ui.LetterAvatarDrawable
import com.galbelia.galbelia.ui.SleepState
import com.galbelia.galbelia.ui.SleepWindowViewModel
import com.galbelia.galbelia.ui.toSleepStage
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.HomeBinding
import app.util.instantToAmPmString
import app.ui.allowRecentsScreenshot
import app.ui.blockRecentsScreenshot
import app.ui.DialogUtils
import app.ui.postToUiThread
import app.ui.requestPermissions
import app.ui.postWhenViewReady
import app.home.CameraStreamViewModel
import app.home.HomeViewModel
import app.home.HomeViewModel2
import app.home.HomeViewModel3
import app.home.LiveHealthReadingsUiState
import app.home.LiveHealthReadingsViewModel
import app.home.MovementGaugeViewModel
import app.home.PendingReading
import app.home.Reading
import app.home.ReadingState
import app.home.StatusViewState
import app.home.RecoveryModeState
import app.home.RoomComfortViewModel
import app.home.SleepDetailViewModel
import app.home.SleepGraphViewModel2
import app.home.SleepStatusViewModel
import app.home.SleepStatusViewModel2
import app.home.SockConnectionState
import app.home.SockControlHubViewModel
import app.home.ToggleResult
import java.time.Instant
import kotlinx.coroutines.launch
import app.sensor.SleepTimes
import app.ui.latestAvatar
import video.SurfaceTextureProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * All rendering passes through `renderState`, and all clicks, toggles and system events end in a
 * call on `viewModel`; the fragment itself keeps no screen state beyond the binding and the
 * listener objects.
 */
class HomeGlobalFragment : OwletFragment(R.layout.fragment_home_global) {
  /**
   * Owner producer that returns the fragment itself.
   */
  public class HomeGlobalFragmentProvider(
    private val fragment: Fragment,
  ) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
  }

  /**
   * Produces the factory that resolves [SleepStatusViewModel2] through Kodein.
   */
  public class HomeGlobalViewModelFactoryProvider(
    private val fragment: Fragment,
    private val tag: Any?,
  ) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        HomeGlobalViewModelFactory(fragment, tag)

    /**
     * Factory that takes [SleepStatusViewModel2] from the fragment's DI container.
     */
    public class HomeGlobalViewModelFactory(
      private val fragment: Fragment,
      private val tag: Any?,
    ) : ViewModelProvider.Factory {
      // `modelClass` is not consulted: the result is always the `SleepStatusViewModel2` bound in
      // Kodein, cast unchecked to `T`, so a caller must request that class for the cast to hold.
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast requires the fragment passed to this factory to implement `DIAware`; otherwise
        // it throws `ClassCastException` before any lookup.
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeGlobalViewModelTypeToken().superType) as JVMTypeToken<SleepStatusViewModel2>
        // Fetches the provider bound for that type under `tag` and invokes it at once;
        // `ViewModelProvider` then keeps the returned instance in the store, so `create` runs once
        // per store.
        val viewModel =
            kodein.directDI.Provider(GenericJVMTypeTokenDelegate(token, SleepStatusViewModel2::class.java),
            tag).invoke()
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      }

      /**
       * # Super type of [SleepStatusViewModel2]
       */
      public class HomeGlobalViewModelTypeToken : TypeReference<SleepStatusViewModel2>()
    }
  }

  /**
   * View-model store of the owner that [ownerProducer] returns.
   */
  public class HomeGlobalViewModelStoreProvider(
    private val ownerProducer: () -> Any,
  ) : () -> ViewModelStore {
    /**
     * The produced owner must be a `ViewModelStoreOwner`; anything else fails the cast with
     * `ClassCastException` when the store is first needed.
     */
    public override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
  }

  /**
   * Owner producer that returns the fragment itself.
   */
  public class HomeBottomNavFragmentProvider(
    private val fragment: Fragment,
  ) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
  }

  /**
   * Owner producer that returns the fragment itself.
   */
  public class HomeAlertFragmentProvider(
    private val fragment: Fragment,
  ) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
  }

  /**
   * Produces the factory that resolves [CameraStreamViewModel] through Kodein.
   */
  public class HomeAlertViewModelFactoryProvider(
    private val fragment: Fragment,
    private val tag: Any?,
  ) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        HomeAlertViewModelFactory(fragment, tag)

    /**
     * Factory that takes [CameraStreamViewModel] from the fragment's DI container.
     */
    public class HomeAlertViewModelFactory(
      private val fragment: Fragment,
      private val tag: Any?,
    ) : ViewModelProvider.Factory {
      // Same lookup as `HomeGlobalViewModelFactory`, with `CameraStreamViewModel` as the resolved
      // type; `modelClass` is again not consulted.
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeAlertViewModelTypeToken().superType) as JVMTypeToken<CameraStreamViewModel>
        val viewModel =
            kodein.directDI.Provider(GenericJVMTypeTokenDelegate(token, CameraStreamViewModel::class.java),
            tag).invoke()
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      }

      /**
       * # Super type of [CameraStreamViewModel]
       */
      public class HomeAlertViewModelTypeToken : TypeReference<CameraStreamViewModel>()
    }
  }

  /**
   * View-model store of the owner that [ownerProducer] returns.
   */
  public class HomeAlertViewModelStoreProvider(
    private val ownerProducer: () -> Any,
  ) : () -> ViewModelStore {
    /**
     * Same store lookup as `HomeGlobalViewModelStoreProvider`, with the same cast requirement on
     * the owner.
     */
    public override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
  }

  /**
   * Owner producer that returns the fragment itself.
   */
  public class HomeDeviceFragmentProvider(
    private val fragment: Fragment,
  ) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
  }

  /**
   * Produces the factory that resolves [LiveHealthReadingsViewModel] through Kodein.
   */
  public class HomeDeviceViewModelFactoryProvider(
    private val fragment: Fragment,
    private val tag: Any?,
  ) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        HomeDeviceViewModelFactory(fragment, tag)

    /**
     * Factory that takes [LiveHealthReadingsViewModel] from the fragment's DI container.
     */
    public class HomeDeviceViewModelFactory(
      private val fragment: Fragment,
      private val tag: Any?,
    ) : ViewModelProvider.Factory {
      // Resolves `LiveHealthReadingsViewModel` from the DI container under `tag`, by the same
      // steps as the other factories here.
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeDeviceViewModelTypeToken().superType) as JVMTypeToken<LiveHealthReadingsViewModel>
        val viewModel =
            kodein.directDI.Provider(GenericJVMTypeTokenDelegate(token, LiveHealthReadingsViewModel::class.java),
            tag).invoke()
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      }

      /**
       * # Super type of [LiveHealthReadingsViewModel]
       */
      public class HomeDeviceViewModelTypeToken : TypeReference<LiveHealthReadingsViewModel>()
    }
  }

  /**
   * View-model store of the owner that [ownerProducer] returns.
   */
  public class HomeDeviceViewModelStoreProvider(
    private val ownerProducer: () -> Any,
  ) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
  }

  /**
   * Owner producer that returns the fragment itself.
   */
  public class HomeSettingsFragmentProvider(
    private val fragment: Fragment,
  ) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
  }

  /**
   * Produces the factory that resolves [MovementGaugeViewModel] through Kodein.
   */
  public class HomeSettingsViewModelFactoryProvider(
    private val fragment: Fragment,
    private val tag: Any?,
  ) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        HomeSettingsViewModelFactory(fragment, tag)

    /**
     * Factory that takes [MovementGaugeViewModel] from the fragment's DI container.
     */
    public class HomeSettingsViewModelFactory(
      private val fragment: Fragment,
      private val tag: Any?,
    ) : ViewModelProvider.Factory {
      // Resolves `MovementGaugeViewModel` from the DI container under `tag`; the returned instance
      // is cast to whatever `T` the caller asked for.
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeSettingsViewModelTypeToken().superType) as JVMTypeToken<MovementGaugeViewModel>
        val viewModel =
            kodein.directDI.Provider(GenericJVMTypeTokenDelegate(token, MovementGaugeViewModel::class.java),
            tag).invoke()
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      }

      /**
       * # Super type of [MovementGaugeViewModel]
       */
      public class HomeSettingsViewModelTypeToken : TypeReference<MovementGaugeViewModel>()
    }
  }

  /**
   * View-model store of the owner that [ownerProducer] returns.
   */
  public class HomeSettingsViewModelStoreProvider(
    private val ownerProducer: () -> Any,
  ) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
  }

  /**
   * Binds a view to [HomeBinding].
   */
  public object HomeGlobalBindingReference : (View) -> HomeBinding {
    /**
     * Delegates to the generated `HomeBinding.bind`, which resolves the layout's child views by id
     * from the given root view.
     */
    public override fun invoke(p1: View): HomeBinding = HomeBinding.bind(p1)
  }

  /**
   * Runs the view model's first action.
   */
  public class HomeGlobalFirstAction(
    private val fragment: HomeGlobalFragment,
  ) : () -> Unit {
    public override fun invoke() {
      // Reads the lazily created `viewModel`, so the first invocation also creates it through the
      // `viewModels` delegate.
      fragment.viewModel.onFirstFrameRendered()
    }
  }

  /**
   * Runs the view model's second action.
   */
  public class HomeGlobalSecondAction(
    private val fragment: HomeGlobalFragment,
  ) : () -> Unit {
    public override fun invoke() {
      // Forwards straight to `toggleCollapsed`; the same call is made from the camera control
      // hub's settings callback.
      fragment.viewModel.toggleCollapsed()
    }
  }

  /**
   * View-model store of the owner that [ownerProducer] returns.
   */
  public class HomeGlobalSecondStoreProvider(
    private val ownerProducer: () -> Any,
  ) : () -> ViewModelStore {
    /**
     * Same store lookup as the other store providers; the owner returned by `ownerProducer` must
     * be a `ViewModelStoreOwner`.
     */
    public override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
  }

  /**
   * Produces the factory that resolves [SleepGraphViewModel2] through Kodein.
   */
  public class HomeGlobalSecondViewModelFactoryProvider(
    private val fragment: Fragment,
    private val tag: Any?,
  ) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        HomeNotificationViewModelFactory(fragment, tag)

    /**
     * Factory that takes [SleepGraphViewModel2] from the fragment's DI container.
     */
    public class HomeNotificationViewModelFactory(
      private val fragment: Fragment,
      private val tag: Any?,
    ) : ViewModelProvider.Factory {
      // Resolves `SleepGraphViewModel2` from the DI container under `tag` by the same steps as
      // `HomeGlobalViewModelFactory`.
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeNotificationViewModelTypeToken().superType) as JVMTypeToken<SleepGraphViewModel2>
        val viewModel =
            kodein.directDI.Provider(GenericJVMTypeTokenDelegate(token, SleepGraphViewModel2::class.java),
            tag).invoke()
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
      }

      /**
       * # Super type of [SleepGraphViewModel2]
       */
      public class HomeNotificationViewModelTypeToken : TypeReference<SleepGraphViewModel2>()
    }
  }

  /**
   * `HomeBinding::bind` resolves every child view of the fragment layout; each render, layout and
   * listener method in this class reads its views through this property.
   */
  private val binding: HomeBinding by viewBinding(HomeBinding::bind)

  /**
   * `ViewModelLazy` creates the instance on first read, using the store and factory that the two
   * producers supply; in this class it is read only by `createViewModels`.
   */
  private val headerViewModel by ViewModelLazy(HomeViewModel::class, OwnerStoreProvider(FragmentProvider(this)), HomeViewModelFactoryProvider(this, null))

  /**
   * Kodein's `viewModel` delegate resolves the instance through the fragment's DI container; like
   * the other feature models, it is read only when `createViewModels` builds the bundle.
   */
  private val cameraViewModel by viewModel<CameraStreamViewModel>()

  /**
   * The store comes from the lambda producer that returns this fragment; creation is deferred
   * until `createViewModels` reads the property.
   */
  private val predictiveSleepViewModel by ViewModelLazy(SleepWindowViewModel::class, SecondaryViewModelStoreProducer { this }, SecondaryViewModelFactoryProvider(this, null))

  /**
   * Lazily created sleep-status model for devices capable of health notifications; its state
   * reaches the screen through `uiState.sleepStatusHnCapable`.
   */
  private val sleepStatusViewModel by ViewModelLazy(SleepStatusViewModel::class, StoreOwnerProvider(HostFragmentProvider(this)), SleepStatusViewModelFactoryProvider(this, null))

  /**
   * Resolved through Kodein; despite the property name, its type is `SleepStatusViewModel2`.
   */
  private val healthNotificationsViewModel by viewModel<SleepStatusViewModel2>()

  /**
   * Kodein-resolved live health readings model, passed on in the bundle as the sixth argument.
   */
  private val deviceViewModel by viewModel<LiveHealthReadingsViewModel>()

  /**
   * Lazily created sleep-session graph model; its output is rendered by `updateSleepSession`.
   */
  private val sleepSessionViewModel by ViewModelLazy(SleepGraphViewModel2::class, ViewModelStoreProducer { this }, ViewModelFactoryProvider(this, null))

  /**
   * Lazily created model whose state drives `updateSleepQualityIndicators`.
   */
  private val sleepQualityViewModel by ViewModelLazy(SleepDetailViewModel::class, TertiaryViewModelStoreProducer { this }, ThirdViewModelFactoryProvider(this, null))

  /**
   * Lazily created room-comfort model; `updateComfortReadings` renders its `UiState` variants.
   */
  private val comfortViewModel by ViewModelLazy(RoomComfortViewModel::class, ViewModelStoreProvider(OwnerFragmentProvider(this)), QuaternaryViewModelFactoryProvider(this, null))

  /**
   * Lazily created model behind the sock control hub card rendered by `updateSockControlHub`.
   */
  private val sockControlViewModel by ViewModelLazy(SockControlHubViewModel::class, OwnerStoreProvider(ParentFragmentProvider(this)), SockControlHubViewModelFactoryProvider(this, null))

  /**
   * Lazily created model whose state drives `updateCameraControlHub`.
   */
  private val cameraControlViewModel by ViewModelLazy(CameraControlViewModel::class, StoreOwnerProvider(ActivityFragmentProvider(this)), CameraControlViewModelFactoryProvider(this, null))

  /**
   * Lazily created model that decides which empty-state entries `updateNoDevices` shows.
   */
  private val noDevicesViewModel by ViewModelLazy(HomeViewModel2::class, HomeGlobalViewModelStoreProvider2 { this }, HomeGlobalViewModelFactoryProvider2(this, null))

  /**
   * Kodein-resolved model whose `GaugeUiState` is rendered by `updateMovementGauge`.
   */
  private val movementGaugeViewModel by viewModel<MovementGaugeViewModel>()

  // Global ViewModel
  internal val viewModel by viewModels<HomeViewModel3> {
    // Builds a factory whose only initializer is a `HomeViewModelInitializer` holding this
    // fragment; `viewModels` scopes the resulting `HomeViewModel3` to the fragment's own
    // `ViewModelStore`.
    viewModelFactory {
      initializer(HomeViewModelInitializer(this@HomeGlobalFragment))
    }
  }

  /**
   * Lazy, so one callback object is created and reused; `unregisterNetworkCallback` in `onStop`
   * must receive the same instance registered in `onStart`, or Android throws
   * `IllegalArgumentException`.
   */
  private val networkCallback by lazy { createNetworkCallback() }

  /**
   * The bound arguments are ignored; every layout pass recomputes the hint from the view's current
   * global visible rect and pushes fresh params to the activity.
   */
  private val pipLayoutListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
    if (view?.isVisible == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val pipParams = view.createPictureInPictureParams()
      // Keep the PiP params in sync with the camera view's current bounds
      activity?.setPictureInPictureParams(pipParams)
    }
  }

  /**
   * `Loading` hides the card; `Connecting` and `Connected` share the title, status and reading
   * bindings, but only `Connected` recolors the status text, so a `Connecting` render keeps
   * whatever color the view last had.
   */
  private fun updateComfortReadings(camRoomComfortReadings: RoomComfortViewModel.UiState) {
    when (camRoomComfortReadings) {
      is RoomComfortViewModel.UiState.Loading -> {
        binding.camRoomComfortReadings.root.isVisible = false
      }
      is RoomComfortViewModel.UiState.Connecting, is RoomComfortViewModel.UiState.Connected -> {
        binding.camRoomComfortReadings.root.isVisible = true
        // A null `babyName` falls back to the generic baby string, so the title is always filled.
        binding.camRoomComfortReadings.roomComfortTitle.text =
          getString(
            R.string.global_camera_readings_card_view_title,
            camRoomComfortReadings.babyName ?: getString(R.string.baby),
          )
        binding.camRoomComfortReadings.roomComfortStatus.text =
          getString(camRoomComfortReadings.roomStatusStringRes)
        binding.camRoomComfortReadings.humidityReading.setReadings(camRoomComfortReadings.humidityReading)
        binding.camRoomComfortReadings.temperatureReading.setReadings(camRoomComfortReadings.roomTempReading)
        binding.camRoomComfortReadings.noiseReading.setReadings(camRoomComfortReadings.noiseReading)
        if (camRoomComfortReadings is RoomComfortViewModel.UiState.Connected) {
          val statusColor = camRoomComfortReadings.statusColor
          // `statusColor` is a color resource id, resolved against the current context before
          // being wrapped as a single-color state list.
          binding.camRoomComfortReadings.roomComfortStatus.setTextColor(
            ColorStateList.valueOf(
              ContextCompat.getColor(
                requireContext(),
                statusColor,
              ),
            ),
          )
        }
      }
    }
  }

  /**
   * When the hub is hidden, none of the dialog flags below are acted on; they stay set until a
   * render shows the hub.
   */
  private fun updateCameraControlHub(uiState: CameraControlViewModel.UiState) {
    binding.cameraControlHub.isVisible = uiState.shouldShowCameraControlHub
    if (uiState.shouldShowCameraControlHub) {
      binding.cameraControlHub.uiState = uiState
      // Only the first true flag acts per render: with both the customization reminder and the
      // notifications-disabled flag set, only the reminder dialog shows, and the other waits for a
      // later render.
      when {
        uiState.shouldShowNotificationCustomizationReminder -> {
          // The shown-callback runs before the dialog is built and also when `context` is null, so
          // the flag is acknowledged even if no dialog appears.
          viewModel.onNotificationCustomizationReminderShown()
          context?.let {
            DialogUtils.showDialog(
              context = it,
              title = resources.getString(R.string.notification_customization),
              message = resources.getString(R.string.customization_subtext),
              acceptLabel = resources.getString(R.string.ok),
              cancelLabel = resources.getString(R.string.dont_show_again),
              onAccept = {},
              onCancel = { viewModel.onDontShowCustomizationReminderAgain() },
            )
          }
        }
        uiState.shouldShowSystemNotificationsDisabled -> {
          // Accepting routes to the view model to open notification settings; dismissing does
          // nothing beyond closing the dialog.
          viewModel.onNotificationsTurnedOffDialogShown()
          context?.let {
            DialogUtils.showDialog(
              context = it,
              title = resources.getString(R.string.notifications_turned_off),
              message = resources.getString(R.string.notifs_turned_off_subtext),
              acceptLabel = resources.getString(R.string.settings),
              cancelLabel = resources.getString(R.string.dismiss),
              onAccept = { viewModel.onOpenNotificationSettingsClicked() },
              onCancel = {},
            )
          }
        }
        uiState.shouldShowNotificationsChangeFailure -> {
          // Acknowledges the failure before showing it; this dialog uses the resource-id overload
          // with a single OK button and no cancel action.
          viewModel.dismissCameraErrorDialog()
          context?.let {
            DialogUtils.showDialog(
              it,
              R.string.unable_to_change,
              R.string.try_again_later,
              R.string.ok,
              {},
            )
          }
        }
        uiState.shouldNavigateToSystemNotificationSettings -> {
          // This branch only reports to the view model; no settings screen is opened from this
          // method.
          viewModel.onNotificationsFeatureDialogShown()
        }
      }
    }
  }

  /**
   * The view receives the full state on every render, even when the stream is hidden, so its
   * contents are current whenever it becomes visible again.
   */
  private fun updateCameraView(uiState: CameraStreamViewModel.UiState) {
    binding.cameraView.isVisible = uiState.shouldShowCameraStream
    binding.cameraView.uiState = uiState
    if (uiState.isPictureInPictureAvailable) {
      // Runs on every render with picture-in-picture available; `View` ignores an
      // `addOnLayoutChangeListener` call for a listener it already holds, so `pipLayoutListener`
      // stays registered once.
      addPictureInPictureLayoutListener()
    }
    // True only when the host activity exists and is at least RESUMED; a detached fragment yields
    // false.
    val isAtLeastResumed = activity?.lifecycle
      ?.currentState
      ?.isAtLeast(Lifecycle.State.RESUMED) == true
    // Only the first matching branch runs, so the order sets priority: entering picture-in-picture
    // beats the microphone dialog, which beats the settings and permission flows and the help
    // link. A lower event waits for a later render in which the higher ones are clear.
    when {
      // With the activity below RESUMED, a `BeginPictureInPicture` state falls through to the
      // later branches instead of entering picture-in-picture.
      uiState.isPictureInPictureAvailable
        && isAtLeastResumed
        && uiState.pictureInPictureState == PictureInPictureState.BeginPictureInPicture -> {
          // `enterPictureInPictureMode` with params needs API 26; on older versions this branch
          // still wins the `when` and does nothing.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pipParams = binding.cameraView.createPictureInPictureParams()
            activity?.enterPictureInPictureMode(pipParams)
          }
      }

      uiState.shouldShowMicrophonePermissionDialog -> {
        context?.let {
          // Here the flags are cleared only when a context exists; with a null context they stay
          // set, unlike the settings and permission branches, which clear them first.
          viewModel.clearPermissionFlags()
          DialogUtils.showDialog(
            context = it,
            title = R.string.microphone_permission_title,
            message = R.string.microphone_permission_message,
            acceptLabel = R.string.settings,
            cancelLabel = R.string.no_thanks,
            onAccept = {
              viewModel.onMicrophonePermissionSettingsClicked()
            },
          )
        }
      }

      uiState.shouldOpenAppSettings -> {
        viewModel.clearPermissionFlags()
        // Builds a `package:` URI for this app's details page in system settings.
        val intent = Intent(
          Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.fromParts("package", context?.packageName, null),
        ).apply {
          // `FLAG_ACTIVITY_NEW_TASK` allows starting the activity from a context that is not an
          // activity.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
      }

      uiState.shouldRequestMicrophonePermission -> {
        // The flags are cleared before the cast, so if the host is not a `BaseActivity` the
        // request is dropped and not retried.
        viewModel.clearPermissionFlags()
        (context as? BaseActivity)?.requestPermissions(32) { allPermissionsGranted ->
          if (allPermissionsGranted) {
            // The callback receives whether every requested permission was granted: granted starts
            // talking, otherwise the view model shows that microphone permission is required.
            viewModel.startTalking()
          } else {
            viewModel.showMicPermissionRequired()
          }
        }
      }

      uiState.helpUrl != null -> {
        // Acknowledged before opening, so a null context still consumes the help request.
        viewModel.onCameraHelpOpened()
        context?.let {
          DialogUtils.openLink(it, uiState.helpUrl)
        }
      }
    }
  }

  private fun showEnableHnSheet(
    uiState: HomeViewModel3.UiState,
  ) {
    // Each render with the flag set builds a new sheet; the shown-callback runs first so the view
    // model can clear the flag before the next emission.
    if (uiState.shouldShowHnEnrollmentAlert) {
      viewModel.onEnableHealthNotificationsSheetShown()
      val sheet = EnableHNBottomSheet.newInstance()
      sheet.show(this.requireFragmentManager(), sheet.tag)
    }
  }

  private fun setupLiveHealthListeners() {
    // The tooltip button goes to `onHeaderClicked`, which reports a live-readings tooltip click,
    // not a header click.
    binding.liveHealthReadings.tooltipButton.setOnClickListener(::onHeaderClicked)
    binding.liveHealthReadingsDisabled.liveHealthReadingsDisabledButton.setOnClickListener(::onSockClicked)
  }

  /**
   * Shows or hides the header container; the avatar is loaded only while the fragment is attached
   * to an activity.
   */
  private fun updateHeader(headerUiState: HomeViewModel.HomeHeaderUiState) {
    if (headerUiState.shouldShowHeader) {
      binding.homeHeaderContainer.isVisible = true
      // Only a null child name falls back to the generic baby string; the result feeds
      // `createAvatarDrawable`, which needs at least one character.
      val childName = headerUiState.childName ?: resources.getString(R.string.baby)
      // When detached, the container stays visible but the avatar is left unchanged.
      val activity = activity ?: return
      val avatarPlaceholder = createAvatarDrawable(activity, childName)
      // With a URL, the letter avatar is only the placeholder while Glide loads the image and
      // crops it to a circle; with a null or blank URL, the letter drawable itself is loaded.
      if (!headerUiState.childAvatarUrl.isNullOrBlank()) {
        Glide.with(this)
          .load(headerUiState.childAvatarUrl)
          .apply(RequestOptions.circleCropTransform())
          .placeholder(avatarPlaceholder)
          .into(binding.homeChildAvatar)
      } else {
        Glide.with(this)
          .load(avatarPlaceholder)
          .into(binding.homeChildAvatar)
      }
    } else {
      binding.homeHeaderContainer.isVisible = false
    }
  }

  /**
   * Visibility and both readings are rewritten on every render; title and details are rewritten
   * only for a `Visible` detail state, so other states keep the previous text.
   */
  private fun updateLiveHealthReadings(liveHealthReadings: LiveHealthReadingsUiState) {
    val heartRateReadingState = liveHealthReadings.heartRateReadingState
    val oxygenReadingState = liveHealthReadings.oxygenReadingState
    val readingsDetailState = liveHealthReadings.readingsDetailState
    binding.liveHealthReadings.run {
      root.isVisible = liveHealthReadings.showEnabledLiveHealthReadings
      feetAnimation.isVisible = liveHealthReadings.showWigglingFeetAnimation
      tooltipButton.isVisible = liveHealthReadings.showHelpTooltip
      loading.root.isVisible = liveHealthReadings.showLoadingState
      // `bindReading` chooses per state: a value, a hidden row or an undetermined display.
      bindReading(indicators.liveHealthReadingsHeartRate, heartRateReadingState)
      bindReading(indicators.liveHealthReadingsOxygen, oxygenReadingState)
    }
    binding.liveHealthReadingsDisabled.root.isVisible = liveHealthReadings.showDisabledLiveHealthReadings
    if (readingsDetailState is StatusViewState.Visible) {
      binding.liveHealthReadings.run {
        title.text = readingsDetailState.titleTextResource.resolve(resources)
        details.text = readingsDetailState.detailsTextResource.resolve(resources)
      }
    }
    // Play and cancel run on every render, so the feet animation tracks the flag without extra
    // state here.
    if (liveHealthReadings.showWigglingFeetAnimation) {
      binding.liveHealthReadings.feetAnimation.playAnimation()
    } else {
      binding.liveHealthReadings.feetAnimation.cancelAnimation()
    }
    // Both loading lines start or clear together, in step with the loading container's visibility
    // set above.
    if (liveHealthReadings.showLoadingState) {
      binding.liveHealthReadings.loading.liveHealthReadingsLoadingFirstLine.startLoadingAnimation()
      binding.liveHealthReadings.loading.liveHealthReadingsLoadingSecondLine.startLoadingAnimation()
    } else {
      binding.liveHealthReadings.loading.liveHealthReadingsLoadingFirstLine.clearAnimation()
      binding.liveHealthReadings.loading.liveHealthReadingsLoadingSecondLine.clearAnimation()
    }
  }

  /**
   * `Visible` carries the marker position as a percentage; `Hidden` only hides the gauge and
   * leaves the last marker position on the bar.
   */
  private fun updateMovementGauge(uiState: MovementGaugeViewModel.GaugeUiState) {
    when (uiState) {
      is MovementGaugeViewModel.GaugeUiState.Visible -> {
        binding.hnCapableMovementGauge.root.isVisible = true
        binding.hnCapableMovementGauge.movementGaugeProgressBar.markerPosition = uiState.movementGaugePercentage
      }
      MovementGaugeViewModel.GaugeUiState.Hidden -> binding.hnCapableMovementGauge.root.isVisible = false
    }
  }

  /**
   * Wires each hub control to its handler; the base switch and recovery-mode switch use
   * checked-change listeners, the rest plain clicks.
   */
  private fun setupSockControlHubListeners() {
    binding.sockControlHub.apply {
      setSettingsClickedListener(::onSettingsClicked)
      setBaseOnCheckedChangeListener(::onSockCheckedChanged)
      setWifiInfoButtonClickedListener(::onWifiInfoClicked)
      setBatteryInfoButtonClickedListener(::onBatteryInfoClicked)
      setBluetoothInfoButtonClickedListener(::onBluetoothInfoClicked)
      setBackupBatteryInfoButtonClickedListener(::onBackupBatteryInfoClicked)
      setRecoveryModeInfoButtonClickedListener(::onRecoveryModeInfoClicked)
      setRecoveryModeCheckedChangeListener(::onRecoveryModeToggled)
    }
  }

  /**
   * Each of the three entry points is shown or hidden independently from its own flag.
   */
  private fun updateNoDevices(uiState: HomeViewModel2.UiState) {
    binding.noDevices.apply {
      addDeviceButton.isVisible = uiState.shouldShowAddDevice
      learnAboutSockCard.isVisible = uiState.shouldShowLearnAboutSock
      learnAboutCamCard.isVisible = uiState.shouldShowLearnAboutCam
    }
  }

  /**
   * Force-hide sends `IdleState` to the card and skips the error alerts entirely, so their flags
   * stay set until a render without force-hide.
   */
  private fun updatePredictiveSleepCard(
    uiState: SleepWindowViewModel.SleepWindowState,
    shouldForceHidePredictiveSleepCard: Boolean,
  ) {
    if (shouldForceHidePredictiveSleepCard) {
      binding.predictiveSleepView.setUiState(SleepWindowViewModel.SleepWindowState.IdleState)
    } else {
      binding.predictiveSleepView.setUiState(uiState)
      if (uiState is SleepWindowViewModel.SleepWindowState.Error) {
        // The missing-date alert wins over the start-session alert; when both are set, the second
        // is left for a later render.
        if (uiState.shouldShowMissingDateAlert) {
          viewModel.onMissingDateAlertShown()
          // The snackbar text inserts the child's name into the update-birth-or-due-date string.
          Snackbar.make(
            binding.root,
            resources.getString(
              R.string.update_child_birth_or_due_date,
              uiState.childName,
            ),
            Snackbar.LENGTH_LONG,
          )
            .show()
        } else if (uiState.shouldShowStartSessionErrorAlert) {
          viewModel.onStartSessionErrorAlertShown()
          Snackbar.make(
            binding.root,
            resources.getString(
              R.string.event_error,
            ),
            Snackbar.LENGTH_LONG,
          )
            .show()
        }
      }
    }
  }

  private fun updatePushNotificationsDisabled(shouldShowPushNotificationsDisabled: Boolean) {
    binding.pushNotificationsDisabled.root.isVisible = shouldShowPushNotificationsDisabled
  }

  private fun updateSleepQualityIndicators(sleepQualityIndicatorsUiState: SleepDetailViewModel.UiState) {
    // The view receives the full state even when hidden, matching the pattern used for the camera
    // views.
    binding.sleepQualityIndicators.isVisible = sleepQualityIndicatorsUiState.shouldShowSleepQualityIndicators
    binding.sleepQualityIndicators.uiState = sleepQualityIndicatorsUiState
  }

  /**
   * Values are written only while a session is in progress; when hidden, the views keep the text
   * from the last shown session.
   */
  private fun updateSleepSession(uiState: SleepGraphViewModel2.UiState) {
    binding.sleepSession.root.isVisible = uiState.shouldShowSessionInProgress
    binding.sleepSession.sleepAndWakingsSection.isVisible = uiState.shouldShowSleepAndWakings
    if (uiState.shouldShowSessionInProgress) {
      // `formatDuration` turns total minutes into an hours-and-minutes or minutes label, or a
      // double dash when there is no time.
      binding.sleepSession.totalSleepValue.text = formatDuration(uiState.totalSleepMinutes)
      binding.sleepSession.wakingsValue.text = formatWakings(uiState.totalWakings)
      binding.sleepSession.sleepSessionGraph.setDataPoints(uiState.sessionDataPointGroups)
      // A null `selectedTime` yields the evaluating label whatever the selected data point's
      // stage.
      binding.sleepSession.sleepCyclesSubtitle.text = formatSleepSessionTime(sleepState = uiState.selectedDataPoint.toSleepStage(), instant = uiState.selectedTime)
      // Null start or end times leave the graph labels empty.
      binding.sleepSession.graphStartLabel.text = uiState.sessionStartTime?.instantToAmPmString() ?: ""
      binding.sleepSession.graphEndLabel.text = uiState.sessionEndTime?.instantToAmPmString() ?: ""
      // Awake, light, deep and total sleep minutes are passed to the stage graph in that
      // constructor order.
      binding.sleepSession.sleepSessionTypeGraph.sleepTimes =
        SleepTimes(
          uiState.totalAwakeMinutes,
          uiState.totalLightMinutes,
          uiState.totalDeepMinutes,
          uiState.totalSleepMinutes,
        )
    }
  }

  /**
   * Visibility is set first for every variant; each branch then updates only the views that its
   * state carries.
   */
  private fun updateSleepStatus(sleepStatus: SleepStatusViewModel.SleepStatusUiState) {
    binding.sleepStatusHealthNotificationsCapable.root.isVisible =
      sleepStatus.isVisible
    when (sleepStatus) {
      is SleepStatusViewModel.SleepStatusUiState.Monitoring -> {
        val icon = sleepStatus.sleepStatusIcon
        // Only a `Resource` icon yields a drawable; any other icon type gives null, which hides
        // the image view below.
        val resourceIcon = if (icon is SleepStatusViewModel.SleepStatusIcon.Resource) {
          // If the fragment has no context, the whole method returns here, after the visibility
          // write but before any card text changes.
          AppCompatResources.getDrawable(context ?: return, icon.resourceId)
        } else {
          null
        }
        binding.sleepStatusHealthNotificationsCapable.apply {
          sleepStatusIcon.isVisible = resourceIcon != null
          sleepStatusIcon.setImageDrawable(resourceIcon)
          sleepStatusIndicator.updateState(sleepStatus.monitoreeStatus)
          sleepStatusTitle.text = sleepStatus.titleTextResource.resolve(resources)
          sleepStatusMessage.text = sleepStatus.detailsTextResource.resolve(resources)
        }
      }
      is SleepStatusViewModel.SleepStatusUiState.NotMonitoring -> {
        binding.sleepStatusHealthNotificationsCapable.apply {
          sleepStatusIcon.isVisible = false
          sleepStatusIndicator.updateState(sleepStatus.monitoreeStatus)
          sleepStatusTitle.text = sleepStatus.monitoreeName
        }
      }
      // The idle state only refreshes the status indicator.
      SleepStatusViewModel.SleepStatusUiState.IdleState -> {
        binding.sleepStatusHealthNotificationsCapable.sleepStatusIndicator.updateState(sleepStatus.monitoreeStatus)
      }
    }
  }

  /**
   * The card shows for every state except `IdleState`; the avatar is replaced only for URL icons.
   */
  private fun updateSleepStatusHealth(sleepStatus: SleepStatusViewModel2.ViewState) {
    val hasSleepStatusHealth = sleepStatus != SleepStatusViewModel2.ViewState.IdleState
    binding.sleepStatusHealthNotificationsNotCapable.root.isVisible = hasSleepStatusHealth
    when (sleepStatus) {
      is SleepStatusViewModel2.ViewState.Monitoring -> {
        // A `UriResource` icon is loaded as a circle-cropped image with its own placeholder.
        when (val icon = sleepStatus.sleepStatusIcon) {
          is SleepStatusViewModel2.StatusIcon.UriResource -> {
            Glide.with(this)
              .load(icon.url)
              .apply(RequestOptions.circleCropTransform())
              .placeholder(icon.placeholder)
              .into(binding.sleepStatusHealthNotificationsNotCapable.sleepStatusAvatar)
          }
          // The layout's own avatar stays.
          SleepStatusViewModel2.StatusIcon.DefaultIcon -> Unit
        }
        binding.sleepStatusHealthNotificationsNotCapable.apply {
          sleepStatusIndicator.updateState(sleepStatus.monitoreeStatus)
          sleepStatusTitle.text = sleepStatus.titleTextResource.resolve(resources)
          sleepStatusMessage.text = sleepStatus.detailsTextResource.resolve(resources)
          // `Monitoring` carries a movement-gauge position; the `NotMonitoring` branch clears it
          // with null.
          sleepStatusMovementGauge.markerPosition = sleepStatus.movementGaugePercentage
        }
      }
      is SleepStatusViewModel2.ViewState.NotMonitoring -> {
        when (val icon = sleepStatus.sleepStatusIcon) {
          is SleepStatusViewModel2.StatusIcon.UriResource -> {
            Glide.with(this)
              .load(icon.url)
              .apply(RequestOptions.circleCropTransform())
              .placeholder(icon.placeholder)
              .into(binding.sleepStatusHealthNotificationsNotCapable.sleepStatusAvatar)
          }
          // The layout's own avatar stays.
          SleepStatusViewModel2.StatusIcon.DefaultIcon -> Unit
        }
        binding.sleepStatusHealthNotificationsNotCapable.apply {
          sleepStatusIndicator.updateState(sleepStatus.monitoreeStatus)
          // The text resources may be null in this state; a null resolves to null text and clears
          // the view.
          sleepStatusTitle.text = sleepStatus.titleTextResource?.resolve(resources)
          sleepStatusMessage.text = sleepStatus.detailsTextResource?.resolve(resources)
          sleepStatusMovementGauge.markerPosition = null
        }
      }
      SleepStatusViewModel2.ViewState.IdleState -> {
        binding.sleepStatusHealthNotificationsNotCapable.sleepStatusIndicator.updateState(sleepStatus.monitoreeStatus)
      }
    }
  }

  /**
   * The hub always receives the latest data; dialogs and the recovery-mode toast are handled only
   * for the `Connected` monitoring state.
   */
  private fun updateSockControlHub(hubDataUiState: SockConnectionState) {
    binding.sockControlHub.setSockControlHubData(hubDataUiState)
    if (hubDataUiState !is SockConnectionState.MonitoringState.Connected) {
      return
    }
    val shouldShowConfirmTurnBaseOffDialog = hubDataUiState.shouldShowBaseStationOffDialogConfirmation
    val shouldShowTurnRecoveryModeOffDialog = hubDataUiState.shouldShowRecoveryModeOffConfirmation

    // Both confirmations are checked independently, so one render can open the base-station dialog
    // and the recovery-mode dialog together.
    maybeShowTurnBaseOffDialog(shouldShowConfirmTurnBaseOffDialog)
    maybeShowRecoveryModeDialog(shouldShowTurnRecoveryModeOffDialog)

    // Only a `Supported` recovery mode carries a toggling event; other states never show the
    // toast.
    if (hubDataUiState.recoveryModeState is RecoveryModeState.Supported) {
      showRecoveryModeToast(hubDataUiState.recoveryModeState.recoveryModeTogglingEvent)
    }
  }

  private fun updateSockTroubleshooting(shouldShowSockTroubleshooting: Boolean) {
    binding.sockTroubleshootingCard.root.isVisible = shouldShowSockTroubleshooting
  }

  /**
   * Builds a circular letter avatar: text size, font and background come from resources, and the
   * text color from the theme's `colorSurface`.
   */
  private fun createAvatarDrawable(activity: Activity, childName: String): Drawable {
    val textSize = resources.getDimension(R.dimen.text_medium)
    val typeface = ResourcesCompat.getFont(activity, R.font.sourcesanspro_regular)
    val textColor = DialogUtils.getThemeColor(activity, R.attr.colorSurface)
    val backgroundColor = ResourcesCompat.getColor(
      resources,
      R.color.avatar_background,
      activity.theme,
    )
    // The initial is the first character of the name, e.g. "Ava" gives "A"; an empty name makes
    // `first()` throw `NoSuchElementException`.
    return LetterAvatarDrawable(
      character = childName.first().toString(),
      textSize = textSize,
      textColor = textColor,
      backgroundColor = backgroundColor,
      typeface = typeface,
    )
  }

  /**
   * Every card is rewritten on every emission, so each update method sets all the fields it owns;
   * the one-shot dialogs make their shown-calls during this same pass.
   */
  internal fun renderState(uiState: HomeViewModel3.UiState) {
    updateHeader(uiState.header)
    updateCameraView(uiState.camera)
    updatePushNotificationsDisabled(uiState.shouldShowPushNotificationsDisabled)
    updateSockTroubleshooting(uiState.shouldShowSockTroubleshooting)
    updatePredictiveSleepCard(
      uiState.predictiveSleepState,
      uiState.shouldForcePredictiveSleepCardToHide,
    )
    updateSleepSession(uiState.sleepSession)
    updateSleepStatus(uiState.sleepStatusHnCapable)
    updateSleepStatusHealth(uiState.sleepStatusHnNotSupported)
    updateLiveHealthReadings(uiState.liveHealthReadings)
    updateSleepQualityIndicators(uiState.sleepQualityIndicators)
    updateComfortReadings(uiState.camRoomComfortReadings)
    updateSockControlHub(uiState.sockControlHubData)
    updateCameraControlHub(uiState.cameraControlHubUiState)
    updateNoDevices(uiState.noDevices)
    updateMovementGauge(uiState.movementGauge)
    // Applied on every render, so the recents-screenshot setting tracks the latest state.
    applyScreenshotPolicy(uiState.shouldAllowStaleScreenshot)
    // The enrollment sheet check runs last, after all cards have been updated.
    showEnableHnSheet(uiState)
  }

  /**
   * Undoes `enterFullscreenLayout`: the camera width goes back to `MATCH_PARENT`, padding and top
   * margin return to the medium dimension, and the aspect ratio is reapplied once the view is
   * ready.
   */
  private fun adjustCameraLayout() {
    postWhenViewReady {
      binding.cameraView.reapplyAspectRatio()
    }
    // Runs only when fullscreen left a pixel width; the height goes back to `WRAP_CONTENT` only in
    // this case, and the copy constructor keeps the weight, gravity and margins.
    if (binding.cameraView.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
      (binding.cameraView.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
        binding.cameraView.layoutParams = LinearLayout.LayoutParams(layoutParams).apply {
          width = ViewGroup.LayoutParams.MATCH_PARENT
          height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
      }
    }
    // All four sides get the same medium padding.
    val padding = resources.getDimensionPixelSize(R.dimen.medium)
    binding.homeContentContainer.setPadding(padding, padding, padding, padding)
    (binding.cameraView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
      layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.medium)
      // Reassigning the mutated params object makes the view request a new layout, so the margin
      // change takes effect.
      binding.cameraView.layoutParams = layoutParams
    }
  }

  /**
   * `Reading` shows its value and irregular flag, `NoReading` hides the row, and `PendingReading`
   * shows an undetermined value.
   */
  private fun bindReading(readingView: GlobalHealthSingleReadingView, readingState: ReadingState) {
    when (readingState) {
      is Reading -> readingView.showReading(readingState.value, readingState.isIrregular)
      ReadingState.NoReading -> readingView.hideRoot()
      PendingReading -> readingView.showUndetermined()
    }
  }

  /**
   * The source-rect hint is the view's on-screen visible area, which the system uses for the enter
   * animation.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  private fun View.createPictureInPictureParams(): PictureInPictureParams {
    val sourceRect = Rect()
    getGlobalVisibleRect(sourceRect)
    return PictureInPictureParams.Builder()
      .setSourceRectHint(sourceRect)
      .apply {
        // `setAutoEnterEnabled` exists from API 31 (S); turning it off keeps the system from
        // entering picture-in-picture automatically when the user leaves the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          setAutoEnterEnabled(false)
        }
      }
      .build()
  }

  /**
   * Both lambdas capture `turnBaseOff`: accept sets it to true, and the dismiss callback reports
   * its value, so cancelling or dismissing without accepting reports false.
   */
  private fun showTurnBaseOffDialog(turnBaseOffDismissListener: (turnBaseOff: Boolean) -> Unit) {
    var turnBaseOff = false
    context?.let { context ->
      DialogUtils.showDialog(
        context = context,
        title = getString(R.string.turn_off_base_station),
        message = null,
        acceptLabel = getString(
          R.string.turn_off_base_station_dialog_button_text,
        ),
        cancelLabel = getString(R.string.cancel),
        onAccept = { turnBaseOff = true },
        onDismissListener = { turnBaseOffDismissListener(turnBaseOff) },
      )
    }
  }

  /**
   * Example: 135 gives 2 hours and 15 minutes in the hours-and-minutes label; 60 gives hours "1"
   * with minutes "0"; 45 gives the minutes label "45"; 0 or a negative total, e.g. -30 (hours 0),
   * gives the double dash.
   */
  private fun formatDuration(totalMinutes: Int): String {
    val minutes = totalMinutes % 60
    val hours = totalMinutes / 60
    val timeString = when {
      hours > 0 -> {
        resources.getString(
          R.string.global_hours_and_minutes_label,
          hours.toString(),
          minutes.toString(),
        )
      }
      totalMinutes > 0 -> {
        resources.getString(
          R.string.global_minutes_label,
          minutes.toString(),
        )
      }
      else -> {
        resources.getString(R.string.double_dash)
      }
    }
    return timeString
  }

  /**
   * Only accepting runs the listener; cancelling just closes the dialog, so the view model hears
   * nothing in that case.
   */
  private fun showRecoveryModeOffDialog(turnRecoveryModeOffConfirmListener: () -> Unit) {
    context?.let { context ->
      DialogUtils.showDialog(
        context = context,
        title = getString(R.string.global_app_sock_control_hub_turn_off_recovery_mode),
        message = null,
        acceptLabel = getString(R.string.global_app_sock_control_hub_turn_off_recovery_mode_positive),
        cancelLabel = getString(R.string.cancel),
        onAccept = turnRecoveryModeOffConfirmListener,
      )
    }
  }

  /**
   * A null instant always gives the evaluating label; otherwise the stage picks the label, with
   * `EVALUATING` and `NONE` ignoring the formatted time.
   */
  private fun formatSleepSessionTime(sleepState: SleepState, instant: Instant?): String {
    if (instant == null) {
      return getString(
        R.string.global_sleep_session_evaluating_at_time_label,
      )
    }
    // The time is formatted before the `when`, so it is computed even for the states that do not
    // use it.
    val time = instant.instantToAmPmString()
    val timeString = when (sleepState) {
      SleepState.AWAKE -> resources.getString(
        R.string.global_sleep_session_awake_at_time_label,
        time,
      )
      SleepState.LIGHT -> resources.getString(
        R.string.global_sleep_session_light_sleep_at_time_label,
        time,
      )
      SleepState.DEEP -> resources.getString(
        R.string.global_sleep_session_deep_sleep_at_time_label,
        time,
      )
      SleepState.EVALUATING -> getString(
        R.string.global_sleep_session_evaluating_at_time_label,
      )
      SleepState.NONE -> resources.getString(R.string.global_sleep_session_no_sleep_data_label)
    }
    return timeString
  }

  /**
   * Sizes the camera view to the current window bounds in pixels and removes the container padding
   * and camera top margin; in picture-in-picture the window is the small picture-in-picture
   * window.
   */
  private fun enterFullscreenLayout() {
    (binding.cameraView.layoutParams as? LinearLayout.LayoutParams)?.run {
      // `WindowMetricsCalculator` works across API levels; `requireActivity()` throws if the
      // fragment is detached.
      val bounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds
      binding.cameraView.layoutParams = LinearLayout.LayoutParams(this).apply {
        width = bounds.width()
        height = bounds.height()
      }
    }
    binding.homeContentContainer.setPadding(0, 0, 0, 0)
    (binding.cameraView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
      layoutParams.topMargin = 0
      binding.cameraView.layoutParams = layoutParams
    }
  }

  /**
   * Applied to the host activity only while attached; a detached fragment leaves the current
   * setting alone.
   */
  private fun applyScreenshotPolicy(shouldAllowStaleScreenshot: Boolean) {
    activity?.run {
      if (shouldAllowStaleScreenshot) {
        allowRecentsScreenshot()
      } else {
        blockRecentsScreenshot()
      }
    }
  }

  /**
   * The shown-callback runs before the dialog opens; the user's choice comes back later through
   * `onTurnBaseOffDialogDismissed`.
   */
  private fun maybeShowTurnBaseOffDialog(shouldShowConfirmTurnBaseOffDialog: Boolean) {
    if (!shouldShowConfirmTurnBaseOffDialog) return
    viewModel.onTurnBaseOffDialogShown()
    showTurnBaseOffDialog {
      viewModel.onTurnBaseOffDialogDismissed(it)
    }
  }

  /**
   * Acknowledges first, then reports only a confirmation; a cancel produces no further call.
   */
  private fun maybeShowRecoveryModeDialog(shouldShowTurnRecoveryModeOffDialog: Boolean) {
    if (!shouldShowTurnRecoveryModeOffDialog) return
    viewModel.onTurnRecoveryModeOffDialogShown()
    showRecoveryModeOffDialog {
      viewModel.onTurnRecoveryModeOffConfirmed()
    }
  }

  /**
   * Reading each delegate here triggers its lazy creation, so all thirteen models exist once this
   * returns; the argument order must match the `ViewModelBundle` constructor.
   */
  internal fun createViewModels(): HomeViewModel3.ViewModelBundle {
    return HomeViewModel3.ViewModelBundle(
      headerViewModel,
      cameraViewModel,
      predictiveSleepViewModel,
      sleepStatusViewModel,
      healthNotificationsViewModel,
      deviceViewModel,
      sleepSessionViewModel,
      sleepQualityViewModel,
      comfortViewModel,
      sockControlViewModel,
      cameraControlViewModel,
      noDevicesViewModel,
      movementGaugeViewModel,
    )
  }

  /**
   * `None` returns before any acknowledgement; the other three results acknowledge the toast, then
   * show a short snackbar.
   */
  private fun showRecoveryModeToast(recoveryModeTogglingEvent: ToggleResult) {
    val messageRes = when (recoveryModeTogglingEvent) {
      ToggleResult.None -> return
      ToggleResult.ToggledOn -> R.string.global_app_sock_control_hub_recovery_mode_toggle_on
      ToggleResult.ToggledOff -> R.string.global_app_sock_control_hub_recovery_mode_toggle_off
      ToggleResult.FailedToToggle -> R.string.global_app_sock_control_hub_recovery_mode_toggle_failed
    }
    viewModel.onRecoveryModeToastShown()
    Snackbar.make(
      binding.root,
      getString(messageRes),
      Snackbar.LENGTH_SHORT,
    ).show()
  }

  /**
   * A null count shows the double dash; zero shows "0".
   */
  private fun formatWakings(totalWakings: Int?): String =
    totalWakings?.toString() ?: getString(R.string.double_dash)

  /*********************************************
   * Event Handlers
   */
  private fun onChildAvatarClicked(view: View) {
    viewModel.onChildAvatarClicked()
  }

  private fun onTroubleshootClick(view: View) {
    viewModel.onSockTroubleshootingClicked()
  }

  private fun onSleepGraphMoreClick(view: View) {
    viewModel.onSleepSessionDetailsClicked()
  }

  private fun onSleepHeaderClicked(view: View) {
    viewModel.onSleepStatusClicked()
  }

  private fun onRoomComfortClicked(view: View) {
    viewModel.onRoomComfortClicked()
  }

  private fun onAddDeviceClicked(view: View) {
    viewModel.onAddDeviceClicked()
  }

  private fun onLearnAboutSockClicked(view: View) {
    viewModel.onLearnAboutSockClicked()
  }

  private fun onLearnAboutCamClicked(view: View) {
    viewModel.onLearnAboutCamClicked()
  }

  private fun onEnablePushNotificationsClicked(view: View) {
    viewModel.onEnablePushNotificationsClicked()
  }

  private fun onHeaderClicked(view: View) {
    viewModel.onLiveHealthReadingsTooltipClicked()
  }

  private fun onSockClicked(view: View) {
    viewModel.onEnableLiveHealthReadingsClicked()
  }

  private fun onSettingsClicked(view: View) {
    viewModel.onSockSettingsClicked()
  }

  /**
   * Forwards every checked change, including ones made from code, unlike `onRecoveryModeToggled`,
   * which filters on `isPressed`.
   */
  private fun onSockCheckedChanged(baseSwitch: CompoundButton, checked: Boolean) {
    viewModel.onBaseStationToggled(checked)
  }

  private fun onWifiInfoClicked(view: View) {
    viewModel.onWifiInfoClicked()
  }

  private fun onBatteryInfoClicked(view: View) {
    viewModel.onBatteryInfoClicked()
  }

  private fun onBluetoothInfoClicked(view: View) {
    viewModel.onBluetoothInfoClicked()
  }

  private fun onBackupBatteryInfoClicked(view: View) {
    viewModel.onBackupBatteryInfoClicked()
  }

  private fun onRecoveryModeInfoClicked(view: View) {
    viewModel.onRecoveryModeInfoClicked()
  }

  /**
   * `isPressed` is true only while the user is touching the switch, so a `setChecked` call from
   * code is not reported.
   */
  private fun onRecoveryModeToggled(recoveryModeSwitch: CompoundButton, checked: Boolean) {
    // ignore if it's not clicked by the user
    if (!recoveryModeSwitch.isPressed) return
    viewModel.onRecoveryModeToggled(checked)
  }

  /**
   * Each card callback maps straight onto one `viewModel` call; no view-side state is kept.
   */
  private fun createPredictiveSleepListener() = object : GlobalPredictiveSleepCardView.Listener {
    override fun onAddSleepClick() {
      viewModel.onPredictiveSleepAddSleepClicked()
    }

    override fun onHelpClick() {
      viewModel.onPredictiveSleepInfoClicked()
    }

    override fun onViewSessionClick() {
      viewModel.onPredictiveSleepEditClicked()
    }

    override fun onRefreshClick() {
      viewModel.onPredictiveSleepRefreshClicked()
    }
  }

  /**
   * Each hub callback forwards to one `viewModel` method; the view model, not this object, decides
   * what each request does.
   */
  private fun createCameraControlHubListener() = object : CameraControlHubView.Listener {
    override fun onShareRequested() {
      viewModel.openCameraInfo()
    }

    override fun onMuteRequested() {
      viewModel.openSoundsInfo()
    }

    override fun onPlayPauseRequested() {
      viewModel.showQualityInfo()
    }

    override fun onSpeakerRequested() {
      viewModel.showNotificationsInfo()
    }

    override fun onCaptureRequested() {
      viewModel.showVideoInfo()
    }

    override fun onRecordRequested() {
      viewModel.openCameraSettings()
    }

    override fun onSettingsRequested() {
      viewModel.toggleCollapsed()
    }

    // The selected quality and audio state are passed through unchanged.
    override fun onVideoQualitySelected(newVideoQuality: CameraControlViewModel.VideoQuality) {
      viewModel.onVideoQualitySelected(newVideoQuality)
    }

    override fun onAudioStateSelected(newAudioState: BackgroundSetting) {
      viewModel.onAudioStateChanged(newAudioState)
    }

    override fun onNotificationsChanged(isChecked: Boolean) {
      viewModel.setCameraNotificationsEnabled(isChecked)
    }

    override fun onFullscreenRequested() {
      viewModel.openVideoClips()
    }
  }

  companion object {

    /**
     * Takes no arguments; all state comes from the view models once the view exists.
     */
    @JvmStatic
    fun newInstance(): HomeGlobalFragment {
      return HomeGlobalFragment()
    }

  }

  /**
   * Always returns true, so back presses are reported to the view model and never fall through to
   * default handling.
   */
  override fun onBackPressed(): Boolean {
    viewModel.onBackPressed()
    return true
  }

  /**
   * `NetworkCallback` methods run on a ConnectivityManager thread, not the main thread, so both
   * events are posted to the UI thread before reaching the view model.
   */
  private fun createNetworkCallback(): ConnectivityManager.NetworkCallback =
    object : ConnectivityManager.NetworkCallback() {

      override fun onAvailable(network: Network) {
        this@HomeGlobalFragment.postToUiThread {
          viewModel.onNetworkAvailable()
        }
      }

      override fun onLost(network: Network) {
        this@HomeGlobalFragment.postToUiThread {
          viewModel.onNetworkLost()
        }
      }
    }

  private fun addPictureInPictureLayoutListener() {
    binding.cameraView.addOnLayoutChangeListener(pipLayoutListener)
  }

  /**
   * Registers the network callback and reports the screen start; the inline camera layout is
   * restored only when the activity is not in picture-in-picture.
   */
  override fun onStart() {
    super.onStart()
    setBottomNavigationVisible(true)
    // A null context skips registration; `onStop` then tries to unregister the same lazily created
    // callback.
    context?.let { ContextCompat.getSystemService(it, ConnectivityManager::class.java) }
      ?.registerDefaultNetworkCallback(networkCallback)
    viewModel.onScreenStarted()
    if (!requireActivity().isInPictureInPictureMode) {
      adjustCameraLayout()
    }
  }

  /**
   * Mirrors `onStart`: the same callback instance is unregistered, then the screen stop is
   * reported.
   */
  override fun onStop() {
    super.onStop()
    context?.let { ContextCompat.getSystemService(it, ConnectivityManager::class.java) }
      ?.unregisterNetworkCallback(networkCallback)
    viewModel.onScreenStopped()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Collection runs only while the view lifecycle is at least STARTED; it is cancelled on stop
    // and restarted on the next start, so renders never reach a stopped or destroyed view.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect { renderState(it) }
      }
    }

    // Listeners are set once per view; each handler only forwards to `viewModel`, and the rendered
    // state decides what the views show.
    binding.apply {
      homeChildAvatar.setOnClickListener(::onChildAvatarClicked)
      setupLiveHealthListeners()
      sockTroubleshootingCard.root.setOnClickListener(::onTroubleshootClick)
      cameraControlHub.listener = createCameraControlHubListener()
      cameraView.listener = createCameraViewListener()
      predictiveSleepView.setListener(createPredictiveSleepListener())
      sleepSession.sleepSessionTooltipButton.setOnClickListener(::onSleepGraphMoreClick)
      // The graph reports the marker position as a fraction between session start and end, which
      // the view model turns into the selected time and data point.
      sleepSession.sleepSessionGraph.setOnMarkerPositionChangedListener(
        object : GlobalHorizontalSleepGraph.OnMarkerPositionChangedListener {
          override fun onMarkerPositionChanged(percentBetweenStartAndEnd: Float) {
            viewModel.onSleepGraphMarkerPositionChanged(percentBetweenStartAndEnd)
          }
        },
      )
      sleepQualityIndicators.setOnInfoClickListener { viewModel.onSleepQualityInfoClicked() }
      sleepQualityIndicators.setOnClickListener { viewModel.onSleepQualityIndicatorsClicked() }
      sleepStatusHealthNotificationsNotCapable.sleepStatusCard.setOnClickListener(::onSleepHeaderClicked)
      camRoomComfortReadings.roomComfortDetailsButton.setOnClickListener(::onRoomComfortClicked)
      setupSockControlHubListeners()
      noDevices.addDeviceButton.setOnClickListener(::onAddDeviceClicked)
      noDevices.learnAboutSockCard.setOnClickListener(::onLearnAboutSockClicked)
      noDevices.learnAboutCamCard.setOnClickListener(::onLearnAboutCamClicked)
      pushNotificationsDisabled.pushNotificationsEnableButton.setOnClickListener(::onEnablePushNotificationsClicked)
    }
  }

  /**
   * Each camera-view callback maps onto one `viewModel` call; surface property changes and the
   * first rendered frame are the only ones carrying video state.
   */
  private fun createCameraViewListener() = object : GlobalCameraView.CameraViewListener {
    override fun onSurfacePropertiesChanged(surfaceProperties: SurfaceTextureProperties) {
      viewModel.updateSurface(surfaceProperties)
    }

    override fun onVideoViewReady() {
      viewModel.onFirstFrameRendered()
    }

    override fun onSettingsClick() {
      viewModel.openFullScreen()
    }

    override fun onTryAgainClick() {
      viewModel.retryConnect()
    }

    override fun onCenterButtonClick() {
      viewModel.openDeviceSetup()
    }

    override fun onLearnMoreClick() {
      viewModel.openCameraHelp()
    }

    override fun onPictureInPictureClick() {
      viewModel.openPictureInPicture()
    }

    override fun onAudioToggle() {
      viewModel.toggleAudio()
    }

    override fun onMicrophoneToggle() {
      viewModel.toggleMicrophone()
    }
  }

  /**
   * Configuration changes also happen when entering or leaving picture-in-picture, so this
   * switches between the window-sized layout and the inline layout.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (requireActivity().isInPictureInPictureMode) {
      enterFullscreenLayout()
    } else {
      adjustCameraLayout()
    }
  }

  /**
   * The view model is told first; when entering picture-in-picture the scroll view returns to its
   * origin.
   */
  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    viewModel.onPictureInPictureChanged(isInPictureInPictureMode)
    if (isInPictureInPictureMode) {
      binding.scrollView.scrollTo(0, 0)
    }
  }
}
