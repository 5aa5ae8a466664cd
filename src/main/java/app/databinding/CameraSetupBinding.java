/*
 * Holds typed references to the views of a camera-setup screen whose root is a
 * NotchConstraintLayout, all created in one pass by the static bind method. bind looks up each
 * child by resource id in a fixed order. It stops at the first child that is missing and reports
 * that child by resource name in a NullPointerException. Otherwise it passes every view to the
 * private constructor. The included next bar is wrapped in its own NextButtonBinding before
 * construction, and getRoot hands back the same root that bind was given.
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

import com.galbelia.galbelia.ui.PairingLightView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

/**
 * Instances come only from bind, since the constructor is private; every field is final and marked
 * non-null.
 */
public final class CameraSetupBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cameraNotInPairing;

  @NonNull
  public final AppCompatImageView cameraPlugin;

  @NonNull
  public final TextView cameraSetupName;

  @NonNull
  public final FrameLayout navBar;

  /**
   * This holds the binding of the included layout rather than a view, so that layout's children
   * are reached through its own fields.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final PairingLightView pairingLight;

  @NonNull
  public final TextView turnOnCam;

  @NonNull
  public final TextView turnOnCamInstructionsOne;

  @NonNull
  public final TextView turnOnCamInstructionsTwo;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private CameraSetupBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cameraNotInPairing, @NonNull AppCompatImageView cameraPlugin,
      @NonNull TextView cameraSetupName, @NonNull FrameLayout navBar,
      @NonNull NextButtonBinding nextBar, @NonNull PairingLightView pairingLight,
      @NonNull TextView turnOnCam, @NonNull TextView turnOnCamInstructionsOne,
      @NonNull TextView turnOnCamInstructionsTwo, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.cameraNotInPairing = cameraNotInPairing;
    this.cameraPlugin = cameraPlugin;
    this.cameraSetupName = cameraSetupName;
    this.navBar = navBar;
    this.nextBar = nextBar;
    this.pairingLight = pairingLight;
    this.turnOnCam = turnOnCam;
    this.turnOnCamInstructionsOne = turnOnCamInstructionsOne;
    this.turnOnCamInstructionsTwo = turnOnCamInstructionsTwo;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // The root is returned with its concrete type, so callers get a NotchConstraintLayout without
    // casting.
    return rootView;
  }

  @NonNull
  public static CameraSetupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // id is set before each lookup so that after a break it still holds the id that was not found.
    // For example, if pairingLight is absent, id equals R.id.pairingLight when control reaches the
    // error.
    missingId: {
      id = R.id.cameraNotInPairing;
      TextView cameraNotInPairing = ViewBindings.findChildViewById(rootView, id);
      if (cameraNotInPairing == null) {
        break missingId;
      }

      id = R.id.cameraPlugin;
      AppCompatImageView cameraPlugin = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlugin == null) {
        break missingId;
      }

      id = R.id.cameraSetupName;
      TextView cameraSetupName = ViewBindings.findChildViewById(rootView, id);
      if (cameraSetupName == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // This child is looked up as a plain View because the field stores the nested binding built
      // from it; a null here breaks out before NextButtonBinding.bind is called.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.pairingLight;
      PairingLightView pairingLight = ViewBindings.findChildViewById(rootView, id);
      if (pairingLight == null) {
        break missingId;
      }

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

      id = R.id.turnOnCamInstructionsTwo;
      TextView turnOnCamInstructionsTwo = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCamInstructionsTwo == null) {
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

      // The cast requires the given root to be a NotchConstraintLayout; any other root type throws
      // ClassCastException here, after all the children were found.
      return new CameraSetupBinding((NotchConstraintLayout) rootView, cameraNotInPairing,
          cameraPlugin, cameraSetupName, navBar, binding_nextBar, pairingLight, turnOnCam,
          turnOnCamInstructionsOne, turnOnCamInstructionsTwo, upNavigation, upNavigationLayout);
    }
    // This is reached only through a break; getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
