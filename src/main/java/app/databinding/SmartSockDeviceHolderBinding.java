/*
 * Binds a row whose root is a LinearLayout holding an AppCompatImageView and a TextView. inflate
 * builds the tree from R.layout.holder_smart_sock_device and hands the root to bind. bind looks up
 * both children by ID, throws a NullPointerException naming the first one missing, and otherwise
 * wraps the views in a new instance.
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

public final class SmartSockDeviceHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView sockBaseIcon;

  @NonNull
  public final TextView ssid;

  private SmartSockDeviceHolderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView sockBaseIcon, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.sockBaseIcon = sockBaseIcon;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSockDeviceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters. Attaching
    // is done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_smart_sock_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a child is missing the exception is thrown while the root
    // stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static SmartSockDeviceHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // sock_base_icon is checked before ssid, so when both are absent the message names
      // sock_base_icon.
      id = R.id.sock_base_icon;
      AppCompatImageView sockBaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (sockBaseIcon == null) {
        break missingId;
      }

      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      return new SmartSockDeviceHolderBinding((LinearLayout) rootView, sockBaseIcon, ssid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
