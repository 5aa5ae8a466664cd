/*
 * Wraps a notification-preferences row so callers reach its icon and label as typed fields instead
 * of looking them up. The static bind method is the only way to build one, since the constructor
 * is private. It checks both children below the given root, then casts the root itself to
 * NotchLinearLayout; a wrong root type throws ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class AdjustNotifPreferencesBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout root;

  @NonNull
  public final AppCompatImageView adjustIcon;

  @NonNull
  public final TextView adjustNotifPreferences;

  /**
   * Holds the same object as root, because bind passes the cast rootView for both arguments.
   */
  @NonNull
  public final NotchLinearLayout container;

  private AdjustNotifPreferencesBinding(@NonNull NotchLinearLayout root,
      @NonNull AppCompatImageView adjustIcon, @NonNull TextView adjustNotifPreferences,
      @NonNull NotchLinearLayout container) {
    this.root = root;
    this.adjustIcon = adjustIcon;
    this.adjustNotifPreferences = adjustNotifPreferences;
    this.container = container;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdjustNotifPreferencesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adjustIcon;
      AppCompatImageView adjustIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustIcon == null) {
        break missingId;
      }

      id = R.id.adjust_notif_preferences;
      TextView adjustNotifPreferences = ViewBindings.findChildViewById(rootView, id);
      if (adjustNotifPreferences == null) {
        break missingId;
      }

      // Taken from rootView directly because findChildViewById searches only the root's
      // descendants, so it could never return the root itself.
      NotchLinearLayout container = (NotchLinearLayout) rootView;

      return new AdjustNotifPreferencesBinding((NotchLinearLayout) rootView, adjustIcon,
          adjustNotifPreferences, container);
    }
    // Reached only by a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into "package:id/name" form and throws Resources.NotFoundException for an unknown
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
