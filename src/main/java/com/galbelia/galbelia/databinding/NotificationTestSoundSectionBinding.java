/*
 * Gives a guide section's single test sound button a typed field. bind finds the button under the
 * root, casts the root to LinearLayout and returns the binding; getRoot later hands back that same
 * root.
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
 * Binds notification_section_red, _lavender and _blue: one sock light colour of the notifications guide, with its test sound button.
 */
public final class NotificationTestSoundSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton testSoundButton;

  private NotificationTestSoundSectionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton testSoundButton) {
    this.rootView = rootView;
    this.testSoundButton = testSoundButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTestSoundSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      return new NotificationTestSoundSectionBinding((LinearLayout) rootView, testSoundButton);
    }
    // Reached only through the break above, when no view with the button's id sits under the root.
    // The exception names the view by its resource name instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
