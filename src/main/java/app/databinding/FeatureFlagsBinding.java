/*
 * Binds feature_flags_drawer_module, whose root is a DebugDrawerExpandableView containing one
 * RecyclerView. inflate builds the layout detached, optionally adds it to the parent, and passes
 * its root to bind. bind requires the RecyclerView and otherwise throws a NullPointerException
 * naming the id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

/**
 * Binds feature_flags_drawer_module: the list of feature flags.
 */
public final class FeatureFlagsBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  /**
   * Returned as found; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FeatureFlagsBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFlagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind gets the module root rather than the parent.
    View root = inflater.inflate(R.layout.feature_flags_drawer_module, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureFlagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a DebugDrawerExpandableView.
      return new FeatureFlagsBinding((DebugDrawerExpandableView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
