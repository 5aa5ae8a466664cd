/*
 * Binds fragment_battery_v3, a LinearLayout whose one required child, the close button, is itself
 * wrapped in an ImageButtonBinding. inflate builds the layout detached, adds it to the parent when
 * asked and calls bind. bind finds the close button's view, binds it with ImageButtonBinding and
 * returns both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the sock 3 battery page: the close button.
 */
public final class FragmentBatteryV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding; its root is the view found under R.id.closeButton.
   */
  @NonNull
  public final ImageButtonBinding closeButton;

  private FragmentBatteryV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButtonBinding closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as bind's input.
    View root = inflater.inflate(R.layout.fragment_battery_v3, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryV3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.closeButton;
      View closeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonView == null) {
        break missingId;
      }
      // Runs only after the view was found. Any failure inside the nested bind comes from
      // ImageButtonBinding, not from the missingId block.
      ImageButtonBinding closeButton = ImageButtonBinding.bind(closeButtonView);

      // Needs a LinearLayout root, otherwise a ClassCastException is thrown.
      return new FragmentBatteryV3Binding((LinearLayout) rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
