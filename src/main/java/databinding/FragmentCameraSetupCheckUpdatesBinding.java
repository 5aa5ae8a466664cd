/*
 * Binds the single status text of the update-check screen. The constructor resolves it through
 * find, so a missing view fails as soon as the binding is built. inflate creates the layout and
 * passes its root to bind, which wraps it; the constructor is private, so these two methods are
 * the only way to get a binding.
 */
package databinding;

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

/**
 * Binds fragment_camera_setup_check_updates: the camera's firmware update running.
 */
public final class FragmentCameraSetupCheckUpdatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  private FragmentCameraSetupCheckUpdatesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    statusText = find(rootView, R.id.statusText);
  }

  /** The view with that id; a missing one fails the binding with its name. */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupCheckUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs for its cast. parent still supplies the layout params, and the view
    // is added to it by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera_setup_check_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraSetupCheckUpdatesBinding bind(@NonNull View rootView) {
    return new FragmentCameraSetupCheckUpdatesBinding((LinearLayout) rootView);
  }
}
