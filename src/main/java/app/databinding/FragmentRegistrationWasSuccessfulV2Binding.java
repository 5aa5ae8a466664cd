/*
 * Binds a LinearLayout-rooted screen holding an up-navigation button and an included next bar.
 * bind finds both by id and converts the next bar's view into a NextButtonBinding. If either id
 * cannot be found, it throws with the resource name of the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextButtonBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_registration_was_successful_v2: the Smart Sock 2 base station is registered.
 */
public final class FragmentRegistrationWasSuccessfulV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * A nested binding rather than a view; its widgets are reached through that object's own fields.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  private FragmentRegistrationWasSuccessfulV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull NextButtonBinding nextBar) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.nextBar = nextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationWasSuccessfulV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because it is only passed on to NextButtonBinding.bind; the
      // nested binding is created after this null check, so a missing nextBar reports this id
      // rather than failing inside that call.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);
      return new FragmentRegistrationWasSuccessfulV2Binding((LinearLayout) rootView, upNavigation, binding_nextBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
