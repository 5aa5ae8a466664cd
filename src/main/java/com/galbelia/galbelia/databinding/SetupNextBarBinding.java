/*
 * Gives typed access to a single next button. bind finds it under the given root and wraps it with
 * the root cast to LinearLayout. If the button is absent, it throws a NullPointerException naming
 * the button's id.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds setup_next_bar: the next button at the foot of a setup page.
 */
public final class SetupNextBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  private SetupNextBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupNextBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of the wrong type fails with
      // ClassCastException, not with the missing-view message.
      return new SetupNextBarBinding((LinearLayout) rootView, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
