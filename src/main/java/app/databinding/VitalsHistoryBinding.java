/*
 * Binds the vitals_history layout: a NotchConstraintLayout root holding one required
 * VitalsGraphView. Inflate creates the tree unattached and optionally adds it to the parent. Bind
 * then looks up the graph, throws if it is absent, and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.VitalsGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * Binding for the vitals_history layout, one vital's graph cell of a sleep event.
 */
public final class VitalsHistoryBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final VitalsGraphView vitalsGraph;

  private VitalsHistoryBinding(@NonNull NotchConstraintLayout rootView, @NonNull VitalsGraphView vitalsGraph) {
    this.rootView = rootView;
    this.vitalsGraph = vitalsGraph;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitalsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vitals_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitalsHistoryBinding bind(@NonNull View rootView) {
    // The id is kept in a variable so the same value serves both the lookup and the resource name
    // in the error message.
    int id = R.id.vitalsGraph;
    VitalsGraphView vitalsGraph = ViewBindings.findChildViewById(rootView, id);
    if (vitalsGraph == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a NotchConstraintLayout, and it is
    // reached only after the graph was found.
    return new VitalsHistoryBinding((NotchConstraintLayout) rootView, vitalsGraph);
  }
}
