/*
 * Binds the action footer layout. bind finds the action button under a root that must be a
 * LinearLayout and wraps both, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds action_footer: the footer with the screen's action button.
 */
public final class ActionFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  private ActionFooterBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionFooterBinding bind(@NonNull View rootView) {
    int id;
    // If the button is absent, the block breaks out and the code below puts the missing id's
    // resource name into a NullPointerException.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new ActionFooterBinding((LinearLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
