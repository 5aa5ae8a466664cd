/*
 * Binds the Wi-Fi failure screen's layout: a back button, a message text and a MaterialButton for
 * retrying, all required. Bind checks them in that order inside a labelled block, exits on the
 * first null, and throws with that view's resource name. When all three are found, the root is
 * cast to LinearLayout and the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_wifi_connection_failed_v3: the base station could not join the home Wi-Fi.
 */
public final class WifiConnectionFailedV3FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView messageText;

  /**
   * Typed as MaterialButton, so the layout's retryButton must be that class or a subclass for the
   * lookup result to fit.
   */
  @NonNull
  public final MaterialButton retryButton;

  private WifiConnectionFailedV3FragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView messageText, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectionFailedV3FragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      return new WifiConnectionFailedV3FragmentBinding((LinearLayout) rootView, backButton, messageText, retryButton);
    }
    // With backButton present but messageText absent, id is R.id.messageText here, and the message
    // ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
