/*
 * Binds the sign-in layout to typed references: four Buttons, two TextInputLayoutView fields and a
 * TextView, all under a LinearLayout root. inflate creates the view tree and passes its root to
 * bind. bind resolves the seven children in a fixed order and returns a binding only when all are
 * found. A missing child ends the process with a NullPointerException naming its id. The fields
 * are final, so each binding stays tied to the views it was created from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galbelia.galbelia.ui.TextInputLayoutView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binds the sign-in screen: e-mail and password fields, the region field, back, sign-in and sign-up buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * emailInput and passwordInput use the app's TextInputLayoutView type, so a view with the same
   * id but a different class would not satisfy these fields.
   */
  @NonNull
  public final TextInputLayoutView emailInput;

  @NonNull
  public final TextInputLayoutView passwordInput;

  @NonNull
  public final TextView regionView;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Button forgotPasswordButton;

  /**
   * Private, so bind is the only caller, and it calls this only after all seven views were found
   * non-null.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button backButton,
      @NonNull TextInputLayoutView emailInput,
      @NonNull TextInputLayoutView passwordInput,
      @NonNull TextView regionView,
      @NonNull Button signInButton,
      @NonNull Button signUpButton,
      @NonNull Button forgotPasswordButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.regionView = regionView;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.forgotPasswordButton = forgotPasswordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is created detached, with parent used only for layout parameters, and is attached
    // on the next lines only when the caller asks. When attaching, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Views are checked in this order. If backButton and signUpButton are both missing, the
      // message names backButton because the first failure ends the search.
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputLayoutView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputLayoutView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.regionView;
      TextView regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordButton;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, backButton, emailInput, passwordInput, regionView, signInButton, signUpButton, forgotPasswordButton);
    }
    // id still holds the failing lookup's id here. getResourceName converts it into the
    // package:type/name string that appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
