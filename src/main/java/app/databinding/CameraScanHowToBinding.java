/*
 * Binds a screen layout rooted in a NotchConstraintLayout, gathering seven child views plus a
 * nested binding for an included next-button bar. bind checks each id in order and aborts at the
 * first missing one with a NullPointerException naming that id. The included bar is found as a
 * plain View and passed to NextButtonBinding.bind before the remaining lookups continue. A
 * successful bind produces an object whose public fields and getRoot expose those view instances.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class CameraScanHowToBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animation;

  @NonNull
  public final TextView cameraHowtoScanTitle;

  @NonNull
  public final FrameLayout navBar;

  /**
   * Holds the result of NextButtonBinding.bind on the included layout's root, not the raw view.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView turnOnCam;

  @NonNull
  public final TextView turnOnCamInstructionsOne;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private CameraScanHowToBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView animation, @NonNull TextView cameraHowtoScanTitle,
      @NonNull FrameLayout navBar, @NonNull NextButtonBinding nextBar, @NonNull TextView turnOnCam,
      @NonNull TextView turnOnCamInstructionsOne, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.animation = animation;
    this.cameraHowtoScanTitle = cameraHowtoScanTitle;
    this.navBar = navBar;
    this.nextBar = nextBar;
    this.turnOnCam = turnOnCam;
    this.turnOnCamInstructionsOne = turnOnCamInstructionsOne;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraScanHowToBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Labeled block: a break jumps past the constructor call to the error path, carrying the id of
    // the failed lookup.
    missingId: {
      id = R.id.animation;
      AppCompatImageView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.cameraHowtoScanTitle;
      TextView cameraHowtoScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraHowtoScanTitle == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Typed as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built on the next line.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs before the later lookups, so anything it throws surfaces even if a later view such as
      // turnOnCam is also missing.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.turnOnCam;
      TextView turnOnCam = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCam == null) {
        break missingId;
      }

      id = R.id.turnOnCamInstructionsOne;
      TextView turnOnCamInstructionsOne = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCamInstructionsOne == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NotchConstraintLayout, and it is
      // reached only after all eight lookups succeed.
      return new CameraScanHowToBinding((NotchConstraintLayout) rootView, animation,
          cameraHowtoScanTitle, navBar, binding_nextBar, turnOnCam, turnOnCamInstructionsOne,
          upNavigation, upNavigationLayout);
    }
    // Example: if upNavigation is absent, every earlier lookup has passed, so the message names
    // upNavigation, and upNavigationLayout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
