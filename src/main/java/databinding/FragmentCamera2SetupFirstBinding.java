/*
 * Looks up the back button, title text and primary button of the first camera-setup page beneath a
 * LinearLayout root and keeps them in final fields. The constructor is private, so bind is the
 * only way in: it checks each view in turn and either returns a complete binding or throws.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_2_setup_first: the first page of the camera setup.
 */
public final class FragmentCamera2SetupFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  /**
   * This is the included button layout, held as its own binding rather than as a View; its inner
   * views are reached through it.
   */
  @NonNull
  public final SetupButtonBinding primaryButton;

  private FragmentCamera2SetupFirstBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView titleText, @NonNull SetupButtonBinding primaryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamera2SetupFirstBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null test, so a break leaves id naming the first
    // missing view, checked in the order backButton, titleText, primaryButton.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      View primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      SetupButtonBinding binding_primaryButton = SetupButtonBinding.bind(primaryButton);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCamera2SetupFirstBinding((LinearLayout) rootView, backButton, titleText, binding_primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
