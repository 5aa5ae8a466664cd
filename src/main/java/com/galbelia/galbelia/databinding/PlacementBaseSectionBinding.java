/*
 * Binds a placement section's one image so callers can set or change it through a typed field.
 * bind looks the image up and builds the binding only if it is there. Otherwise it throws with the
 * image's resource name.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds placement_section_base: the base station's green light once the sock is on.
 */
public final class PlacementBaseSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sockDoorControlImage;

  private PlacementBaseSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView sockDoorControlImage) {
    this.rootView = rootView;
    this.sockDoorControlImage = sockDoorControlImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementBaseSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sockDoorControlImage;
      ImageView sockDoorControlImage = ViewBindings.findChildViewById(rootView, id);
      if (sockDoorControlImage == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another type fails with ClassCastException,
      // and only once the image has been found.
      return new PlacementBaseSectionBinding((LinearLayout) rootView, sockDoorControlImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
