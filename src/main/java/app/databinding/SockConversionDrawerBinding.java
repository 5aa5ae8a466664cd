/*
 * Binds the sock_conversion_drawer_module layout, a DebugDrawerExpandableView root containing two
 * Spinner dropdowns, two plain buttons and a ProgressButton. Callers go through either inflate
 * overload or straight to bind with an existing view, and all routes converge on bind. bind
 * resolves the five children in declaration order and throws naming the first ID it cannot find.
 * An instance holds only the views it found and no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.galbelia.ui.ProgressButton;
import com.galbelia.sleep.R;

public final class SockConversionDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  /**
   * Taken from the deviceDropdownList ID. Field names in this class do not always match the XML
   * IDs, so search the layout by the IDs used in bind.
   */
  @NonNull
  public final Spinner deviceDropdown;

  @NonNull
  public final Spinner deviceVersionDropdown;

  @NonNull
  public final Button forceHnTutorialButton;

  @NonNull
  public final Button resetHnUpgradeBadgeButton;

  @NonNull
  public final ProgressButton startDeviceConversionButton;

  private SockConversionDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Spinner deviceDropdown, @NonNull Spinner deviceVersionDropdown,
      @NonNull Button forceHnTutorialButton, @NonNull Button resetHnUpgradeBadgeButton,
      @NonNull ProgressButton startDeviceConversionButton) {
    this.rootView = rootView;
    this.deviceDropdown = deviceDropdown;
    this.deviceVersionDropdown = deviceVersionDropdown;
    this.forceHnTutorialButton = forceHnTutorialButton;
    this.resetHnUpgradeBadgeButton = resetHnUpgradeBadgeButton;
    this.startDeviceConversionButton = startDeviceConversionButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static SockConversionDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's XML layout attributes are not
    // applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SockConversionDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sock_conversion_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SockConversionDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deviceDropdownList;
      Spinner deviceDropdown = ViewBindings.findChildViewById(rootView, id);
      if (deviceDropdown == null) {
        break missingId;
      }

      id = R.id.deviceVersionDropdownList;
      Spinner deviceVersionDropdown = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersionDropdown == null) {
        break missingId;
      }

      // A missing-view error for this button quotes the XML name force_hn_tutorial, not the field
      // name.
      id = R.id.force_hn_tutorial;
      Button forceHnTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (forceHnTutorialButton == null) {
        break missingId;
      }

      id = R.id.resetHnUpgradeAvailableBadge;
      Button resetHnUpgradeBadgeButton = ViewBindings.findChildViewById(rootView, id);
      if (resetHnUpgradeBadgeButton == null) {
        break missingId;
      }

      id = R.id.startDeviceConversionButton;
      // Typed as ProgressButton, so the view with this ID must be that class or a subclass.
      // Otherwise the assignment fails with ClassCastException rather than the missing-view
      // exception.
      ProgressButton startDeviceConversionButton = ViewBindings.findChildViewById(rootView, id);
      if (startDeviceConversionButton == null) {
        break missingId;
      }

      return new SockConversionDrawerBinding((DebugDrawerExpandableView) rootView, deviceDropdown,
          deviceVersionDropdown, forceHnTutorialButton, resetHnUpgradeBadgeButton,
          startDeviceConversionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
