/*
 * Wraps a single graph view under a NotchConstraintLayout root, so the cell's owner can reach it
 * without repeated lookups. inflate inflates without attaching, optionally adds the root to parent
 * and then calls bind. bind throws a NullPointerException naming sleepGraph if that view is
 * absent.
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
 * Binding for the sleep_timeline_cell layout, one day's cell of a history timeline.
 */
public final class SleepTimelineCellBinding implements ViewBinding {
  /**
   * The root is this custom layout type rather than a platform one, and getRoot returns it with
   * that type so callers need no cast.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final SleepStateGraph sleepGraph;

  private SleepTimelineCellBinding(@NonNull NotchConstraintLayout rootView, @NonNull SleepStateGraph sleepGraph) {
    this.rootView = rootView;
    this.sleepGraph = sleepGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTimelineCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps parent's layout params for the root but leaves the attach to the check below; a
    // true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.sleep_timeline_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTimelineCellBinding bind(@NonNull View rootView) {
    int id = R.id.sleepGraph;
    SleepStateGraph sleepGraph = ViewBindings.findChildViewById(rootView, id);
    if (sleepGraph == null) {
      // getResourceName turns the id into its package:type/entry form so the message names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the root is not a NotchConstraintLayout.
    return new SleepTimelineCellBinding((NotchConstraintLayout) rootView, sleepGraph);
  }
}
