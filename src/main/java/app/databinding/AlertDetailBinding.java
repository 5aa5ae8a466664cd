/*
 * Holds typed references to the views of one alert-detail layout so callers can reach them without
 * repeated lookups. The static bind method looks up each required child by id in a fixed order and
 * stops at the first one that is absent. When all are found, it builds an instance holding the
 * root and all eight children. getRoot then returns that root for attaching to a parent or setting
 * as content, and instances never change once built.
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

public final class AlertDetailBinding implements ViewBinding {
  /**
   * The root as passed to bind, kept private and exposed only through getRoot with its concrete
   * layout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final TextView causesBullets;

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

  @NonNull
  public final TextView whatHappenedBullets;

  /**
   * Private, so bind is the only way to build an instance, and every field has been checked as
   * non-null first.
   */
  private AlertDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull TextView causesBullets, @NonNull TextView subtitle2,
      @NonNull TextView subtitleHeader1, @NonNull TextView subtitleHeader2,
      @NonNull MaterialButton testSoundButton, @NonNull TextView title,
      @NonNull TextView whatHappenedBullets) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.causesBullets = causesBullets;
    this.subtitle2 = subtitle2;
    this.subtitleHeader1 = subtitleHeader1;
    this.subtitleHeader2 = subtitleHeader2;
    this.testSoundButton = testSoundButton;
    this.title = title;
    this.whatHappenedBullets = whatHappenedBullets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child; for example, if alertImage exists
   * but causesBullets does not, the message names the causesBullets resource. The root must be a
   * ConstraintLayout, or the final cast fails after all lookups succeed.
   */
  @NonNull
  public static AlertDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was being searched for.
    missingId: {
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.causesBullets;
      TextView causesBullets = ViewBindings.findChildViewById(rootView, id);
      if (causesBullets == null) {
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

      // The title id comes from a different R class than the other ids, so it must match the id
      // set on that view in the layout.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.whatHappenedBullets;
      TextView whatHappenedBullets = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedBullets == null) {
        break missingId;
      }

      return new AlertDetailBinding((ConstraintLayout) rootView, alertImage, causesBullets,
          subtitle2, subtitleHeader1, subtitleHeader2, testSoundButton, title, whatHappenedBullets);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
