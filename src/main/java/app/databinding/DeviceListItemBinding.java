/*
 * Inflates or binds the holder_device_list layout, a LinearLayout row holding an icon and a name
 * TextView. inflate builds the view tree and passes its root to bind. bind finds the two children
 * by ID and throws a NullPointerException naming whichever one is absent. The layout field and
 * getRoot both refer to the root view itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class DeviceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView deviceName;

  private DeviceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView deviceIcon, @NonNull LinearLayout layout,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.layout = layout;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // parameters. Attaching is then done by hand, so bind always receives the inflated row rather
    // than the parent.
    View root = inflater.inflate(R.layout.holder_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deviceIcon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself serves as layout. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new DeviceListItemBinding((LinearLayout) rootView, deviceIcon, layout, deviceName);
    }
    // When a break lands here, id holds the last ID tried, deviceIcon or deviceName, so the
    // message names exactly that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
