/*
 * Binds a pairing confirmation screen rooted in a NotchConstraintLayout. It holds a name label, a
 * message, an up button with its enclosing frame, and a next bar kept as a nested
 * NextButtonBinding. bind finds each view by id in order and builds the nested binding as soon as
 * the next bar view is found. It constructs the instance only when all five lookups succeed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class PairingSuccessBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView monitoreeName;

  /**
   * The next bar is exposed as its own binding, not as a view; its children are reached through
   * this object.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView successfullyPairedMessage;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private PairingSuccessBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView monitoreeName, @NonNull NextButtonBinding nextBar,
      @NonNull TextView successfullyPairedMessage, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.successfullyPairedMessage = successfullyPairedMessage;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first null, so a missing monitoreeName is reported even if later views are
   * also absent.
   */
  @NonNull
  public static PairingSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Taken as a plain View because it is the root of an included layout that NextButtonBinding
      // resolves.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if NextButtonBinding.bind throws, the views after
      // this one are never searched for.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      // The resource id uses underscores while the field name is camel case; the layout must use
      // the underscore form for this lookup to succeed.
      id = R.id.successfully_paired_message;
      TextView successfullyPairedMessage = ViewBindings.findChildViewById(rootView, id);
      if (successfullyPairedMessage == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new PairingSuccessBinding((NotchConstraintLayout) rootView, monitoreeName,
          binding_nextBar, successfullyPairedMessage, upNavigation, upNavigationLayout);
    }
    // Turns the id of the failed lookup into a readable resource name for the NullPointerException
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
