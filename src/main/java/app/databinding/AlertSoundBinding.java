/*
 * Holds typed references to the views of one inflated layout whose root must be a
 * ConstraintLayout. The static bind method looks up seven child views by resource id in a fixed
 * order. It stops at the first one that is absent and throws a NullPointerException naming it;
 * otherwise it passes all of them to the private constructor. getRoot returns the same root that
 * was given to bind, so callers bind an inflated view and then read the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class AlertSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitleHeader1;

  @NonNull
  public final TextView subtitleHeader2;

  @NonNull
  public final MaterialButton testSoundButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private AlertSoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2, @NonNull TextView subtitleHeader1,
      @NonNull TextView subtitleHeader2, @NonNull MaterialButton testSoundButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitleHeader1 = subtitleHeader1;
    this.subtitleHeader2 = subtitleHeader2;
    this.testSoundButton = testSoundButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSoundBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader1;
      TextView subtitleHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader1 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader2;
      TextView subtitleHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader2 == null) {
        break missingId;
      }

      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from a different resource class than the
      // module's own R.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and that is
      // checked only after all seven children were found.
      return new AlertSoundBinding((ConstraintLayout) rootView, alertImage, subtitle1, subtitle2,
          subtitleHeader1, subtitleHeader2, testSoundButton, title);
    }
    // Reached only through a break. For example, if subtitle2 is absent, id equals R.id.subtitle2
    // and the message ends with its full name in package:id/subtitle2 form; later views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
