/*
 * Holds the views of the scan-instruction page: up navigation, a title, an image view for the
 * animation, and an included next bar wrapped in its own binding. bind resolves them beneath a
 * LinearLayout root in that fixed order and either returns a full binding or throws naming the
 * first missing id. The private constructor only stores what bind found.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_setup_how_to_scan: how the camera scans the QR code.
 */
public final class FragmentCameraSetupHowToScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView cameraHowtoScanTitle;

  /**
   * Typed as AppCompatImageView, so the layout element with this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView animation;

  @NonNull
  public final SetupTitledButtonBinding nextBar;

  private FragmentCameraSetupHowToScanBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull TextView cameraHowtoScanTitle, @NonNull AppCompatImageView animation, @NonNull SetupTitledButtonBinding nextBar) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.cameraHowtoScanTitle = cameraHowtoScanTitle;
    this.animation = animation;
    this.nextBar = nextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupHowToScanBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that came back
    // null. For example, if animation is absent, the first two lookups succeed, id is
    // R.id.animation, and the exception names it.
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.cameraHowtoScanTitle;
      TextView cameraHowtoScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraHowtoScanTitle == null) {
        break missingId;
      }

      id = R.id.animation;
      AppCompatImageView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The next bar is bound only after its own lookup has succeeded, so the included layout is
      // never bound from null.
      SetupTitledButtonBinding binding_nextBar = SetupTitledButtonBinding.bind(nextBar);

      return new FragmentCameraSetupHowToScanBinding((LinearLayout) rootView, upNavigation, cameraHowtoScanTitle, animation, binding_nextBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
