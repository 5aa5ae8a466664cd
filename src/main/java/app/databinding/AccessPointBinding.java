/*
 * Holds a typed reference to the one TextView in a layout whose root is a LinearLayout. inflate
 * builds that layout from its resource and hands the root to bind. bind looks the TextView up by
 * ID and either returns a new holder or throws, naming the missing ID.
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

import com.galbelia.sleep.R;

public final class AccessPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ssid;

  private AccessPointBinding(@NonNull LinearLayout rootView, @NonNull TextView ssid) {
    this.rootView = rootView;
    this.ssid = ssid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view. The optional attach is done separately on the next lines.
    View root = inflater.inflate(R.layout.holder_access_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessPointBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the break skips the return and leaves id set, so the exception below
    // names the absent view.
    missingId: {
      id = R.id.ssid;
      TextView ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout.
      return new AccessPointBinding((LinearLayout) rootView, ssid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
