/*
 * Wraps a LinearLayout root and has no child fields; bind only checks for null and casts, so any
 * LinearLayout binds, with any children.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MinimalLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MinimalLinearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimalLinearBinding bind(@NonNull View rootView) {
    // A null rootView gives a NullPointerException with message rootView; a non-LinearLayout fails
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MinimalLinearBinding((LinearLayout) rootView);
  }
}
