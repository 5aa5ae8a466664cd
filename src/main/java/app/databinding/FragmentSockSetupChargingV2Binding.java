/*
 * Binds a layout that is already inflated with a LinearLayout root, exposing its up-navigation
 * ImageButton and its included next bar as a NextButtonBinding. bind checks upNavigation first and
 * nextBar second, so when both are absent the error names upNavigation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextButtonBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_sock_setup_charging_v2: charging the Smart Sock 2 before its first night.
 */
public final class FragmentSockSetupChargingV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NextButtonBinding nextBar;

  private FragmentSockSetupChargingV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull NextButtonBinding nextBar) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.nextBar = nextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupChargingV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The include's root view is bound with NextButtonBinding so that its own children are
      // reachable as typed fields.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);
      return new FragmentSockSetupChargingV2Binding((LinearLayout) rootView, upNavigation, binding_nextBar);
    }
    // Only a break out of the block reaches here, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
