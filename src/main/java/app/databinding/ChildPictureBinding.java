/*
 * Gives typed access to the views of a layout rooted at a NotchLinearLayout: two TextViews, an
 * AppCompatImageView, an ImageButton, a NotchLinearLayout, and a nested NextButtonBinding built
 * over one child view. bind finds each child by id, wraps that one child in its own binding as
 * soon as it is found, and passes everything to the private constructor. A missing child makes
 * bind throw a NullPointerException naming the first absent id, so no instance is built with a
 * null field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class ChildPictureBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  /**
   * Binding over the child found under R.id.nextLayout; the views inside that child are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final NextButtonBinding nextLayout;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchLinearLayout upNavigationLayout;

  private ChildPictureBinding(@NonNull NotchLinearLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull AppCompatImageView childProfilePicture, @NonNull NextButtonBinding nextLayout,
      @NonNull ImageButton upNavigation, @NonNull NotchLinearLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.childProfilePicture = childProfilePicture;
    this.nextLayout = nextLayout;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildPictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.addPictureSubtitle;
      TextView addPictureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureSubtitle == null) {
        break missingId;
      }

      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.childProfilePicture;
      AppCompatImageView childProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (childProfilePicture == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to NextButtonBinding.bind rather than stored;
      // the null check runs first so that bind never receives null.
      id = R.id.nextLayout;
      View nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }
      NextButtonBinding binding_nextLayout = NextButtonBinding.bind(nextLayout);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchLinearLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a NotchLinearLayout,
      // even when every child was found.
      return new ChildPictureBinding((NotchLinearLayout) rootView, addPictureSubtitle,
          addPictureTitle, childProfilePicture, binding_nextLayout, upNavigation,
          upNavigationLayout);
    }
    // id still holds the value set just before the failing lookup, for example R.id.upNavigation
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
