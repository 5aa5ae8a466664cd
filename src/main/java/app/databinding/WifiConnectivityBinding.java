/*
 * Binds a Wi-Fi connectivity screen whose root is a ScrollView. Most children are stored as typed
 * views, but close is stored as a nested ImageButtonBinding. bind looks up seven children in order
 * and throws naming the first one missing. The close child is wrapped in its own binding as soon
 * as it is found, before the remaining lookups run.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.InfoScreenButton;
import com.galbelia.sleep.R;

public final class WifiConnectivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Must be an InfoScreenButton, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final InfoScreenButton buttonWifiConnectivity;

  /**
   * Holds a nested binding for the close child rather than the view itself. Callers reach the view
   * through that binding.
   */
  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView headerStatus;

  /**
   * linksContainer and wifiRanges are both LinearLayouts found by their own ids. Neither is the
   * root.
   */
  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView wifiConnectivityLightDescription;

  @NonNull
  public final TextView wifiConnectivityRequiredDescription;

  @NonNull
  public final LinearLayout wifiRanges;

  private WifiConnectivityBinding(@NonNull ScrollView rootView,
      @NonNull InfoScreenButton buttonWifiConnectivity, @NonNull ImageButtonBinding close,
      @NonNull TextView headerStatus, @NonNull LinearLayout linksContainer,
      @NonNull TextView wifiConnectivityLightDescription,
      @NonNull TextView wifiConnectivityRequiredDescription, @NonNull LinearLayout wifiRanges) {
    this.rootView = rootView;
    this.buttonWifiConnectivity = buttonWifiConnectivity;
    this.close = close;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
    this.wifiConnectivityLightDescription = wifiConnectivityLightDescription;
    this.wifiConnectivityRequiredDescription = wifiConnectivityRequiredDescription;
    this.wifiRanges = wifiRanges;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all seven children exist. Each missing lookup breaks to the error
   * path with id naming the view that was not found.
   */
  @NonNull
  public static WifiConnectivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonWifiConnectivity;
      InfoScreenButton buttonWifiConnectivity = ViewBindings.findChildViewById(rootView, id);
      if (buttonWifiConnectivity == null) {
        break missingId;
      }

      id = R.id.close;
      // Looked up as a plain View because its own binding class, not this one, takes it over next.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Runs only after the null check, so ImageButtonBinding.bind always receives the found view.
      // Its result, not the view, is what the close field stores.
      ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.wifiConnectivityLightDescription;
      TextView wifiConnectivityLightDescription = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityLightDescription == null) {
        break missingId;
      }

      id = R.id.wifiConnectivityRequiredDescription;
      TextView wifiConnectivityRequiredDescription = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityRequiredDescription == null) {
        break missingId;
      }

      id = R.id.wifiRanges;
      LinearLayout wifiRanges = ViewBindings.findChildViewById(rootView, id);
      if (wifiRanges == null) {
        break missingId;
      }

      // The root must be a ScrollView; otherwise this cast throws after all lookups and the nested
      // bind have already run.
      return new WifiConnectivityBinding((ScrollView) rootView, buttonWifiConnectivity,
          binding_close, headerStatus, linksContainer, wifiConnectivityLightDescription,
          wifiConnectivityRequiredDescription, wifiRanges);
    }
    // Builds the message from the resource name of whichever id was being checked when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
