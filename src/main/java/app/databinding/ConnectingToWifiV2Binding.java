/*
 * Binds the connecting_to_wifi_v2 layout by looking up six required children under a given root
 * and returning them as typed fields. One of those fields is itself a binding for a nested footer
 * layout. The lookups run in a fixed order and stop at the first missing view, which bind reports
 * as a NullPointerException naming that id. The footer is found as a plain View and then handed to
 * ActionFooterBinding.bind, so the checks inside the footer happen only after every outer view was
 * found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ActionFooterBinding;
import com.galbelia.sleep.R;

/**
 * Binds connecting_to_wifi_v2: sending the home Wi-Fi to the Smart Sock 2 base station.
 */
public final class ConnectingToWifiV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView accessPointImage;

  @NonNull
  public final ProgressBar connectingIndicator;

  @NonNull
  public final TextView connectedMessage;

  @NonNull
  public final TextView setupHint;

  /**
   * A nested binding rather than a view; its own root is the view found under R.id.footer.
   */
  @NonNull
  public final ActionFooterBinding footer;

  /**
   * Reachable only from bind, after each view has been checked for null.
   */
  private ConnectingToWifiV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull ImageView accessPointImage, @NonNull ProgressBar connectingIndicator, @NonNull TextView connectedMessage, @NonNull TextView setupHint, @NonNull ActionFooterBinding footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.accessPointImage = accessPointImage;
    this.connectingIndicator = connectingIndicator;
    this.connectedMessage = connectedMessage;
    this.setupHint = setupHint;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingToWifiV2Binding bind(@NonNull View rootView) {
    // The last id tried; after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.accessPointImage;
      ImageView accessPointImage = ViewBindings.findChildViewById(rootView, id);
      if (accessPointImage == null) {
        break missingId;
      }

      id = R.id.connectingIndicator;
      ProgressBar connectingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectingIndicator == null) {
        break missingId;
      }

      id = R.id.connectedMessage;
      TextView connectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (connectedMessage == null) {
        break missingId;
      }

      id = R.id.setupHint;
      TextView setupHint = ViewBindings.findChildViewById(rootView, id);
      if (setupHint == null) {
        break missingId;
      }

      id = R.id.footer;
      // Typed as View because only its presence is checked here; its children are resolved by the
      // nested binding below.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // May throw on its own if the footer layout lacks one of its required views. That failure
      // comes from the nested bind, not from the missingId block.
      ActionFooterBinding binding_footer = ActionFooterBinding.bind(footer);
      // Requires the root to be a LinearLayout; any other root type fails with a
      // ClassCastException.
      return new ConnectingToWifiV2Binding((LinearLayout) rootView, backButton, accessPointImage, connectingIndicator, connectedMessage, setupHint, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
