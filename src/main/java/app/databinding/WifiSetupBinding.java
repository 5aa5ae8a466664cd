/*
 * Binds a Wi-Fi setup screen rooted in a NotchConstraintLayout to its controls. These are a
 * connect button, a navigation bar, a page title, a remember-password switch, a second title, an
 * up button and a password input view. bind resolves seven IDs in a fixed order and throws on the
 * first one it cannot find, naming that resource. Otherwise it returns an instance holding all
 * seven with the root. Callers reach views through the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class WifiSetupBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextInputLayoutView wifiPassword;

  /**
   * This private constructor is reached only from bind, so the fields are assigned once, after
   * every lookup has passed.
   */
  private WifiSetupBinding(@NonNull NotchConstraintLayout rootView, @NonNull Button connectButton,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull SwitchCompat rememberPasswordSwitch, @NonNull TextView title,
      @NonNull ImageButton upNavigation, @NonNull TextInputLayoutView wifiPassword) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
    this.title = title;
    this.upNavigation = upNavigation;
    this.wifiPassword = wifiPassword;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The lookup order is connectButton, navigationBar, pageTitle, rememberPasswordSwitch, title,
    // upNavigation, wifiPassword. Only the first missing view in that order is reported.
    missingId: {
      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rememberPasswordSwitch;
      SwitchCompat rememberPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordSwitch == null) {
        break missingId;
      }

      // The title ID comes from another package's R class rather than the app's own, so the layout
      // must use that resource's ID for this lookup to succeed.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiPassword;
      // The password field is typed as TextInputLayoutView, so callers can use that view's own
      // methods without casting.
      TextInputLayoutView wifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiPassword == null) {
        break missingId;
      }

      // The cast to NotchConstraintLayout happens only here, after all seven lookups, and throws
      // ClassCastException for a different root.
      return new WifiSetupBinding((NotchConstraintLayout) rootView, connectButton, navigationBar,
          pageTitle, rememberPasswordSwitch, title, upNavigation, wifiPassword);
    }
    // If the title lookup failed, getResourceName reports it under the other package's name,
    // because the ID belongs to that package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
