/*
 * Binds an already inflated view tree, rooted at a NotchConstraintLayout, to typed references for
 * its text views, an image view, frame layouts and an up button. There is only bind, so the caller
 * inflates the layout and passes the root in. One child, nextBar, is an included layout: bind
 * finds its view and wraps it in a NextButtonBinding, so the field exposes that nested binding
 * rather than the raw view. Lookups run in order, and the first missing ID aborts with a
 * NullPointerException naming it.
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

public final class TurnOnCameraBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cameraNotTurningOn;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final AppCompatImageView cameraplugs;

  @NonNull
  public final FrameLayout navBar;

  /**
   * Holds a nested binding, not a View; reach the included layout's own views through it.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView turnOnCam;

  @NonNull
  public final TextView turnOnCamInstructions;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private TurnOnCameraBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cameraNotTurningOn, @NonNull TextView cameraTitle,
      @NonNull AppCompatImageView cameraplugs, @NonNull FrameLayout navBar,
      @NonNull NextButtonBinding nextBar, @NonNull TextView turnOnCam,
      @NonNull TextView turnOnCamInstructions, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.cameraNotTurningOn = cameraNotTurningOn;
    this.cameraTitle = cameraTitle;
    this.cameraplugs = cameraplugs;
    this.navBar = navBar;
    this.nextBar = nextBar;
    this.turnOnCam = turnOnCam;
    this.turnOnCamInstructions = turnOnCamInstructions;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnOnCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraNotTurningOn;
      TextView cameraNotTurningOn = ViewBindings.findChildViewById(rootView, id);
      if (cameraNotTurningOn == null) {
        break missingId;
      }

      // The XML ID is cameraTitleName but the field is cameraTitle; errors quote the XML name.
      id = R.id.cameraTitleName;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.cameraplugs;
      AppCompatImageView cameraplugs = ViewBindings.findChildViewById(rootView, id);
      if (cameraplugs == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Fetched as a plain View and then wrapped, so the include's root type does not matter here;
      // only its presence is checked before wrapping.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure raised while binding the included layout
      // surfaces before turnOnCam and the later IDs are checked.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.turnOnCam;
      TextView turnOnCam = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCam == null) {
        break missingId;
      }

      // Only the ID ending in One is bound; the field drops that suffix.
      id = R.id.turnOnCamInstructionsOne;
      TextView turnOnCamInstructions = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCamInstructions == null) {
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

      return new TurnOnCameraBinding((NotchConstraintLayout) rootView, cameraNotTurningOn,
          cameraTitle, cameraplugs, navBar, binding_nextBar, turnOnCam, turnOnCamInstructions,
          upNavigation, upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
