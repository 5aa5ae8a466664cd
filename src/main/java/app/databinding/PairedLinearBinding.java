/*
 * Wraps a LinearLayout root whose contentLayout field is that same root. Since there are no child
 * lookups, bind only null-checks and casts.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PairedLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private PairedLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedLinearBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected explicitly,
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root, so a root that is not a LinearLayout throws a
    // ClassCastException here.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new PairedLinearBinding((LinearLayout) rootView, contentLayout);
  }
}
