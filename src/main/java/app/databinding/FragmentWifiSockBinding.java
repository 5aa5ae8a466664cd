/*
 * Binds a layout rooted in a LinearLayout that holds an included bar (bound as
 * ImageButtonBinding), two TextViews and an InfoScreenButton. inflate creates the layout from
 * fragment_wifi_sock and passes its root to bind. bind resolves the four views by id in field
 * order and throws NullPointerException naming the first missing one. Only the three-argument
 * inflate exists, so callers always pass a parent argument, which may be null when attachToParent
 * is false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.InfoScreenButton;
import com.galbelia.sleep.R;

/**
 * Binds the sock Wi-Fi info page: the close button, the description, the range text and the help link.
 */
public final class FragmentWifiSockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of an included layout, not a view; its inner views are reached through this
   * binding.
   */
  @NonNull
  public final ImageButtonBinding wifiSwitches;

  @NonNull
  public final TextView wifiHeaderDescription;

  @NonNull
  public final TextView wifiRangeText;

  @NonNull
  public final InfoScreenButton wifiDescription;

  private FragmentWifiSockBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonBinding wifiSwitches, @NonNull TextView wifiHeaderDescription, @NonNull TextView wifiRangeText, @NonNull InfoScreenButton wifiDescription) {
    this.rootView = rootView;
    this.wifiSwitches = wifiSwitches;
    this.wifiHeaderDescription = wifiHeaderDescription;
    this.wifiRangeText = wifiRangeText;
    this.wifiDescription = wifiDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiSockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the layout root rather than the parent. The root is
    // added afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wifi_sock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiSockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.wifiSwitches;
      // Fetched as a plain View because it is handed straight to ImageButtonBinding.bind instead
      // of being stored.
      View wifiSwitchesView = ViewBindings.findChildViewById(rootView, id);
      if (wifiSwitchesView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so it happens even when a later view
      // turns out to be missing.
      ImageButtonBinding wifiSwitches = ImageButtonBinding.bind(wifiSwitchesView);

      id = R.id.wifiHeaderDescription;
      TextView wifiHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (wifiHeaderDescription == null) {
        break missingId;
      }

      id = R.id.wifiRangeText;
      TextView wifiRangeText = ViewBindings.findChildViewById(rootView, id);
      if (wifiRangeText == null) {
        break missingId;
      }

      id = R.id.wifiDescription;
      InfoScreenButton wifiDescription = ViewBindings.findChildViewById(rootView, id);
      if (wifiDescription == null) {
        break missingId;
      }

      return new FragmentWifiSockBinding((LinearLayout) rootView, wifiSwitches, wifiHeaderDescription, wifiRangeText, wifiDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
