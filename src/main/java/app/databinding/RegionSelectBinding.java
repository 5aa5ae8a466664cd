/*
 * Binds an existing tree rooted at a NotchConstraintLayout that holds a back button, a region
 * input view and a next view wrapped in its own nested binding. bind looks up the children in
 * order and builds the nested binding as soon as its view is found. It throws with the id of the
 * first child that is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class RegionSelectBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * This is the same object as rootView, exposed under this name.
   */
  @NonNull
  public final NotchConstraintLayout container;

  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final TextInputLayoutView regionView;

  private RegionSelectBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull NotchConstraintLayout container,
      @NonNull NextButtonBinding next, @NonNull TextInputLayoutView regionView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.next = next;
    this.regionView = regionView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast here, before the later lookups, so a root of the wrong type fails with
      // ClassCastException even if next or regionView is also missing.
      NotchConstraintLayout container = (NotchConstraintLayout) rootView;

      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // The view found under R.id.next is handed to NextButtonBinding.bind, and the field next
      // holds that result, not the raw view.
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.regionView;
      TextInputLayoutView regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      return new RegionSelectBinding((NotchConstraintLayout) rootView, backButton, container,
          binding_next, regionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
