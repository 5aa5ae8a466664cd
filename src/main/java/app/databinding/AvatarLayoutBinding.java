/*
 * Wraps an already inflated ImageView so callers reach it through the ViewBinding interface; bind
 * is the only way in, and both fields point at that one view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The avatar_layout include: a single ImageView, so the root and avatarImage are the same view.
 */
public final class AvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView avatarImage;

  private AvatarLayoutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
    this.avatarImage = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLayoutBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail here, naming rootView, because casting null to
    // ImageView would not fail on its own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AvatarLayoutBinding((ImageView) rootView);
  }
}
