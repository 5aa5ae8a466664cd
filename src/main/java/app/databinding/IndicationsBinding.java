/*
 * Wraps an already inflated tree whose root must be a LinearLayout. There is no inflate method and
 * no child to find, so bind only casts the root the caller supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the included indications-and-use section; only its root is read.
 */
public final class IndicationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IndicationsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicationsBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here.
    return new IndicationsBinding((LinearLayout) rootView);
  }
}
