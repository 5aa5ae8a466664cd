/*
 * Wraps sleep_detail_timeline_cell. inflate creates the layout with the parent's layout params and
 * passes its root to bind. bind finds the SleepStateGraph with ID sleepDetailGraph or throws a
 * NullPointerException naming that ID. The root must be a NotchConstraintLayout, the type getRoot
 * returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.SleepStateGraph;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * Binding for the sleep_detail_timeline_cell layout, one day's cell of a history timeline.
 */
public final class SleepDetailTimelineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final SleepStateGraph sleepDetailGraph;

  private SleepDetailTimelineCellBinding(@NonNull NotchConstraintLayout rootView, @NonNull SleepStateGraph sleepDetailGraph) {
    this.rootView = rootView;
    this.sleepDetailGraph = sleepDetailGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepDetailTimelineCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so attaching happens once, by the addView below, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.sleep_detail_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepDetailTimelineCellBinding bind(@NonNull View rootView) {
    int id = R.id.sleepDetailGraph;
    SleepStateGraph sleepDetailGraph = ViewBindings.findChildViewById(rootView, id);
    if (sleepDetailGraph == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast comes after the lookup, so a missing graph is reported before a wrong root
    // type.
    return new SleepDetailTimelineCellBinding((NotchConstraintLayout) rootView, sleepDetailGraph);
  }
}
