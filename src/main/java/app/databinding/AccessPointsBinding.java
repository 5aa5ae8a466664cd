/*
 * Binds a screen whose root is a NotchConstraintLayout to typed references for its list,
 * navigation bar, empty-state text, title, progress bar and up button. The constructor is private,
 * so bind is the only way to build one. bind looks up each child by resource id in a fixed order
 * and either returns a binding holding all six or throws, naming the first id it could not find.
 * getRoot returns the same root that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class AccessPointsBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final RecyclerView accessPointsRecyclerView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView noNearbyDevices;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton upNavigation;

  private AccessPointsBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull RecyclerView accessPointsRecyclerView, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView noNearbyDevices, @NonNull TextView pageTitle, @NonNull ProgressBar progress,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.accessPointsRecyclerView = accessPointsRecyclerView;
    this.navigationBar = navigationBar;
    this.noNearbyDevices = noNearbyDevices;
    this.pageTitle = pageTitle;
    this.progress = progress;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes its id into id before searching, so when a break leaves the labeled block, id
   * still holds the id that failed and no later lookup runs. For example, if navigationBar is
   * absent, accessPointsRecyclerView is found first, id is left at R.id.navigationBar, and that
   * name goes into the exception.
   */
  @NonNull
  public static AccessPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accessPointsRecyclerView;
      RecyclerView accessPointsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accessPointsRecyclerView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.noNearbyDevices;
      TextView noNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (noNearbyDevices == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type fails here with
      // ClassCastException even when every child exists.
      return new AccessPointsBinding((NotchConstraintLayout) rootView, accessPointsRecyclerView,
          navigationBar, noNearbyDevices, pageTitle, progress, upNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
