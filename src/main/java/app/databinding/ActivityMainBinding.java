/*
 * Binds the main screen's layout to typed views. inflate reads activity_main and hands the result
 * to bind. bind looks up the full-screen container, info container, navigation bar, tab container
 * and tab layout in that order, and builds the binding only when all are found. The navigation bar
 * is wrapped in its own binding inside bind, so callers reach its views through navigationBar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for the main screen: the tab content above the tab bar, then the full-screen and info
 * containers stacked over both. navigationBar holds the tab bar's nested binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final FrameLayout infoContainer;

  @NonNull
  public final NavigationBarBinding2 navigationBar;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final LinearLayout tabLayout;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fullScreenContainer, @NonNull FrameLayout infoContainer,
      @NonNull NavigationBarBinding2 navigationBar, @NonNull FrameLayout tabContainer,
      @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.fullScreenContainer = fullScreenContainer;
    this.infoContainer = infoContainer;
    this.navigationBar = navigationBar;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so it takes its layout params from
    // parent. parent must not be null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves it naming the first missing view
    // for the error below.
    missingId: {
      id = R.id.full_screen_container;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.info_container;
      FrameLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // The nested binding is built from the found view before the remaining lookups run.
      NavigationBarBinding2 binding_navigationBar = NavigationBarBinding2.bind(navigationBar);

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, fullScreenContainer, infoContainer,
          binding_navigationBar, tabContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
