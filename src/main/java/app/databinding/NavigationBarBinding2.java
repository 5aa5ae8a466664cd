/*
 * Binds a navigation tab bar whose root is itself the NavigationTabBar: bind finds the four tab
 * items under it and stores the root twice, once as the private root and once as the public tabBar
 * field. The first missing tab id stops binding with a NullPointerException naming it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.NavigationTabBar;
import com.galbelia.galbelia.ui.NavigationTabItem;
import com.galbelia.sleep.R;

public final class NavigationBarBinding2 implements ViewBinding {
  @NonNull
  private final NavigationTabBar rootView;

  @NonNull
  public final NavigationTabItem account;

  @NonNull
  public final NavigationTabItem guide;

  @NonNull
  public final NavigationTabItem history;

  @NonNull
  public final NavigationTabItem home;

  /**
   * Same object as the root, given a public field so callers can use the bar without calling
   * getRoot.
   */
  @NonNull
  public final NavigationTabBar tabBar;

  private NavigationBarBinding2(@NonNull NavigationTabBar rootView,
      @NonNull NavigationTabItem account, @NonNull NavigationTabItem guide,
      @NonNull NavigationTabItem history, @NonNull NavigationTabItem home,
      @NonNull NavigationTabBar tabBar) {
    this.rootView = rootView;
    this.account = account;
    this.guide = guide;
    this.history = history;
    this.home = home;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public NavigationTabBar getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account;
      NavigationTabItem account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.guide;
      NavigationTabItem guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.history;
      NavigationTabItem history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      // The home id comes from a different R class than the other tab ids, so the layout must use
      // that same id on the home item.
      id = com.tutk.IOTC.R.id.home;
      NavigationTabItem home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      // No lookup is needed since the root is the bar; this cast throws ClassCastException for any
      // other root type, after all four tabs were found.
      NavigationTabBar tabBar = (NavigationTabBar) rootView;

      return new NavigationBarBinding2((NavigationTabBar) rootView, account, guide, history, home,
          tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
