/*
 * Gathers the eight required child views of a LinearLayout-rooted notification page into one
 * immutable holder. bind is the only way to create one: it resolves each view by id in a fixed
 * order and stops at the first that is absent. It then turns that id into its resource name for
 * the exception message. Callers read the public final fields and call getRoot to obtain the view
 * to show.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * One red notification of the history (fragment_notification_red): what happened, what to do and how to prevent needless ones.
 */
public final class FragmentNotificationRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView headerName;

  /**
   * Declared as an ImageView despite its name, so bind assigns whatever view carries this id to
   * that type.
   */
  @NonNull
  public final ImageView redNotificationLayout;

  @NonNull
  public final TextView redNotificationTitle;

  @NonNull
  public final TextView redNotificationText;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final TextView redNotificationPreventText;

  @NonNull
  public final Button preventUnnecessaryButton;

  /**
   * Private so that every instance comes from bind, which guarantees that none of the fields is
   * null.
   */
  private FragmentNotificationRedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLayout, @NonNull TextView headerName, @NonNull ImageView redNotificationLayout, @NonNull TextView redNotificationTitle, @NonNull TextView redNotificationText, @NonNull Button learnMoreButton, @NonNull TextView redNotificationPreventText, @NonNull Button preventUnnecessaryButton) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.headerName = headerName;
    this.redNotificationLayout = redNotificationLayout;
    this.redNotificationTitle = redNotificationTitle;
    this.redNotificationText = redNotificationText;
    this.learnMoreButton = learnMoreButton;
    this.redNotificationPreventText = redNotificationPreventText;
    this.preventUnnecessaryButton = preventUnnecessaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be the layout's own root LinearLayout; any other type fails the cast in
   * the return with a ClassCastException, but only after all lookups succeed.
   */
  @NonNull
  public static FragmentNotificationRedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backLayout;
      // The lookup is generic and is cast to the declared type on assignment, so a view with this
      // id but a different class fails here with a ClassCastException rather than the missing-view
      // error.
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.headerName;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.redNotificationLayout;
      ImageView redNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationLayout == null) {
        break missingId;
      }

      id = R.id.redNotificationTitle;
      TextView redNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationTitle == null) {
        break missingId;
      }

      id = R.id.redNotificationText;
      TextView redNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationText == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.redNotificationPreventText;
      TextView redNotificationPreventText = ViewBindings.findChildViewById(rootView, id);
      if (redNotificationPreventText == null) {
        break missingId;
      }

      id = R.id.preventUnnecessaryButton;
      Button preventUnnecessaryButton = ViewBindings.findChildViewById(rootView, id);
      if (preventUnnecessaryButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new FragmentNotificationRedBinding((LinearLayout) rootView, backLayout, headerName, redNotificationLayout, redNotificationTitle, redNotificationText, learnMoreButton, redNotificationPreventText, preventUnnecessaryButton);
    }
    // Runs only after a break; if headerName were the absent view, id is R.id.headerName and the
    // message ends in its full name, of the form package:id/headerName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
