/*
 * Binds a header whose root is a NotchConstraintLayout to a status TextView and an included close
 * button wrapped as ImageButtonBinding. bind checks closeButton and then headerStatus. If one is
 * missing, it throws with that view's resource name. Otherwise it returns an instance whose
 * getRoot is the view it was given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class HeaderStatusBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  private HeaderStatusBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButtonBinding closeButton, @NonNull TextView headerStatus) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The close button is located as a plain View and handed to ImageButtonBinding.bind before
      // the status text is looked up.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      return new HeaderStatusBinding((NotchConstraintLayout) rootView, binding_closeButton,
          headerStatus);
    }
    // If only headerStatus was missing, id is R.id.headerStatus at this point, so the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
