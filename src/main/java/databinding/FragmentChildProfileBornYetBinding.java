/*
 * Binds the born-yet question page beneath a LinearLayout root: a back button and two material
 * buttons, one for yes and one for no. inflate builds the layout and hands its root to bind, which
 * finds the three views in order and throws with the first missing id's name. The private
 * constructor only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_child_profile_born_yet: has the baby been born yet?
 */
public final class FragmentChildProfileBornYetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageButton, so the element with this id must be one here, unlike the add-picture
   * page, where the same id is bound as a plain View.
   */
  @NonNull
  public final ImageButton backButtonContainer;

  @NonNull
  public final MaterialButton poppedOutYesButton;

  @NonNull
  public final MaterialButton poppedOutNoButton;

  private FragmentChildProfileBornYetBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButtonContainer, @NonNull MaterialButton poppedOutYesButton, @NonNull MaterialButton poppedOutNoButton) {
    this.rootView = rootView;
    this.backButtonContainer = backButtonContainer;
    this.poppedOutYesButton = poppedOutYesButton;
    this.poppedOutNoButton = poppedOutNoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildProfileBornYetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root for bind to cast, while
    // parent only supplies layout params; the root joins parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_child_profile_born_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildProfileBornYetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three lookups run in field order, and id keeps the last one tried, so a missing
      // poppedOutNoButton is reported only when both earlier views exist.
      id = R.id.backButtonContainer;
      ImageButton backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.poppedOutYesButton;
      MaterialButton poppedOutYesButton = ViewBindings.findChildViewById(rootView, id);
      if (poppedOutYesButton == null) {
        break missingId;
      }

      id = R.id.poppedOutNoButton;
      MaterialButton poppedOutNoButton = ViewBindings.findChildViewById(rootView, id);
      if (poppedOutNoButton == null) {
        break missingId;
      }

      return new FragmentChildProfileBornYetBinding((LinearLayout) rootView, backButtonContainer, poppedOutYesButton, poppedOutNoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
