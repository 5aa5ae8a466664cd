/*
 * Wraps a layout root that must contain one required text view at
 * R.id.irritationInstructionsBulletPoints and exposes that view as a field. Only bind is offered,
 * so the caller inflates the layout itself. The root is kept as a plain View, so no cast is made
 * and any root type is accepted.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class IrritationInstructionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView irritationInstructionsBulletPoints;

  private IrritationInstructionsBinding(@NonNull View rootView,
      @NonNull TextView irritationInstructionsBulletPoints) {
    this.rootView = rootView;
    this.irritationInstructionsBulletPoints = irritationInstructionsBulletPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IrritationInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // If the text view is absent, the break reaches the error path and the exception names that
    // id.
    missingId: {
      id = R.id.irritationInstructionsBulletPoints;
      TextView irritationInstructionsBulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (irritationInstructionsBulletPoints == null) {
        break missingId;
      }

      return new IrritationInstructionsBinding(rootView, irritationInstructionsBulletPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
