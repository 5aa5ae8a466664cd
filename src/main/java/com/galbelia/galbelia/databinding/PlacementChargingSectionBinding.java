/*
 * Gives typed access to a placement section's instruction text. bind searches the supplied root
 * for the text view and, on success, wraps the root and the text view together. getRoot returns
 * that root as a LinearLayout.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds placement_section_charging: charging the sock.
 */
public final class PlacementChargingSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView s5MidChargingInstructions;

  private PlacementChargingSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView s5MidChargingInstructions) {
    this.rootView = rootView;
    this.s5MidChargingInstructions = s5MidChargingInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementChargingSectionBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.s5MidChargingInstructions;
      TextView s5MidChargingInstructions = ViewBindings.findChildViewById(rootView, id);
      if (s5MidChargingInstructions == null) {
        break missingId;
      }

      return new PlacementChargingSectionBinding((LinearLayout) rootView, s5MidChargingInstructions);
    }
    // Only one view is looked up, so this message can only name s5MidChargingInstructions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
