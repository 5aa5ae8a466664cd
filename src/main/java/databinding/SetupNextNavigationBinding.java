/*
 * Holds typed references to a button, its text and an arrow image under a LinearLayout root. bind
 * looks up button, text and arrow in that order. The first null ends the labelled block, and the
 * exception reports that view's resource name. On success, bind casts the root and calls the
 * private constructor.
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
 * Binds setup_next_navigation: the next button of a setup page with its text and arrow.
 */
public final class SetupNextNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppCompatImageView arrow;

  private SetupNextNavigationBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull TextView text, @NonNull AppCompatImageView arrow) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupNextNavigationBinding bind(@NonNull View rootView) {
    int id;
    // A root that has button and arrow but no text child throws naming R.id.text, and arrow is
    // never looked up.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a LinearLayout.
      return new SetupNextNavigationBinding((LinearLayout) rootView, button, text, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
