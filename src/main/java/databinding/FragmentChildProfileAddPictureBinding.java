/*
 * Binds the child-picture step beneath a LinearLayout root: a back-button container, a title, the
 * avatar image, a loading spinner, a choose-later text and a next text. bind looks each one up in
 * that order and throws naming the first that is absent; otherwise the private constructor stores
 * all six. No inflate method is declared, so the caller supplies the inflated view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_child_profile_add_picture: the new child's picture step.
 */
public final class FragmentChildProfileAddPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class may carry this id; callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View backButtonContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView avatarUpload;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView choosePictureLater;

  /**
   * Typed as TextView, so the layout element with this id need not be a Button.
   */
  @NonNull
  public final TextView nextButton;

  private FragmentChildProfileAddPictureBinding(@NonNull LinearLayout rootView, @NonNull View backButtonContainer, @NonNull TextView title, @NonNull ImageView avatarUpload, @NonNull ProgressBar loadingSpinner, @NonNull TextView choosePictureLater, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.backButtonContainer = backButtonContainer;
    this.title = title;
    this.avatarUpload = avatarUpload;
    this.loadingSpinner = loadingSpinner;
    this.choosePictureLater = choosePictureLater;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildProfileAddPictureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before the null test. For example, with avatarUpload missing, the block
    // exits after two successful lookups, and the message names avatarUpload.
    missingId: {
      id = R.id.backButtonContainer;
      View backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.avatarUpload;
      ImageView avatarUpload = ViewBindings.findChildViewById(rootView, id);
      if (avatarUpload == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.choosePictureLater;
      TextView choosePictureLater = ViewBindings.findChildViewById(rootView, id);
      if (choosePictureLater == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; the six views are passed in declaration
      // order.
      return new FragmentChildProfileAddPictureBinding((LinearLayout) rootView, backButtonContainer, title, avatarUpload, loadingSpinner, choosePictureLater, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
