/*
 * Wraps the oxygen_timeline_cell layout. inflate creates it with the parent's layout params and
 * passes the root to bind. bind finds the single HeartRateOxygenGraph child by ID and throws a
 * NullPointerException naming graphView if it is absent. The root must be a NotchConstraintLayout,
 * because bind casts it to that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.HeartRateOxygenGraph;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * Binding for the oxygen_timeline_cell layout, one day's cell of a history timeline.
 */
public final class OxygenTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final HeartRateOxygenGraph graphView;

  private OxygenTimelineCellBinding(@NonNull NotchConstraintLayout rootView, @NonNull HeartRateOxygenGraph graphView) {
    this.rootView = rootView;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OxygenTimelineCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; attaching happens
    // just below when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.oxygen_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OxygenTimelineCellBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block; the check and the throw sit inline.
    int id = R.id.graphView;
    HeartRateOxygenGraph graphView = ViewBindings.findChildViewById(rootView, id);
    if (graphView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OxygenTimelineCellBinding((NotchConstraintLayout) rootView, graphView);
  }
}
