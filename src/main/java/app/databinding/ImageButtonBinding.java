/*
 * Wraps a layout whose root is itself an ImageButton. bind casts the given view once and stores it
 * as both root and upNavigation, so the two fields refer to one object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton upNavigation;

  private ImageButtonBinding(@NonNull ImageButton rootView, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButton view = (ImageButton) rootView;
    return new ImageButtonBinding((ImageButton) rootView, view);
  }
}
