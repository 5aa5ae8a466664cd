/*
 * Wraps an inflated LinearLayout and pulls six required children out of it, one of them an
 * included layout that gets its own binding object. The static bind method looks each one up in a
 * fixed order, passes the results to the private constructor, and otherwise throws a
 * NullPointerException naming the ID it could not find. Callers then reach each view through the
 * public final fields and the whole tree through getRoot.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds connecting_to_wifi_v3: sending the home Wi-Fi to the base station.
 */
public final class ConnectingToWifiV3Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout rather than as a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView connectedIcon;

  @NonNull
  public final ProgressBar connectingIndicator;

  @NonNull
  public final TextView connectedLabel;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Holds the child binding built from the included retry layout, not the raw View, so that
   * layout's own children are reached through this object.
   */
  @NonNull
  public final IncludedRetryBinding includedRetry;

  /**
   * Private, so bind is the only way to build one; it stores the references and checks nothing
   * itself.
   */
  private ConnectingToWifiV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull ImageView connectedIcon, @NonNull ProgressBar connectingIndicator, @NonNull TextView connectedLabel, @NonNull MaterialButton continueButton, @NonNull IncludedRetryBinding includedRetry) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.connectedIcon = connectedIcon;
    this.connectingIndicator = connectingIndicator;
    this.connectedLabel = connectedLabel;
    this.continueButton = continueButton;
    this.includedRetry = includedRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectingToWifiV3Binding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break leaves id holding the ID that was not
    // found. The return at the end is the only exit that skips the throw below.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.connectedIcon;
      ImageView connectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectedIcon == null) {
        break missingId;
      }

      id = R.id.connectingIndicator;
      ProgressBar connectingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectingIndicator == null) {
        break missingId;
      }

      id = R.id.connectedLabel;
      TextView connectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectedLabel == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.includedRetry;
      View includedRetry = ViewBindings.findChildViewById(rootView, id);
      if (includedRetry == null) {
        break missingId;
      }
      IncludedRetryBinding binding_includedRetry = IncludedRetryBinding.bind(includedRetry);

      // The cast expects the root to be a LinearLayout; any other root class fails here with a
      // ClassCastException, after every lookup has already succeeded.
      return new ConnectingToWifiV3Binding((LinearLayout) rootView, backButton, connectedIcon, connectingIndicator, connectedLabel, continueButton, binding_includedRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
