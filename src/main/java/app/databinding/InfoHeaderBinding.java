/*
 * Binds an already inflated info_header tree: a LinearLayout root holding a back ImageButton.
 * There is no inflate method, only bind, so the caller supplies the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds info_header: an info page's header with its back button.
 */
public final class InfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  private InfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If back is not found, id still holds R.id.back, and the exception message carries its
    // resource name.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after back was found, so a missing button is
      // reported first.
      return new InfoHeaderBinding((LinearLayout) rootView, back);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
