/*
 * Binds the health-alert notification layout, whose root is a
 * NotificationAnimatedBackgroundLayout, to its two images, three texts and a MaterialButton. There
 * is no inflate method, so callers inflate the layout themselves and pass its root to bind. bind
 * checks the six children in order and either builds the binding or throws a NullPointerException
 * naming the first missing id. The root is stored twice: once as the private root and once as
 * animatedBackground.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_global_medical_alert_notification_layout: the health-notification alert.
 */
public final class FragmentGlobalMedicalAlertNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final NotificationAnimatedBackgroundLayout rootView;

  /**
   * This field is the root view itself, not a child, so bind performs no lookup for it.
   */
  @NonNull
  public final NotificationAnimatedBackgroundLayout animatedBackground;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final TextView paragraphsText;

  @NonNull
  public final MaterialButton actionButton;

  private FragmentGlobalMedicalAlertNotificationLayoutBinding(
      @NonNull NotificationAnimatedBackgroundLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView instructionsText, @NonNull TextView paragraphsText,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    // Both fields refer to the same object, so changes made through animatedBackground also affect
    // what getRoot returns.
    this.animatedBackground = rootView;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.instructionsText = instructionsText;
    this.paragraphsText = paragraphsText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public NotificationAnimatedBackgroundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalMedicalAlertNotificationLayoutBinding bind(@NonNull View rootView) {
    // If any lookup returns null, control breaks out of the labeled block with id still holding
    // that lookup's id, and the error below reports it.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.instructionsText;
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }
      id = R.id.paragraphsText;
      TextView paragraphsText = ViewBindings.findChildViewById(rootView, id);
      if (paragraphsText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The cast requires the root to be a NotificationAnimatedBackgroundLayout. Any other root
      // type throws ClassCastException here, after all six children were found.
      return new FragmentGlobalMedicalAlertNotificationLayoutBinding(
          (NotificationAnimatedBackgroundLayout) rootView, avatarImage, iconImage, titleText,
          instructionsText, paragraphsText, actionButton);
    }
    // getResourceName converts the integer id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
