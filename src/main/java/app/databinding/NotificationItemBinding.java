/*
 * Binds one notification item: bind finds the baby-name text, description, animated background,
 * title, image and button under a NotchConstraintLayout root and builds an instance with them. The
 * root is stored twice, privately for getRoot and publicly as layout. Children are checked in a
 * fixed order, and the first missing id is reported by resource name in a NullPointerException.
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

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyName;

  /**
   * Same object as the root, reachable as a field so callers need not cast the result of getRoot.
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

  @NonNull
  public final MaterialButton yellowNotificationBtn;

  private NotificationItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView babyName, @NonNull NotchConstraintLayout layout,
      @NonNull TextView description,
      @NonNull NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout,
      @NonNull TextView title, @NonNull AppCompatImageView visualization,
      @NonNull MaterialButton yellowNotificationBtn) {
    this.rootView = rootView;
    this.babyName = babyName;
    this.layout = layout;
    this.description = description;
    this.notificationAnimatedBackgroundLayout = notificationAnimatedBackgroundLayout;
    this.title = title;
    this.visualization = visualization;
    this.yellowNotificationBtn = yellowNotificationBtn;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is babyNameResId while the field is babyName, so renaming either side must keep the
      // layout id intact.
      id = R.id.babyNameResId;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      // This cast sits between lookups: a root of the wrong type throws ClassCastException here,
      // after babyName is found but before the other children are checked.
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

      // The title id is taken from a different R class than the others and must match the one set
      // on the title view.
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

      id = R.id.yellowNotificationBtn;
      MaterialButton yellowNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (yellowNotificationBtn == null) {
        break missingId;
      }

      return new NotificationItemBinding((NotchConstraintLayout) rootView, babyName, layout,
          description, notificationAnimatedBackgroundLayout, title, visualization,
          yellowNotificationBtn);
    }
    // id holds the first failed lookup; if description and visualization are both missing, only
    // description is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
