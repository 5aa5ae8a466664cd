/*
 * Holds typed references to a debug-drawer layout whose root is a DebugDrawerExpandableView
 * holding one required SwitchCompat. inflate builds the layout and hands its root to bind. bind
 * finds the switch, casts the root and returns the binding, or throws naming the missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

public final class DebugDrawerModuleBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final SwitchCompat heapDumpSwitch;

  private DebugDrawerModuleBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull SwitchCompat heapDumpSwitch) {
    this.rootView = rootView;
    this.heapDumpSwitch = heapDumpSwitch;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDrawerModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means the binding wraps the
    // layout's own top view, not the parent. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.leak_canary_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDrawerModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.heapDumpSwitch;
      SwitchCompat heapDumpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (heapDumpSwitch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // DebugDrawerExpandableView.
      return new DebugDrawerModuleBinding((DebugDrawerExpandableView) rootView, heapDumpSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
