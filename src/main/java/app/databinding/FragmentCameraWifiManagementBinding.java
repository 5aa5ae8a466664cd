/*
 * Wraps the camera Wi-Fi page's LinearLayout root with its back ImageButton and setup Button.
 * inflate creates the tree from the layout and hands it to bind. bind finds each child by id and
 * builds the binding, or throws a NullPointerException carrying the resource name of the first
 * child it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the camera Wi-Fi page: back and the button that sets the camera up on another network.
 */
public final class FragmentCameraWifiManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button setupDeviceButton;

  private FragmentCameraWifiManagementBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull Button setupDeviceButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.setupDeviceButton = setupDeviceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraWifiManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if given, only shapes the
    // root's layout params, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_camera_wifi_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraWifiManagementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.setupDeviceButton;
      Button setupDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (setupDeviceButton == null) {
        break missingId;
      }

      // The cast runs only once both children are found, so a root that is not a LinearLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new FragmentCameraWifiManagementBinding((LinearLayout) rootView, backButton, setupDeviceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
