/*
 * Binds a placement section's preview image. bind finds the image under the given root and wraps
 * it together with that root. When the layout lacks the image, it throws a NullPointerException
 * naming it.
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
 * Binds placement_section_preview: the sock on its base station.
 */
public final class PlacementPreviewSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sockPreviewImage;

  private PlacementPreviewSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView sockPreviewImage) {
    this.rootView = rootView;
    this.sockPreviewImage = sockPreviewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementPreviewSectionBinding bind(@NonNull View rootView) {
    // Set just before the lookup so the error path below can name the missing view.
    int id;
    missingId: {
      id = R.id.sockPreviewImage;
      ImageView sockPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (sockPreviewImage == null) {
        break missingId;
      }

      // The root itself is not checked; a root that is not a LinearLayout fails with
      // ClassCastException here.
      return new PlacementPreviewSectionBinding((LinearLayout) rootView, sockPreviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
