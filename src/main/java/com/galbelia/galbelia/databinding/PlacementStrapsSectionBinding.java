/*
 * Holds a placement section's three images as typed fields. bind finds them under the given root
 * in declaration order and stops at the first one missing, keeping its id to name in the thrown
 * NullPointerException. A binding is built only from a full set of views.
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
 * Binds placement_section_straps: aligning the sensor and fastening the straps.
 */
public final class PlacementStrapsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView s5aNotchGuideImage;

  @NonNull
  public final ImageView s5MidFootRotationImage;

  @NonNull
  public final ImageView s5AngleRotationImage;

  private PlacementStrapsSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView s5aNotchGuideImage, @NonNull ImageView s5MidFootRotationImage, @NonNull ImageView s5AngleRotationImage) {
    this.rootView = rootView;
    this.s5aNotchGuideImage = s5aNotchGuideImage;
    this.s5MidFootRotationImage = s5MidFootRotationImage;
    this.s5AngleRotationImage = s5AngleRotationImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementStrapsSectionBinding bind(@NonNull View rootView) {
    int id;
    // A missing s5MidFootRotationImage, for example, breaks out with id set to
    // R.id.s5MidFootRotationImage, and s5AngleRotationImage is then never looked up.
    missingId: {
      id = R.id.s5aNotchGuideImage;
      ImageView s5aNotchGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (s5aNotchGuideImage == null) {
        break missingId;
      }

      id = R.id.s5MidFootRotationImage;
      ImageView s5MidFootRotationImage = ViewBindings.findChildViewById(rootView, id);
      if (s5MidFootRotationImage == null) {
        break missingId;
      }

      id = R.id.s5AngleRotationImage;
      ImageView s5AngleRotationImage = ViewBindings.findChildViewById(rootView, id);
      if (s5AngleRotationImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all three images are found. A root of another
      // type throws ClassCastException rather than the missing-view error.
      return new PlacementStrapsSectionBinding((LinearLayout) rootView, s5aNotchGuideImage, s5MidFootRotationImage, s5AngleRotationImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
