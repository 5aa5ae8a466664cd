/*
 * Binds the pairing screen: a back button, a content frame, three TextView state messages, a
 * continue button, and an included button bar wrapped in its own binding. bind resolves the six
 * direct children and then the include, in that order. The nested ButtonBarBinding is created only
 * after its root view is found, and the binding is returned only when every step succeeds.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_sock_setup_pairing_v3: pairing the sock with its base station: in progress, timed out or paired.
 */
public final class FragmentSockSetupPairingV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * busyLayout, errorLayout and successLayout are all TextViews here, whereas the registration
   * screen's fields of the same names hold a ProgressBar and two LinearLayouts, so code written
   * against one binding does not compile against the other.
   */
  @NonNull
  public final TextView busyLayout;

  @NonNull
  public final TextView errorLayout;

  @NonNull
  public final TextView successLayout;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * A nested binding for the included bar rather than a raw view; its own fields give access to
   * the bar's children.
   */
  @NonNull
  public final ButtonBarBinding helpBar;

  private FragmentSockSetupPairingV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull FrameLayout contentLayout, @NonNull TextView busyLayout, @NonNull TextView errorLayout, @NonNull TextView successLayout, @NonNull MaterialButton continueButton, @NonNull ButtonBarBinding helpBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.busyLayout = busyLayout;
    this.errorLayout = errorLayout;
    this.successLayout = successLayout;
    this.continueButton = continueButton;
    this.helpBar = helpBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupPairingV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      TextView busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      TextView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.successLayout;
      TextView successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The include is found as a plain View, because its own binding decides the types of the
      // views below it.
      id = R.id.helpBar;
      View helpBar = ViewBindings.findChildViewById(rootView, id);
      if (helpBar == null) {
        break missingId;
      }
      // Runs last, so every other id in this layout is checked before the include's contents are
      // looked at.
      ButtonBarBinding binding_helpBar = ButtonBarBinding.bind(helpBar);

      return new FragmentSockSetupPairingV3Binding((LinearLayout) rootView, backButton, contentLayout, busyLayout, errorLayout, successLayout, continueButton, binding_helpBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
