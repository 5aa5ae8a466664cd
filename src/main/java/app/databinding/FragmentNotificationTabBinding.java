/*
 * Collects a notifications page's seven required views beneath a FrameLayout root: a content
 * column, a badge, a history button, two lists and two text views. bind looks up each one by id in
 * the order the fields are declared. It either builds the binding or throws on the first missing
 * id, reporting that id's resource name. The fields are final, so a binding always refers to the
 * tree it was bound to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * The History tab's notifications page (fragment_notification_tab): the last five days, the badge and the history button.
 */
public final class FragmentNotificationTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout notificationsContent;

  @NonNull
  public final TextView notificationsBadge;

  @NonNull
  public final Button historyButton;

  /**
   * Two separate RecyclerViews are bound here; no adapter or layout manager is set on either, so
   * the caller must supply them.
   */
  @NonNull
  public final RecyclerView monitoreeList;

  @NonNull
  public final RecyclerView notificationsList;

  /**
   * emptyState and noNotificationsView are both required and both bound; which one is shown is
   * left to the caller.
   */
  @NonNull
  public final TextView emptyState;

  @NonNull
  public final TextView noNotificationsView;

  private FragmentNotificationTabBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout notificationsContent, @NonNull TextView notificationsBadge, @NonNull Button historyButton, @NonNull RecyclerView monitoreeList, @NonNull RecyclerView notificationsList, @NonNull TextView emptyState, @NonNull TextView noNotificationsView) {
    this.rootView = rootView;
    this.notificationsContent = notificationsContent;
    this.notificationsBadge = notificationsBadge;
    this.historyButton = historyButton;
    this.monitoreeList = monitoreeList;
    this.notificationsList = notificationsList;
    this.emptyState = emptyState;
    this.noNotificationsView = noNotificationsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, matching getRoot's return type; the cast happens only after
   * all seven lookups pass.
   */
  @NonNull
  public static FragmentNotificationTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationsContent;
      LinearLayout notificationsContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContent == null) {
        break missingId;
      }

      id = R.id.notificationsBadge;
      TextView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      id = R.id.historyButton;
      Button historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.monitoreeList;
      RecyclerView monitoreeList = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeList == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.noNotificationsView;
      TextView noNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsView == null) {
        break missingId;
      }

      // All seven references are known to be non-null here, so the constructor's @NonNull contract
      // holds.
      return new FragmentNotificationTabBinding((FrameLayout) rootView, notificationsContent, notificationsBadge, historyButton, monitoreeList, notificationsList, emptyState, noNotificationsView);
    }
    // Reached only through a break, with id naming the first absent view; if only emptyState is
    // missing, the five lookups before it succeeded and the message names emptyState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
