/*
 * Holds typed references to the three views of a baby switcher list item, so callers look them up
 * only once. inflate builds the item layout and hands its root to bind, or a caller passes an
 * existing root straight to bind. bind checks each required child in a fixed order and either
 * builds the holder or throws, naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class BabySwitcherItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final TextView childName;

  private BabySwitcherItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull FrameLayout avatarView,
      @NonNull TextView childName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarView = avatarView;
    this.childName = childName;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabySwitcherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater fit the root's layout params
    // to that parent and leaves attaching to the next step. When attachToParent is true the parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.baby_switcher_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabySwitcherItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      FrameLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      return new BabySwitcherItemBinding((NotchConstraintLayout) rootView, avatar, avatarView,
          childName);
    }
    // This line is reached only through a break, so id holds the failing lookup's id. For example,
    // with avatar found but avatar_view absent, the message names avatar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
