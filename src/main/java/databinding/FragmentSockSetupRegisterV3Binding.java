/*
 * Wraps a view tree whose root is a LinearLayout and holds typed references to the up button, the
 * content frame and the busy, error and retry views inside it. The static bind looks up each child
 * by id in a fixed order and builds the binding only when all five are found. The private
 * constructor only stores them, so every field is set once and is never null. Callers inflate the
 * layout elsewhere and pass its root to bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_sock_setup_register_v3: registering the Smart Sock 3 base station: busy or error inside contentLayout.
 */
public final class FragmentSockSetupRegisterV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ProgressBar busyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final MaterialButton retryButton;

  private FragmentSockSetupRegisterV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull FrameLayout contentLayout, @NonNull ProgressBar busyLayout, @NonNull LinearLayout errorLayout, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.contentLayout = contentLayout;
    this.busyLayout = busyLayout;
    this.errorLayout = errorLayout;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupRegisterV3Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup skip the constructor call while id still holds the
    // id that was not found; a layout without retryButton leaves id at R.id.retryButton.
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.busyLayout;
      ProgressBar busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // every child was found.
      return new FragmentSockSetupRegisterV3Binding((LinearLayout) rootView, upNavigation, contentLayout, busyLayout, errorLayout, retryButton);
    }
    // Reached only after a failed lookup; the numeric id is turned back into its resource name so
    // the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
