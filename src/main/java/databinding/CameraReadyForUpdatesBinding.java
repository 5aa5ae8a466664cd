/*
 * Binds the update-ready screen's views through find, which the constructor calls for each field,
 * so any missing view throws during construction. inflate always inflates detached and adds the
 * root to parent itself only when attachToParent is true. Both paths end in bind.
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
 * Binds fragment_camera_ready_for_updates: the camera is set up and a firmware update is ready to install.
 */
public final class CameraReadyForUpdatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button nextButton;

  /**
   * Lookups run in field order, so when two views are missing the message names the first one, for
   * example backButton before title.
   */
  private CameraReadyForUpdatesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    backButton = find(rootView, R.id.backButton);
    title = find(rootView, R.id.title);
    nextButton = find(rootView, R.id.nextButton);
  }

  /** The view with that id; a missing one fails the binding with its name. */
  private static <T extends View> T find(View rootView, int id) {
    // T is taken from the field being assigned, so a view of another class fails at that
    // assignment with ClassCastException.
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
  public static CameraReadyForUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_ready_for_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReadyForUpdatesBinding bind(@NonNull View rootView) {
    return new CameraReadyForUpdatesBinding((LinearLayout) rootView);
  }
}
