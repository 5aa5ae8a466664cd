/*
 * Holds the five child views of one notification_history_item row under a LinearLayout root: an
 * icon, then title, count, subtitle and date TextViews. inflate creates the row and hands it to
 * bind. bind finds the children in a fixed order and builds the binding only when all are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * One row of the notification history (notification_history_item).
 */
public final class NotificationHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationDate;

  private NotificationHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView notificationIcon, @NonNull TextView notificationTitle, @NonNull TextView notificationCount, @NonNull TextView notificationSubtitle, @NonNull TextView notificationDate) {
    this.rootView = rootView;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
    this.notificationCount = notificationCount;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationDate = notificationDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row's own root for bind to cast. Attaching is done by the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup stops at the first missing child, with id holding its id. If notificationCount is
    // absent, notificationSubtitle and notificationDate are never searched, and the message names
    // notificationCount.
    missingId: {
      id = R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notificationCount;
      TextView notificationCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notificationSubtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.notificationDate;
      TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationDate == null) {
        break missingId;
      }

      // Every child exists here; the root still must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new NotificationHistoryItemBinding((LinearLayout) rootView, notificationIcon, notificationTitle, notificationCount, notificationSubtitle, notificationDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
