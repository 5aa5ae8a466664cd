/*
 * Gives typed access to the alert screen's views, whose root is the custom NotchConstraintLayout.
 * bind looks up five children in order and throws, naming the first absent id. Two fields are
 * bound to ids with different names, so searching the layout by field name will not find them.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_red_notification_layout: the red full-screen sock alert.
 */
public final class FragmentRedNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView visualization;

  @NonNull
  public final TextView babyName;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton redNotificationButton;

  @NonNull
  public final NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout;

  private FragmentRedNotificationLayoutBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView visualization, @NonNull TextView babyName, @NonNull TextView title,
      @NonNull MaterialButton redNotificationButton,
      @NonNull NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout) {
    this.rootView = rootView;
    this.visualization = visualization;
    this.babyName = babyName;
    this.title = title;
    this.redNotificationButton = redNotificationButton;
    this.notificationAnimatedBackgroundLayout = notificationAnimatedBackgroundLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point: the caller passes an already inflated root, and all five lookups must
   * succeed.
   */
  @NonNull
  public static FragmentRedNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.visualization;
      AppCompatImageView visualization = ViewBindings.findChildViewById(rootView, id);
      if (visualization == null) {
        break missingId;
      }
      // The field babyName is filled from R.id.babyNameResId, so a missing view is reported under
      // that id's name, not under the field's.
      id = R.id.babyNameResId;
      TextView babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The field redNotificationButton comes from R.id.redNotificationBtn, so renaming either id
      // in the layout must be matched here.
      id = R.id.redNotificationBtn;
      MaterialButton redNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationButton == null) {
        break missingId;
      }
      // Custom view type; a view with this id but of any other class throws ClassCastException on
      // assignment.
      id = R.id.notificationAnimatedBackgroundLayout;
      NotificationAnimatedBackgroundLayout notificationAnimatedBackgroundLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (notificationAnimatedBackgroundLayout == null) {
        break missingId;
      }
      // The root must be a NotchConstraintLayout, the type getRoot returns; any other class fails
      // this cast.
      return new FragmentRedNotificationLayoutBinding((NotchConstraintLayout) rootView,
          visualization, babyName, title, redNotificationButton,
          notificationAnimatedBackgroundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
