/*
 * Binds a layout holding one text view, either from a view the caller already has (bind) or by
 * inflating the layout first (inflate, which then calls bind). Either way the root must be a
 * LinearLayout with a descendant carrying the copy id, or bind throws.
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

public final class InfoScreenButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView copy;

  @NonNull
  public final LinearLayout container;

  private InfoScreenButtonBinding(@NonNull LinearLayout root, @NonNull TextView copy,
      @NonNull LinearLayout container) {
    this.root = root;
    this.copy = copy;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InfoScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout's own root
    // while parent still supplies layout params. Attaching then happens by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.info_screen_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoScreenButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      return new InfoScreenButtonBinding((LinearLayout) rootView, copy, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
