/*
 * Holds typed references to a title text and a button under a LinearLayout root. bind looks up the
 * title before the button, so a root missing both reports R.id.title. When both are found, it
 * casts the root and calls the private constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds setup_titled_button: a setup page's button with its title.
 */
public final class SetupTitledButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton button;

  private SetupTitledButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.title = title;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupTitledButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The what-device binding looks up this same R.id.title, so which view matches depends only
      // on the root passed to bind.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new SetupTitledButtonBinding((LinearLayout) rootView, title, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
