/*
 * Binds the heart-rate timeline cell layout, whose root is a NotchConstraintLayout, to its two
 * graph views. inflate creates the layout without attaching it, optionally adds it to parent, then
 * calls bind. bind looks up both children, throws naming the first missing ID, and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.GraphLineBackgroundView;
import com.galbelia.galbelia.ui.HeartRateOxygenGraph;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class HeartRateTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final GraphLineBackgroundView graphLineBackground;

  @NonNull
  public final HeartRateOxygenGraph heartRateOxygenGraph;

  private HeartRateTimelineCellBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull GraphLineBackgroundView graphLineBackground,
      @NonNull HeartRateOxygenGraph heartRateOxygenGraph) {
    this.rootView = rootView;
    this.graphLineBackground = graphLineBackground;
    this.heartRateOxygenGraph = heartRateOxygenGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateTimelineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent's layout params apply to the new root
    // without attaching it. parent may be null only when attachToParent is false, because addView
    // below is otherwise called on it.
    View root = inflater.inflate(R.layout.heart_rate_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeartRateTimelineCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID graphLineBackgroundView differs from the field name graphLineBackground, and a
      // failed lookup reports the ID form.
      id = R.id.graphLineBackgroundView;
      GraphLineBackgroundView graphLineBackground = ViewBindings.findChildViewById(rootView, id);
      if (graphLineBackground == null) {
        break missingId;
      }

      id = R.id.heartRateAndOxygenGraph;
      HeartRateOxygenGraph heartRateOxygenGraph = ViewBindings.findChildViewById(rootView, id);
      if (heartRateOxygenGraph == null) {
        break missingId;
      }

      // The cast means bind accepts only a NotchConstraintLayout root. Any other class throws
      // ClassCastException, and this happens only after both child lookups have succeeded.
      return new HeartRateTimelineCellBinding((NotchConstraintLayout) rootView,
          graphLineBackground, heartRateOxygenGraph);
    }
    // id still holds whichever of the two lookups broke out. For example, a missing graph view
    // gives a message ending in id/heartRateAndOxygenGraph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
