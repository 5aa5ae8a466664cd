/*
 * Holds the views of one item_hourly_breakout row: two TextViews and three plain Views under a
 * LinearLayout root. inflate creates the row, and bind checks the five children in a fixed order.
 * It builds the binding only when every child is found and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * One hour of the hourly breakout (item_hourly_breakout): the hour, its value and marker, and the
 * dividers to the hours before and after it.
 */
public final class ItemHourlyBreakoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artifexTextview;

  @NonNull
  public final TextView maecenasTextview;

  /**
   * Looked up as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View quamNumberTextview;

  @NonNull
  public final View magnaDividerSpacerView;

  @NonNull
  public final View middle;

  private ItemHourlyBreakoutBinding(@NonNull LinearLayout rootView, @NonNull TextView artifexTextview, @NonNull TextView maecenasTextview, @NonNull View quamNumberTextview, @NonNull View magnaDividerSpacerView, @NonNull View middle) {
    this.rootView = rootView;
    this.artifexTextview = artifexTextview;
    this.maecenasTextview = maecenasTextview;
    this.quamNumberTextview = quamNumberTextview;
    this.magnaDividerSpacerView = magnaDividerSpacerView;
    this.middle = middle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourlyBreakoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the row's own LinearLayout. It is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hourly_breakout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourlyBreakoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view. If magnaDividerSpacerView is
    // absent, id holds R.id.magnaDividerSpacerView, middle is never searched, and the message
    // names that id.
    missingId: {
      id = R.id.artifexTextview;
      TextView artifexTextview = ViewBindings.findChildViewById(rootView, id);
      if (artifexTextview == null) {
        break missingId;
      }
      id = R.id.maecenasTextview;
      TextView maecenasTextview = ViewBindings.findChildViewById(rootView, id);
      if (maecenasTextview == null) {
        break missingId;
      }
      id = R.id.quamNumberTextview;
      View quamNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (quamNumberTextview == null) {
        break missingId;
      }
      id = R.id.magnaDividerSpacerView;
      View magnaDividerSpacerView = ViewBindings.findChildViewById(rootView, id);
      if (magnaDividerSpacerView == null) {
        break missingId;
      }
      id = R.id.middle;
      View middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }
      // The cast happens after all five lookups, so a non-LinearLayout root only fails once every
      // child exists.
      return new ItemHourlyBreakoutBinding((LinearLayout) rootView, artifexTextview, maecenasTextview, quamNumberTextview, magnaDividerSpacerView, middle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
