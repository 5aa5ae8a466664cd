package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the placement sections without pictures: a text section of the sock placement guide.
 */
public final class PlacementSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlacementSectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacementSectionBinding bind(@NonNull View rootView) {
    return new PlacementSectionBinding((LinearLayout) rootView);
  }
}
