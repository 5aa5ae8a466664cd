/*
 * Binds monitoree_selection_child_status: a LinearLayout root with a status TextView, a
 * feetWiggling ImageView and a nested LinearLayout sockStatusContainer. inflate creates the tree
 * and passes it to bind, which requires all three children. bind builds the binding only if none
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds monitoree_selection_child_status: a child's status text and the wiggling feet.
 */
public final class MonitoreeSelectionChildStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView feetWiggling;

  @NonNull
  public final LinearLayout sockStatusContainer;

  private MonitoreeSelectionChildStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull ImageView feetWiggling, @NonNull LinearLayout sockStatusContainer) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.feetWiggling = feetWiggling;
    this.sockStatusContainer = sockStatusContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeSelectionChildStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets this layout's own root, not parent. When
    // attachToParent is true it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.monitoree_selection_child_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitoreeSelectionChildStatusBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order and stop at the first null. For example, if feetWiggling is
    // missing, id is R.id.feetWiggling, sockStatusContainer is never looked up, and the thrown
    // message names feetWiggling.
    missingId: {
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.feetWiggling;
      ImageView feetWiggling = ViewBindings.findChildViewById(rootView, id);
      if (feetWiggling == null) {
        break missingId;
      }

      id = R.id.sockStatusContainer;
      LinearLayout sockStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (sockStatusContainer == null) {
        break missingId;
      }

      // sockStatusContainer is a child found by id, not the root; only rootView is cast to
      // LinearLayout here, after all three children exist.
      return new MonitoreeSelectionChildStatusBinding((LinearLayout) rootView, statusText, feetWiggling, sockStatusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
