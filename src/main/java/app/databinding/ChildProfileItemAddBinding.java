/*
 * Binds the add-child row of a selection list, which has no child views to look up. bind only
 * casts the root, and inflate inflates unattached, optionally adds the root to parent, then binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the "add a child" row that ends a child selection list; the whole row is the button.
 */
public final class ChildProfileItemAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChildProfileItemAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProfileItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is referenced through the fully qualified R class because R is not imported here.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(com.galbelia.sleep.R.layout.child_profile_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildProfileItemAddBinding bind(@NonNull View rootView) {
    return new ChildProfileItemAddBinding((LinearLayout) rootView);
  }
}
