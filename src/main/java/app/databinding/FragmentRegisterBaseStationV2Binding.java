/*
 * Wraps a LinearLayout root whose only required child is an up-navigation button. bind needs no
 * shared error path for a single lookup, so it skips the labeled block and throws directly if that
 * button is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_register_base_station_v2: registering the Smart Sock 2 base station.
 */
public final class FragmentRegisterBaseStationV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  private FragmentRegisterBaseStationV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBaseStationV2Binding bind(@NonNull View rootView) {
    ImageButton upNavigation = ViewBindings.findChildViewById(rootView, R.id.upNavigation);
    if (upNavigation == null) {
      // The message carries the resource name of R.id.upNavigation in package:type/entry form, so
      // the layout at fault can be identified.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.upNavigation)));
    }
    return new FragmentRegisterBaseStationV2Binding((LinearLayout) rootView, upNavigation);
  }
}
