/*
 * Binds the update-error screen's back button, error code text, update button and support button,
 * each resolved in the constructor through find. inflate creates the layout and passes its root to
 * bind, which casts it to LinearLayout and builds the binding. The first missing id aborts
 * construction with a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_update_error: the camera's firmware update failed, with its error code, retry and support.
 */
public final class FragmentCameraUpdateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView errorNumberText;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final Button supportButton;

  private FragmentCameraUpdateErrorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The views are resolved in this order, so the first absent one is the one named in the
    // exception, and the views after it are not checked.
    backButton = find(rootView, R.id.backButton);
    errorNumberText = find(rootView, R.id.errorNumberText);
    updateButton = find(rootView, R.id.updateButton);
    supportButton = find(rootView, R.id.supportButton);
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
  public static FragmentCameraUpdateErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root rather than parent; when
    // attachToParent is true, the root is then added to parent before binding.
    View root = inflater.inflate(R.layout.fragment_camera_update_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraUpdateErrorBinding bind(@NonNull View rootView) {
    return new FragmentCameraUpdateErrorBinding((LinearLayout) rootView);
  }
}
