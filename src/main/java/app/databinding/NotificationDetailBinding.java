/*
 * Collects the views of a notification-detail screen rooted in a NotchConstraintLayout into final
 * fields. bind finds ten required descendants by id in a fixed order and turns the included
 * preferences section into an AdjustNotifPreferencesBinding. It then builds the instance through
 * the private constructor. The first absent id stops the process and is reported by name in a
 * NullPointerException, so an instance exists only with every field set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class NotificationDetailBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * A nested binding for the section found under the adjust_next id; the raw included view is not
   * kept.
   */
  @NonNull
  public final AdjustNotifPreferencesBinding adjustNext;

  @NonNull
  public final RelativeLayout learnMoreNotif;

  /**
   * Bound as a plain View, so a view of any class with the line_seperator id satisfies the lookup.
   */
  @NonNull
  public final View lineSeperator;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final LinearLayout notificationDetailLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView sockConnectionDialogue;

  @NonNull
  public final TextView sockConnectionIssues;

  @NonNull
  public final AppCompatImageView sockImageView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Arguments are positional, and three are TextViews. Reordering pageTitle,
   * sockConnectionDialogue and sockConnectionIssues in the call from bind compiles, yet assigns
   * them to the wrong fields.
   */
  private NotificationDetailBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AdjustNotifPreferencesBinding adjustNext,
      @NonNull RelativeLayout learnMoreNotif, @NonNull View lineSeperator,
      @NonNull NotchFrameLayout navigationBar, @NonNull LinearLayout notificationDetailLayout,
      @NonNull TextView pageTitle, @NonNull TextView sockConnectionDialogue,
      @NonNull TextView sockConnectionIssues, @NonNull AppCompatImageView sockImageView,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.adjustNext = adjustNext;
    this.learnMoreNotif = learnMoreNotif;
    this.lineSeperator = lineSeperator;
    this.navigationBar = navigationBar;
    this.notificationDetailLayout = notificationDetailLayout;
    this.pageTitle = pageTitle;
    this.sockConnectionDialogue = sockConnectionDialogue;
    this.sockConnectionIssues = sockConnectionIssues;
    this.sockImageView = sockImageView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and each stores its id first, so a break leaves id pointing at the
   * missing view. findChildViewById searches only below rootView, so the root itself can never
   * match one of these ids, and a non-ViewGroup root fails on adjust_next.
   */
  @NonNull
  public static NotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adjust_next;
      View adjustNext = ViewBindings.findChildViewById(rootView, id);
      if (adjustNext == null) {
        break missingId;
      }
      // The nested bind runs immediately after its lookup, so its failure surfaces before any of
      // the later ids are checked.
      AdjustNotifPreferencesBinding binding_adjustNext = AdjustNotifPreferencesBinding.bind(adjustNext);

      id = R.id.learn_more_notif;
      RelativeLayout learnMoreNotif = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreNotif == null) {
        break missingId;
      }

      id = R.id.line_seperator;
      View lineSeperator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeperator == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification_detail_layout;
      LinearLayout notificationDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationDetailLayout == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.sockConnectionDialogue;
      TextView sockConnectionDialogue = ViewBindings.findChildViewById(rootView, id);
      if (sockConnectionDialogue == null) {
        break missingId;
      }

      id = R.id.sockConnectionIssues;
      TextView sockConnectionIssues = ViewBindings.findChildViewById(rootView, id);
      if (sockConnectionIssues == null) {
        break missingId;
      }

      id = R.id.sockImageView;
      AppCompatImageView sockImageView = ViewBindings.findChildViewById(rootView, id);
      if (sockImageView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast to NotchConstraintLayout happens last, so a wrong root type yields
      // ClassCastException only once all ten children were found.
      return new NotificationDetailBinding((NotchConstraintLayout) rootView, binding_adjustNext,
          learnMoreNotif, lineSeperator, navigationBar, notificationDetailLayout, pageTitle,
          sockConnectionDialogue, sockConnectionIssues, sockImageView, upNavigation);
    }
    // Only a break reaches here; the failing id is resolved to its resource name to make the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
