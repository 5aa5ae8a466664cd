/*
 * Binds an already inflated layout whose root is a LinearLayout, giving typed access to its two
 * image buttons, three text views and two included layouts. bind looks up seven ids in order. For
 * each include it finds the include's root and passes it to that layout's own binding class, so a
 * caller reaches the next bar's views through nextBar. The first id not found ends the search and
 * is reported by resource name in a NullPointerException.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_lets_connect_the_base_station: asking to connect the base station to Wi-Fi, or to skip it (Smart Sock 2 and 3).
 */
public final class FragmentLetsConnectTheBaseStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView pageTitle;

  /**
   * A nested binding rather than a view; its own root is the view found under R.id.nextBar.
   */
  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView skipWifiSetup;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final PrimaryButtonBinding connectTheBaseBtn;

  @NonNull
  public final TextView noSmartSockBtn;

  private FragmentLetsConnectTheBaseStationBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull TextView pageTitle, @NonNull NextBarBinding nextBar, @NonNull TextView skipWifiSetup, @NonNull ImageButton btnBack, @NonNull PrimaryButtonBinding connectTheBaseBtn, @NonNull TextView noSmartSockBtn) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.pageTitle = pageTitle;
    this.nextBar = nextBar;
    this.skipWifiSetup = skipWifiSetup;
    this.btnBack = btnBack;
    this.connectTheBaseBtn = connectTheBaseBtn;
    this.noSmartSockBtn = noSmartSockBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLetsConnectTheBaseStationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because it is the root of an included layout. Only its presence
      // is checked here; its children are bound by NextBarBinding.bind on the next line.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Called before the remaining lookups, so any exception it throws passes through bind
      // unchanged and the later ids are never searched.
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.skipWifiSetup;
      TextView skipWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (skipWifiSetup == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.connectTheBaseBtn;
      // Same two-step pattern as nextBar: presence is checked here, then PrimaryButtonBinding
      // binds the include's children.
      View connectTheBaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectTheBaseBtn == null) {
        break missingId;
      }
      PrimaryButtonBinding binding_connectTheBaseBtn = PrimaryButtonBinding.bind(connectTheBaseBtn);

      id = R.id.noSmartSockBtn;
      TextView noSmartSockBtn = ViewBindings.findChildViewById(rootView, id);
      if (noSmartSockBtn == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups and both nested binds have
      // succeeded.
      return new FragmentLetsConnectTheBaseStationBinding((LinearLayout) rootView, upNavigation, pageTitle, binding_nextBar, skipWifiSetup, btnBack, binding_connectTheBaseBtn, noSmartSockBtn);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
