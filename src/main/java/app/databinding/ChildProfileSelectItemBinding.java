/*
 * Binds the child_profile_select_item layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by ID and returns a binding holding
 * them, or throws naming the first ID it could not find. The root LinearLayout doubles as the
 * container field, so both refer to one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class ChildProfileSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a looked-up child: bind fills it with the root itself cast to LinearLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final AppCompatImageView radioButtonImage;

  private ChildProfileSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView profileImage, @NonNull LinearLayout container,
      @NonNull TextView profileName, @NonNull AppCompatImageView radioButtonImage) {
    this.rootView = rootView;
    this.container = container;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.radioButtonImage = radioButtonImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProfileSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // attributes. Attachment is done by hand below, so with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.child_profile_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildProfileSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking it. Breaking out of this block therefore
    // leaves id at the first missing view, which the code after the block turns into the error
    // message.
    missingId: {
      id = R.id.childProfileImage;
      AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.childProfileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.radioButtonImage;
      AppCompatImageView radioButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonImage == null) {
        break missingId;
      }

      return new ChildProfileSelectItemBinding((LinearLayout) rootView, profileImage, container,
          profileName, radioButtonImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
