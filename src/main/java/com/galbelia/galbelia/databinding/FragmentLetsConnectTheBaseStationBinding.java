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
 * Binds fragment_lets_connect_the_base_station: asking to connect the base station to Wi-Fi, or to skip it.
 */
public final class FragmentLetsConnectTheBaseStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final NextBarBinding nextBar;

  @NonNull
  public final TextView skipWifiSetup;

  private FragmentLetsConnectTheBaseStationBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull TextView pageTitle, @NonNull NextBarBinding nextBar, @NonNull TextView skipWifiSetup) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.pageTitle = pageTitle;
    this.nextBar = nextBar;
    this.skipWifiSetup = skipWifiSetup;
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
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      id = R.id.skipWifiSetup;
      TextView skipWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (skipWifiSetup == null) {
        break missingId;
      }

      return new FragmentLetsConnectTheBaseStationBinding((LinearLayout) rootView, upNavigation, pageTitle, binding_nextBar, skipWifiSetup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
