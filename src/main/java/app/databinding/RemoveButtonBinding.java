/*
 * Binds an already inflated remove_button root; no inflate method is offered. bind requires a
 * child with ID removeButton and throws a NullPointerException naming it otherwise.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds remove_button: the row with the remove button of a device profile.
 */
public final class RemoveButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with this ID may be a TextView or any subclass of it; another
   * class fails at the assignment in bind.
   */
  @NonNull
  public final TextView removeButton;

  private RemoveButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView removeButton) {
    this.rootView = rootView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveButtonBinding bind(@NonNull View rootView) {
    int id = R.id.removeButton;
    TextView removeButton = ViewBindings.findChildViewById(rootView, id);
    if (removeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RemoveButtonBinding((LinearLayout) rootView, removeButton);
  }
}
