package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.BubbleTimelineGraphView;
import com.galbelia.sleep.R;

import java.util.Objects;

/**
 * View binding for a layout whose root is the parent it is inflated into.
 */
public final class SleepMovementGraphBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BubbleTimelineGraphView movementGraph;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView xAxisMax;

  @NonNull
  public final TextView xAxisMin;

  private SleepMovementGraphBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull BubbleTimelineGraphView movementGraph, @NonNull TextView title,
      @NonNull TextView xAxisMax, @NonNull TextView xAxisMin) {
    this.rootView = rootView;
    this.icon = icon;
    this.movementGraph = movementGraph;
    this.title = title;
    this.xAxisMax = xAxisMax;
    this.xAxisMin = xAxisMin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates {@code R.layout.sleep_movement_graph_view} to {@code parent} and binds the layout.
   */
  @NonNull
  public static SleepMovementGraphBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with the message "parent" instead of inside
    // the inflater.
    Objects.requireNonNull(parent, "parent");

    // The two-argument inflate attaches the new views to parent. The binding's root is therefore
    // parent itself, and getRoot returns parent rather than the inflated layout.
    inflater.inflate(com.galbelia.sleep.R.layout.sleep_movement_graph_view, parent);
    // Lookups search all of parent's children in order. A view with the same id added earlier, for
    // example by a second call, is found instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static SleepMovementGraphBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Each id must equal the one set in the inflated layout, or its lookup returns null and bind
      // throws.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.movementGraph;
      BubbleTimelineGraphView movementGraph = ViewBindings.findChildViewById(rootView, id);
      if (movementGraph == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.xAxisMax;
      TextView xAxisMax = ViewBindings.findChildViewById(rootView, id);
      if (xAxisMax == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.xAxisMin;
      TextView xAxisMin = ViewBindings.findChildViewById(rootView, id);
      if (xAxisMin == null) {
        break missingId;
      }

      // No cast here: the root stays a plain View, so any root type is accepted.
      return new SleepMovementGraphBinding(rootView, icon, movementGraph, title, xAxisMax,
          xAxisMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
