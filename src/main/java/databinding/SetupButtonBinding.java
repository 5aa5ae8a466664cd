/*
 * Holds typed references to a button, a label text and an icon image under a LinearLayout root.
 * bind finds the three children by id in that order, stops at the first one absent and throws a
 * NullPointerException that names it. When all three are found, it casts the root and hands
 * everything to the private constructor, so the fields are never null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds setup_button: a setup screen's labelled button with its arrow icon.
 */
public final class SetupButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatImageView icon;

  private SetupButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull TextView label, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The next-navigation, retry and titled-button bindings also look up R.id.button; each
      // searches only under the root it is given.
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new SetupButtonBinding((LinearLayout) rootView, button, label, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
