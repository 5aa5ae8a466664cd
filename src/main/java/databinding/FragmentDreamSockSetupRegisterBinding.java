/*
 * Gives typed access to the registration screen's views: a back button, a content frame, a
 * progress bar, an error panel with a restart button, and a success panel with two buttons. Only
 * bind is offered, so the caller inflates the layout and passes its root. bind resolves all eight
 * children in field order and either returns a fully populated binding or throws, naming the first
 * absent id. The binding sets no visibility itself; switching between the panels is done by
 * whoever holds the fields.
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
 * Binds fragment_dream_sock_setup_register: registering the Dream Sock base station: busy, error or success inside contentLayout.
 */
public final class FragmentDreamSockSetupRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Typed as ProgressBar, so the layout must give busyLayout that class (or a subclass), or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressBar busyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final MaterialButton restartRegistrationButton;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final MaterialButton deviceDetailsButton;

  @NonNull
  public final MaterialButton pendingScreenButton;

  private FragmentDreamSockSetupRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull FrameLayout contentLayout, @NonNull ProgressBar busyLayout, @NonNull LinearLayout errorLayout, @NonNull MaterialButton restartRegistrationButton, @NonNull LinearLayout successLayout, @NonNull MaterialButton deviceDetailsButton, @NonNull MaterialButton pendingScreenButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.busyLayout = busyLayout;
    this.errorLayout = errorLayout;
    this.restartRegistrationButton = restartRegistrationButton;
    this.successLayout = successLayout;
    this.deviceDetailsButton = deviceDetailsButton;
    this.pendingScreenButton = pendingScreenButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout that holds all eight ids below it; the checks stop at
   * the first null.
   */
  @NonNull
  public static FragmentDreamSockSetupRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // backButton is checked first, so its id is the one reported whenever it is among several
      // absent views.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.restartRegistrationButton;
      MaterialButton restartRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (restartRegistrationButton == null) {
        break missingId;
      }

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.deviceDetailsButton;
      MaterialButton deviceDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsButton == null) {
        break missingId;
      }

      id = R.id.pendingScreenButton;
      MaterialButton pendingScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingScreenButton == null) {
        break missingId;
      }
      // All eight lookups succeeded by this point, so the constructor receives no null; the cast
      // is the last check and fails with ClassCastException for a root that is not a LinearLayout.
      return new FragmentDreamSockSetupRegisterBinding((LinearLayout) rootView, backButton, contentLayout, busyLayout, errorLayout, restartRegistrationButton, successLayout, deviceDetailsButton, pendingScreenButton);
    }
    // id still holds the value set just before the failed lookup, for example R.id.errorLayout
    // when only that panel is missing, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
