/*
 * Binds debug_logs_drawer_module, whose root is a DebugDrawerExpandableView and whose one required
 * child is the share button. inflate builds the layout and hands its root to bind. bind looks up
 * the button and throws a NullPointerException naming the id if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

/**
 * Binds debug_logs_drawer_module: the button that shares the device log.
 */
public final class DebugLogsBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button shareButton;

  private DebugLogsBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugLogsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the module's root, not the parent; attaching is done
    // by hand below when asked.
    View root = inflater.inflate(R.layout.debug_logs_drawer_module, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugLogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a DebugDrawerExpandableView; any other root type
      // fails here with a ClassCastException.
      return new DebugLogsBinding((DebugDrawerExpandableView) rootView, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
