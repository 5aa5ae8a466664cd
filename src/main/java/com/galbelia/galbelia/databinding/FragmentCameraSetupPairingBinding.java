/*
 * Binds nine required children of a LinearLayout, among them a project view of type
 * PairingLightView and an included next bar that is wrapped in its own SetupNextBarBinding. A
 * single static bind call does all lookups in a set order, and the resulting object only hands out
 * the references it was given. Nothing is looked up again later, so callers must call bind once on
 * the inflated root and keep the instance for as long as they use the views.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.PairingLightView;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_setup_pairing: putting the camera in pairing mode.
 */
public final class FragmentCameraSetupPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView cameraSetupName;

  @NonNull
  public final AppCompatImageView cameraPlugin;

  @NonNull
  public final TextView turnOnCam;

  /**
   * Typed as the project's PairingLightView, so the view found under this ID has to be of that
   * class.
   */
  @NonNull
  public final PairingLightView pairingLight;

  @NonNull
  public final TextView turnOnCamInstructionsOne;

  @NonNull
  public final TextView turnOnCamInstructionsTwo;

  @NonNull
  public final TextView cameraNotInPairing;

  /**
   * The included next bar, held as a binding rather than a View so callers reach its children
   * without searching again.
   */
  @NonNull
  public final SetupNextBarBinding nextBar;

  /**
   * Private; every field is assigned once here and never changed, so each reference stays tied to
   * the tree passed to bind.
   */
  private FragmentCameraSetupPairingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull TextView cameraSetupName, @NonNull AppCompatImageView cameraPlugin, @NonNull TextView turnOnCam, @NonNull PairingLightView pairingLight, @NonNull TextView turnOnCamInstructionsOne, @NonNull TextView turnOnCamInstructionsTwo, @NonNull TextView cameraNotInPairing, @NonNull SetupNextBarBinding nextBar) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.cameraSetupName = cameraSetupName;
    this.cameraPlugin = cameraPlugin;
    this.turnOnCam = turnOnCam;
    this.pairingLight = pairingLight;
    this.turnOnCamInstructionsOne = turnOnCamInstructionsOne;
    this.turnOnCamInstructionsTwo = turnOnCamInstructionsTwo;
    this.cameraNotInPairing = cameraNotInPairing;
    this.nextBar = nextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupPairingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first gap. For example, if both turnOnCam and
    // nextBar are absent, id still holds R.id.turnOnCam when the block is left, so the message
    // names turnOnCam and nextBar is never searched for.
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.cameraSetupName;
      TextView cameraSetupName = ViewBindings.findChildViewById(rootView, id);
      if (cameraSetupName == null) {
        break missingId;
      }

      id = R.id.cameraPlugin;
      AppCompatImageView cameraPlugin = ViewBindings.findChildViewById(rootView, id);
      if (cameraPlugin == null) {
        break missingId;
      }

      id = R.id.turnOnCam;
      TextView turnOnCam = ViewBindings.findChildViewById(rootView, id);
      if (turnOnCam == null) {
        break missingId;
      }

      id = R.id.pairingLight;
      PairingLightView pairingLight = ViewBindings.findChildViewById(rootView, id);
      if (pairingLight == null) {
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

      id = R.id.cameraNotInPairing;
      TextView cameraNotInPairing = ViewBindings.findChildViewById(rootView, id);
      if (cameraNotInPairing == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs only after the include's root view was found, so the nested bind always gets a view
      // that exists.
      SetupNextBarBinding binding_nextBar = SetupNextBarBinding.bind(nextBar);

      return new FragmentCameraSetupPairingBinding((LinearLayout) rootView, upNavigation, cameraSetupName, cameraPlugin, turnOnCam, pairingLight, turnOnCamInstructionsOne, turnOnCamInstructionsTwo, cameraNotInPairing, binding_nextBar);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
