/*
 * Gives typed access to four foot images in a placement section, a left one and a right one for
 * each of s1 and s2. bind looks them up in the order s1 left, s1 right, s2 left, s2 right, and
 * builds the binding only when all four exist. The first missing image ends the search and is
 * named in the thrown exception.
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
 * Binds placement_section_sizes: the sock sizes for each foot.
 */
public final class PlacementSizesSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView s1FootLeftImage;

  @NonNull
  public final ImageView s1FootRightImage;

  @NonNull
  public final ImageView s2FootLeftImage;

  @NonNull
  public final ImageView s2FootRightImage;

  private PlacementSizesSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView s1FootLeftImage, @NonNull ImageView s1FootRightImage, @NonNull ImageView s2FootLeftImage, @NonNull ImageView s2FootRightImage) {
    this.rootView = rootView;
    this.s1FootLeftImage = s1FootLeftImage;
    this.s1FootRightImage = s1FootRightImage;
    this.s2FootLeftImage = s2FootLeftImage;
    this.s2FootRightImage = s2FootRightImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementSizesSectionBinding bind(@NonNull View rootView) {
    int id;
    // No lookup runs after a break. If s1FootRightImage is missing, id stays R.id.s1FootRightImage
    // and the two s2 images are never searched for, so the message reports only the first gap.
    missingId: {
      id = R.id.s1FootLeftImage;
      ImageView s1FootLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (s1FootLeftImage == null) {
        break missingId;
      }

      id = R.id.s1FootRightImage;
      ImageView s1FootRightImage = ViewBindings.findChildViewById(rootView, id);
      if (s1FootRightImage == null) {
        break missingId;
      }

      id = R.id.s2FootLeftImage;
      ImageView s2FootLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (s2FootLeftImage == null) {
        break missingId;
      }

      id = R.id.s2FootRightImage;
      ImageView s2FootRightImage = ViewBindings.findChildViewById(rootView, id);
      if (s2FootRightImage == null) {
        break missingId;
      }

      // All four lookups have succeeded by this point, so every field of the binding is non-null.
      return new PlacementSizesSectionBinding((LinearLayout) rootView, s1FootLeftImage, s1FootRightImage, s2FootLeftImage, s2FootRightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
