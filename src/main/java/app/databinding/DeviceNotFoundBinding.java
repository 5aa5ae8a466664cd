/*
 * Binds a NotchConstraintLayout root to three required children: a message text, an exit control
 * wrapped in a nested ImageButtonBinding, and a retry Button. bind finds them under the root in
 * that order and returns a filled instance, or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class DeviceNotFoundBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView cantFindDeviceMessage;

  /**
   * Nested binding over the view with id exit, and that view's inner children are read through it.
   */
  @NonNull
  public final ImageButtonBinding exit;

  @NonNull
  public final Button retryButton;

  private DeviceNotFoundBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView cantFindDeviceMessage, @NonNull ImageButtonBinding exit,
      @NonNull Button retryButton) {
    this.rootView = rootView;
    this.cantFindDeviceMessage = cantFindDeviceMessage;
    this.exit = exit;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a NotchConstraintLayout; otherwise the cast in the return throws
   * ClassCastException, once all three lookups have passed.
   */
  @NonNull
  public static DeviceNotFoundBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.cantFindDeviceMessage;
      TextView cantFindDeviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (cantFindDeviceMessage == null) {
        break missingId;
      }

      id = R.id.exit;
      View exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }
      ImageButtonBinding binding_exit = ImageButtonBinding.bind(exit);

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new DeviceNotFoundBinding((NotchConstraintLayout) rootView, cantFindDeviceMessage,
          binding_exit, retryButton);
    }
    // getResourceName turns the int id into its resource name for the message; if these resources
    // do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
