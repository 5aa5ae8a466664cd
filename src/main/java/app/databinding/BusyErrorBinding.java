/*
 * Gives typed access to nine views inside a layout whose root is a NotchConstraintLayout: two
 * LinearLayouts, a FrameLayout, two TextViews, a ProgressBar, a Button, an ImageButton and a
 * NotchFrameLayout. Instances come only from the static bind, which looks up each child by id in
 * field order and passes them all to the private constructor, so a built binding never holds a
 * null field. If any lookup fails, bind throws a NullPointerException naming the first missing id
 * instead of returning. getRoot hands back the same root view that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class BusyErrorBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final TextView cantFindDeviceMessage;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null before calling here.
   */
  private BusyErrorBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout busyLayout, @NonNull TextView cantFindDeviceMessage,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView monitoreeName, @NonNull ProgressBar progress, @NonNull Button retryButton,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.busyLayout = busyLayout;
    this.cantFindDeviceMessage = cantFindDeviceMessage;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.monitoreeName = monitoreeName;
    this.progress = progress;
    this.retryButton = retryButton;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.busyLayout;
      LinearLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.cantFindDeviceMessage;
      TextView cantFindDeviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (cantFindDeviceMessage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      return new BusyErrorBinding((NotchConstraintLayout) rootView, busyLayout,
          cantFindDeviceMessage, contentLayout, errorLayout, monitoreeName, progress, retryButton,
          upNavigation, upNavigationLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
