/*
 * Binds the hourly line cell layout, whose root is a NotchConstraintLayout, to two divider views
 * and a DreamNumberTimeLineViewGroup. inflate creates the layout and delegates to bind. bind needs
 * all three children and throws with the name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DreamNumberTimeLineViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class DreamHourlyLineCellBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Both dividers are typed as plain View, so only their presence is checked, not their class.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final DreamNumberTimeLineViewGroup numberViewGroup;

  @NonNull
  public final View topDivider;

  private DreamHourlyLineCellBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull DreamNumberTimeLineViewGroup numberViewGroup,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.numberViewGroup = numberViewGroup;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new cell view tree from dream_hourlyline_cell and returns its binding. Adding the
   * view to parent is optional.
   */
  @NonNull
  public static DreamHourlyLineCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the cell's own root, which bind requires, while parent
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.dream_hourlyline_cell, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamHourlyLineCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order bottomDivider, numberViewGroup, topDivider. If both dividers are
      // missing, the exception names bottomDivider.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.numberViewGroup;
      // The typed assignment throws a ClassCastException if the view with this id is not a
      // DreamNumberTimeLineViewGroup.
      DreamNumberTimeLineViewGroup numberViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberViewGroup == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new DreamHourlyLineCellBinding((NotchConstraintLayout) rootView, bottomDivider,
          numberViewGroup, topDivider);
    }
    // Reached only by a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
