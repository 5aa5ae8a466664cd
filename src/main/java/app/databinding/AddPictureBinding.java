/*
 * Binds an already-inflated layout whose root is a LinearLayout to typed references: a title
 * TextView plus three included sub-layouts, each wrapped in its own binding type. bind looks up
 * the four child IDs in a fixed order and stops at the first one that is absent, throwing with
 * that ID's name. Otherwise it builds the instance through the private constructor, so every field
 * is set once and non-null. getRoot returns the view that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class AddPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final EmptyStateBinding navNo;

  @NonNull
  public final NextRowBinding navYes;

  @NonNull
  public final UpNavigationBinding upNavigationLayout;

  private AddPictureBinding(@NonNull LinearLayout rootView, @NonNull TextView addPictureTitle,
      @NonNull EmptyStateBinding navNo, @NonNull NextRowBinding navYes,
      @NonNull UpNavigationBinding upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.navNo = navNo;
    this.navYes = navYes;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, because the cast on the success path throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static AddPictureBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break skips the return and lands on the throw below, with id still holding the ID that
    // failed. For example, a missing navYes leaves id at R.id.navYes.
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.navNo;
      View navNo = ViewBindings.findChildViewById(rootView, id);
      if (navNo == null) {
        break missingId;
      }
      // The included view is first found as a plain View and only then wrapped, so its absence is
      // reported under the navNo ID.
      EmptyStateBinding binding_navNo = EmptyStateBinding.bind(navNo);

      id = R.id.navYes;
      View navYes = ViewBindings.findChildViewById(rootView, id);
      if (navYes == null) {
        break missingId;
      }
      NextRowBinding binding_navYes = NextRowBinding.bind(navYes);

      id = R.id.upNavigationLayout;
      View upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }
      UpNavigationBinding binding_upNavigationLayout = UpNavigationBinding.bind(upNavigationLayout);

      return new AddPictureBinding((LinearLayout) rootView, addPictureTitle, binding_navNo,
          binding_navYes, binding_upNavigationLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
