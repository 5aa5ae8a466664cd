/*
 * Binds an up-navigation layout whose root is a NotchLinearLayout. It exposes one required
 * ImageButton child and a contentLayout field that is the root itself. bind looks up the button,
 * casts the root, and throws with the button's resource name if it is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class UpNavigationBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Refers to the same object as rootView, since bind takes it from the root by a cast, not by a
   * child lookup.
   */
  @NonNull
  public final NotchLinearLayout contentLayout;

  private UpNavigationBinding(@NonNull NotchLinearLayout rootView,
      @NonNull ImageButton upNavigation, @NonNull NotchLinearLayout contentLayout) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only child lookup, so any missing-view exception from this class always names
      // upNavigation.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast runs only after the button was found, so a root of the wrong type surfaces as a
      // ClassCastException, not as a missing view.
      NotchLinearLayout contentLayout = (NotchLinearLayout) rootView;

      return new UpNavigationBinding((NotchLinearLayout) rootView, upNavigation, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
