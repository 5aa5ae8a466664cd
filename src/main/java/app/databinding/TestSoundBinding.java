/*
 * Binds a layout rooted at a ConstraintLayout to an image, five text views and a MaterialButton.
 * bind finds each child by id in a fixed order and throws a NullPointerException naming the first
 * id with no matching view. Otherwise it casts the root and builds the binding through the private
 * constructor.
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

public final class TestSoundBinding implements ViewBinding {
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
   * Reached only from bind after every child lookup has succeeded, so all fields are set to found
   * views.
   */
  private TestSoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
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

  /**
   * Example: if subtitle2 is missing, the message names subtitle2, and the lookups from
   * subtitleHeader1 onward never run. A view of an incompatible class throws ClassCastException
   * instead.
   */
  @NonNull
  public static TestSoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return statement; id then still holds the id
    // whose lookup failed.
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

      // Unlike the other lookups, this id comes from another package's generated R class rather
      // than from the app's own R imported above.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root of another class fails with
      // ClassCastException.
      return new TestSoundBinding((ConstraintLayout) rootView, alertImage, subtitle1, subtitle2,
          subtitleHeader1, subtitleHeader2, testSoundButton, title);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
