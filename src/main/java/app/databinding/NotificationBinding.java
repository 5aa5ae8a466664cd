/*
 * Gives typed access to the views of a notification screen: name and description text, a button,
 * an animated background, a title and an image. bind looks up each child in order and throws on
 * the first one missing, except layout, which is taken from the root itself. The root must be a
 * NotchConstraintLayout, and getRoot returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final MaterialButton blueNotificationButton;

  /**
   * The same object as rootView, since bind sets it by casting the root instead of looking it up.
   */
  @NonNull
  public final NotchConstraintLayout layout;

  @NonNull
  public final TextView description;

  @NonNull
  public final NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView visualization;

  private NotificationBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView babyName,
      @NonNull MaterialButton blueNotificationButton, @NonNull NotchConstraintLayout layout,
      @NonNull TextView description,
      @NonNull NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout,
      @NonNull TextView title, @NonNull AppCompatImageView visualization) {
    this.rootView = rootView;
    this.babyName = babyName;
    this.blueNotificationButton = blueNotificationButton;
    this.layout = layout;
    this.description = description;
    this.notificationAnimatedBackgroundLayout = notificationAnimatedBackgroundLayout;
    this.title = title;
    this.visualization = visualization;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the error
    int id;
    missingId: {
      // The id is named babyNameResId while the field is babyName.
      id = R.id.babyNameResId;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.blueNotificationBtn;
      MaterialButton blueNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (blueNotificationButton == null) {
        break missingId;
      }

      // Taken by casting the root, not by findChildViewById, because that lookup searches only
      // descendants and would never return the root; a root of another type throws
      // ClassCastException here, before description is checked.
      NotchConstraintLayout layout = (NotchConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.notificationAnimatedBackgroundLayout;
      NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationAnimatedBackgroundLayout == null) {
        break missingId;
      }

      // The title id is taken from another module's R class, unlike the other ids in this method.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visualization;
      AppCompatImageView visualization = ViewBindings.findChildViewById(rootView, id);
      if (visualization == null) {
        break missingId;
      }

      return new NotificationBinding((NotchConstraintLayout) rootView, babyName,
          blueNotificationButton, layout, description, notificationAnimatedBackgroundLayout, title,
          visualization);
    }
    // id is still the last one assigned before the break; the root cast carries no id, so it can
    // never be the one named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
