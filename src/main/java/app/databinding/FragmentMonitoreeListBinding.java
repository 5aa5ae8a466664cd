/*
 * Binds the children-list layout to its root LinearLayout and one RecyclerView. inflate creates
 * the views and passes the root to bind. bind either returns the binding or throws a
 * NullPointerException when the list's id is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_monitoree_list: the list of the account's children.
 */
public final class FragmentMonitoreeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView monitoreeList;

  private FragmentMonitoreeListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView monitoreeList) {
    this.rootView = rootView;
    this.monitoreeList = monitoreeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoreeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the layout's own root. If the
    // call attached it, the returned view would be the parent instead.
    View root = inflater.inflate(R.layout.fragment_monitoree_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoreeListBinding bind(@NonNull View rootView) {
    // A missing monitoreeList breaks out of the labeled block with id set, and the error below
    // names it.
    int id;
    missingId: {
      id = R.id.monitoreeList;
      RecyclerView monitoreeList = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentMonitoreeListBinding((LinearLayout) rootView, monitoreeList);
    }
    // getResourceName turns the failed id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
