/*
 * Wraps the hourlyline_cell layout, whose NotchConstraintLayout root holds one
 * NumberTimeLineViewGroup. inflate creates the tree and passes it to bind, which fails as soon as
 * the time view is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.NumberTimeLineViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * Binding for the hourlyline_cell layout, one day's cell of a history timeline.
 */
public final class HourlylineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NumberTimeLineViewGroup timeView;

  private HourlylineCellBinding(@NonNull NotchConstraintLayout rootView, @NonNull NumberTimeLineViewGroup timeView) {
    this.rootView = rootView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlylineCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root that bind casts. When
    // attachToParent is true, the view is added to parent afterwards, so parent must not be null
    // then.
    View root = inflater.inflate(R.layout.hourlyline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlylineCellBinding bind(@NonNull View rootView) {
    int id = R.id.timeView;
    NumberTimeLineViewGroup timeView = ViewBindings.findChildViewById(rootView, id);
    // With only one required view no labeled block is needed; the id is turned into its resource
    // name for the exception message.
    if (timeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a NotchConstraintLayout, or this cast throws ClassCastException.
    return new HourlylineCellBinding((NotchConstraintLayout) rootView, timeView);
  }
}
