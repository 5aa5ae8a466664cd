/*
 * Exposes a guide section's two text blocks and its test sound button as typed fields. bind looks
 * them up in a fixed order: causes text, then solutions text, then the button. It stops at the
 * first one missing and puts that view's id in the message of the NullPointerException it throws.
 * Only a complete set reaches the private constructor.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds notification_section_yellow: the yellow light of the notifications guide: its causes, what to do and its test sound button.
 */
public final class NotificationCausesSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView causesText;

  @NonNull
  public final TextView solutionsText;

  @NonNull
  public final MaterialButton testSoundButton;

  private NotificationCausesSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView causesText, @NonNull TextView solutionsText, @NonNull MaterialButton testSoundButton) {
    this.rootView = rootView;
    this.causesText = causesText;
    this.solutionsText = solutionsText;
    this.testSoundButton = testSoundButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCausesSectionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error below,
    // with id still holding the lookup that failed. For example, it holds R.id.solutionsText when
    // the causes text exists but the solutions text does not.
    missingId: {
      id = R.id.causesText;
      TextView causesText = ViewBindings.findChildViewById(rootView, id);
      if (causesText == null) {
        break missingId;
      }

      id = R.id.solutionsText;
      TextView solutionsText = ViewBindings.findChildViewById(rootView, id);
      if (solutionsText == null) {
        break missingId;
      }

      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      return new NotificationCausesSectionBinding((LinearLayout) rootView, causesText, solutionsText, testSoundButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
