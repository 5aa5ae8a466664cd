package com.galbelia.galbelia.fragments.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.databinding.HomeBinding
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import app.home.CameraStreamViewModel
import app.home.LiveHealthReadingsViewModel
import app.home.MovementGaugeViewModel
import app.home.SleepGraphViewModel2
import app.home.SleepStatusViewModel2

public class HomeGlobalFragment {
  /**
   * View model whose actions the [HomeGlobalFirstAction] and [HomeGlobalSecondAction] callbacks trigger.
   */
  private lateinit var viewModel: HomeGlobalViewModel

  /**
   * Owner producer that returns the fragment itself.
   */
  public class HomeGlobalFragmentProvider(
    private val fragment: Fragment,
  ) : () -> Fragment {
    /**
     * Paired with the store providers, handing back the fragment itself scopes the view models to
     * this fragment rather than to its activity.
     */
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
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast throws ClassCastException if the fragment does not implement DIAware. It runs
        // only when the view model is first requested, so the failure shows up at that point, not
        // when the factory is built.
        val kodein = (fragment as DIAware).direct
        // typeToken(Type) has no type argument, so the result is cast. The anonymous-style
        // TypeReference subclass keeps the full generic type through its superType, which would
        // otherwise be lost to erasure.
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeGlobalViewModelTypeToken().superType) as JVMTypeToken<SleepStatusViewModel2>
        // modelClass is ignored: this factory always yields SleepStatusViewModel2, whatever class
        // the caller asked for. The tag must match the binding's tag (null selects the untagged
        // binding), or Kodein fails to find a binding.
        val viewModel =
            kodein.directDI.Provider(GenericJVMTypeTokenDelegate(token, SleepStatusViewModel2::class.java),
            tag).invoke()
        // T is erased, so no check happens here. A caller that asked for another class gets a
        // ClassCastException where it uses the result.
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
     * ownerProducer is called on every invoke. A producer whose result is not a
     * ViewModelStoreOwner throws ClassCastException here.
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
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast fails unless the fragment implements DIAware, and only when the view model is
        // first requested.
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeAlertViewModelTypeToken().superType) as JVMTypeToken<CameraStreamViewModel>
        // Always yields CameraStreamViewModel regardless of modelClass. The tag must match the
        // Kodein binding.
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
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeDeviceViewModelTypeToken().superType) as JVMTypeToken<LiveHealthReadingsViewModel>
        // Always yields LiveHealthReadingsViewModel regardless of modelClass. The tag must match
        // the Kodein binding.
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
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeSettingsViewModelTypeToken().superType) as JVMTypeToken<MovementGaugeViewModel>
        // Always yields MovementGaugeViewModel regardless of modelClass. The tag must match the
        // Kodein binding.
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
     * The view must be the root of the layout HomeBinding was generated from. View binding's bind
     * fails when a required child view is missing.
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
      // viewModel is read when the callback fires, not when it is created. Firing it before
      // viewModel is assigned throws UninitializedPropertyAccessException.
      fragment.viewModel.onFirstAction()
    }
  }

  /**
   * Runs the view model's second action.
   */
  public class HomeGlobalSecondAction(
    private val fragment: HomeGlobalFragment,
  ) : () -> Unit {
    public override fun invoke() {
      // Same rule as the first action: viewModel must be assigned before this runs.
      fragment.viewModel.onExpandClick()
    }
  }

  /**
   * View-model store of the owner that [ownerProducer] returns.
   */
  public class HomeGlobalSecondStoreProvider(
    private val ownerProducer: () -> Any,
  ) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
  }

  /**
   * Produces the factory that resolves [SleepGraphViewModel2] through Kodein.
   */
  public class HomeGlobalSecondViewModelFactoryProvider(
    private val fragment: Fragment,
    private val tag: Any?,
  ) : () -> ViewModelProvider.Factory {
    /**
     * The factory built here resolves SleepGraphViewModel2, despite its class name.
     */
    public override fun invoke(): ViewModelProvider.Factory =
        HomeNotificationViewModelFactory(fragment, tag)

    /**
     * Factory that takes [SleepGraphViewModel2] from the fragment's DI container.
     */
    public class HomeNotificationViewModelFactory(
      private val fragment: Fragment,
      private val tag: Any?,
    ) : ViewModelProvider.Factory {
      public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = (fragment as DIAware).direct
        @Suppress("UNCHECKED_CAST")
        val token = typeToken(HomeNotificationViewModelTypeToken().superType) as JVMTypeToken<SleepGraphViewModel2>
        // Always yields SleepGraphViewModel2 regardless of modelClass. The tag must match the
        // Kodein binding.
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
}
