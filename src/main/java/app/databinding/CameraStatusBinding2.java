/*
 * Gathers the children of a scroll-view status screen into one object: thirteen text views, a
 * LinearLayout of links and a nested binding for the close button, each a public final field. bind
 * resolves the ids in field order and stops at the first id that cannot be found, reporting it by
 * resource name. Otherwise it passes every reference to the private constructor. The binding keeps
 * no state beyond those references, which are set once.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class CameraStatusBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView babyIsWigglingDescription;

  @NonNull
  public final TextView babyStatusDescription;

  @NonNull
  public final TextView cameraHeaderStatus;

  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final TextView highHeartRate;

  @NonNull
  public final TextView highLowReadingsDescription;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView lowHeartRate;

  @NonNull
  public final TextView lowOxygen;

  @NonNull
  public final TextView readingsAreNormalDescription;

  @NonNull
  public final TextView roomTempJustRightDescription;

  @NonNull
  public final TextView roomTempTooColdDescription;

  @NonNull
  public final TextView sockHeaderStatus;

  /**
   * Private, so instances come from bind. Most arguments share the TextView type, so swapping two
   * in the call still compiles but wires the wrong view to a field.
   */
  private CameraStatusBinding2(@NonNull ScrollView rootView,
      @NonNull TextView babyIsWigglingDescription, @NonNull TextView babyStatusDescription,
      @NonNull TextView cameraHeaderStatus, @NonNull ImageButtonBinding closeButton,
      @NonNull TextView copy, @NonNull TextView headerStatus, @NonNull TextView highHeartRate,
      @NonNull TextView highLowReadingsDescription, @NonNull LinearLayout linksContainer,
      @NonNull TextView lowHeartRate, @NonNull TextView lowOxygen,
      @NonNull TextView readingsAreNormalDescription,
      @NonNull TextView roomTempJustRightDescription, @NonNull TextView roomTempTooColdDescription,
      @NonNull TextView sockHeaderStatus) {
    this.rootView = rootView;
    this.babyIsWigglingDescription = babyIsWigglingDescription;
    this.babyStatusDescription = babyStatusDescription;
    this.cameraHeaderStatus = cameraHeaderStatus;
    this.closeButton = closeButton;
    this.copy = copy;
    this.headerStatus = headerStatus;
    this.highHeartRate = highHeartRate;
    this.highLowReadingsDescription = highLowReadingsDescription;
    this.linksContainer = linksContainer;
    this.lowHeartRate = lowHeartRate;
    this.lowOxygen = lowOxygen;
    this.readingsAreNormalDescription = readingsAreNormalDescription;
    this.roomTempJustRightDescription = roomTempJustRightDescription;
    this.roomTempTooColdDescription = roomTempTooColdDescription;
    this.sockHeaderStatus = sockHeaderStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStatusBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run top to bottom; if copy and lowOxygen were both absent, the block breaks at copy
    // and the message names copy alone.
    missingId: {
      id = R.id.babyIsWigglingDescription;
      TextView babyIsWigglingDescription = ViewBindings.findChildViewById(rootView, id);
      if (babyIsWigglingDescription == null) {
        break missingId;
      }

      id = R.id.babyStatusDescription;
      TextView babyStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (babyStatusDescription == null) {
        break missingId;
      }

      id = R.id.cameraHeaderStatus;
      TextView cameraHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraHeaderStatus == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so an exception it throws ends bind before
      // copy and the rest are searched.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.highHeartRate;
      TextView highHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (highHeartRate == null) {
        break missingId;
      }

      id = R.id.highLowReadingsDescription;
      TextView highLowReadingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (highLowReadingsDescription == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment, not
      // inside the lookup.
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.lowHeartRate;
      TextView lowHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (lowHeartRate == null) {
        break missingId;
      }

      id = R.id.lowOxygen;
      TextView lowOxygen = ViewBindings.findChildViewById(rootView, id);
      if (lowOxygen == null) {
        break missingId;
      }

      id = R.id.readingsAreNormalDescription;
      TextView readingsAreNormalDescription = ViewBindings.findChildViewById(rootView, id);
      if (readingsAreNormalDescription == null) {
        break missingId;
      }

      id = R.id.roomTempJustRightDescription;
      TextView roomTempJustRightDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomTempJustRightDescription == null) {
        break missingId;
      }

      id = R.id.roomTempTooColdDescription;
      TextView roomTempTooColdDescription = ViewBindings.findChildViewById(rootView, id);
      if (roomTempTooColdDescription == null) {
        break missingId;
      }

      id = R.id.sockHeaderStatus;
      TextView sockHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (sockHeaderStatus == null) {
        break missingId;
      }

      // The root is cast to ScrollView here, after all fifteen lookups, so a wrong root type is
      // detected last.
      return new CameraStatusBinding2((ScrollView) rootView, babyIsWigglingDescription,
          babyStatusDescription, cameraHeaderStatus, binding_closeButton, copy, headerStatus,
          highHeartRate, highLowReadingsDescription, linksContainer, lowHeartRate, lowOxygen,
          readingsAreNormalDescription, roomTempJustRightDescription, roomTempTooColdDescription,
          sockHeaderStatus);
    }
    // Reached only through a break, so id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
