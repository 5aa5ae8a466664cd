/*
 * Holds typed references to five views under a LinearLayout root: a DreamSleepGraphHeader, a
 * DreamHistoryRecyclerView, an inner LinearLayout and two TextViews. bind is the only factory. It
 * finds the views in field order and throws NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.notch.DreamSleepGraphHeader;
import com.galbelia.sleep.R;

/**
 * Binding for the graph_header layout, one vital's scrollable graph of the sleep event detail: its
 * header, the graph row and the row's highest and lowest value.
 */
public final class GraphHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DreamSleepGraphHeader graphHeader;

  @NonNull
  public final DreamHistoryRecyclerView graphRecyclerView;

  /**
   * A LinearLayout found by id below the root, separate from rootView. The root itself is never
   * matched by the lookup.
   */
  @NonNull
  public final LinearLayout graphView;

  @NonNull
  public final TextView maxValueTextView;

  @NonNull
  public final TextView minValueTextView;

  private GraphHeaderBinding(@NonNull LinearLayout rootView, @NonNull DreamSleepGraphHeader graphHeader,
      @NonNull DreamHistoryRecyclerView graphRecyclerView, @NonNull LinearLayout graphView,
      @NonNull TextView maxValueTextView, @NonNull TextView minValueTextView) {
    this.rootView = rootView;
    this.graphHeader = graphHeader;
    this.graphRecyclerView = graphRecyclerView;
    this.graphView = graphView;
    this.maxValueTextView = maxValueTextView;
    this.minValueTextView = minValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate overload, rootView must come from an inflater or an include; a root that is
   * not a LinearLayout fails the cast at the end.
   */
  @NonNull
  public static GraphHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.graphHeader;
      // findChildViewById returns null when rootView has no descendant with this id, which
      // triggers the break.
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
      id = R.id.maxValueTextView;
      TextView maxValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxValueTextView == null) {
        break missingId;
      }
      id = R.id.minValueTextView;
      TextView minValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (minValueTextView == null) {
        break missingId;
      }
      // Arguments follow the constructor's order. maxValueTextView and minValueTextView share a
      // type, so swapping them would still compile.
      return new GraphHeaderBinding((LinearLayout) rootView, graphHeader, graphRecyclerView, graphView,
          maxValueTextView, minValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
