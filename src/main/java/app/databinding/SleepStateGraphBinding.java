/*
 * Wraps an already inflated sleep_state_graph view, holding a header view, a list view and a
 * LinearLayout found under a LinearLayout root. bind is the only way to obtain a binding here, so
 * callers must inflate or include the layout themselves and pass its root in. bind checks the
 * three ids in order and throws a NullPointerException naming the first one it does not find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.notch.DreamSleepGraphHeader;
import com.galbelia.sleep.R;

/**
 * Binding for the sleep_state_graph layout, the sleep-state graph of the sleep event detail: its
 * header and the graph row.
 */
public final class SleepStateGraphBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DreamSleepGraphHeader graphHeader;

  @NonNull
  public final DreamHistoryRecyclerView graphRecyclerView;

  @NonNull
  public final LinearLayout graphView;

  private SleepStateGraphBinding(@NonNull LinearLayout rootView, @NonNull DreamSleepGraphHeader graphHeader,
      @NonNull DreamHistoryRecyclerView graphRecyclerView, @NonNull LinearLayout graphView) {
    this.rootView = rootView;
    this.graphHeader = graphHeader;
    this.graphRecyclerView = graphRecyclerView;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStateGraphBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run graphHeader, graphRecyclerView, then graphView. The first null breaks out with
    // id still set to that view's id, so if both the recycler view and graphView are missing, only
    // the recycler view is reported.
    missingId: {
      id = R.id.graphHeader;
      DreamSleepGraphHeader graphHeader = ViewBindings.findChildViewById(rootView, id);
      if (graphHeader == null) {
        break missingId;
      }
      id = R.id.graphRecyclerView;
      DreamHistoryRecyclerView graphRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (graphRecyclerView == null) {
        break missingId;
      }
      id = R.id.graphView;
      LinearLayout graphView = ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }
      // All three views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SleepStateGraphBinding((LinearLayout) rootView, graphHeader, graphRecyclerView, graphView);
    }
    // Converts the saved id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
