/*
 * Collects the sign-up layout's nine views into one object over a LinearLayout root: the back
 * button, three TextInputLayoutView fields, the password-strength text, the agreement checkbox,
 * two link texts and the create button. inflate builds the tree and hands it to bind, which checks
 * each id in the same order as the fields and stops at the first that is absent. Only a complete
 * set produces a binding. Otherwise a NullPointerException names the missing id, so a layout edit
 * that drops or renames one of these ids shows up the first time the screen is bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galbelia.galbelia.ui.TextInputLayoutView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binds the sign-up screen: e-mail, password and re-entered password fields, the strength meter, the terms checkbox with its two links, the create button and back.
 */
public final class FragmentCreateAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the children only through the typed fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextInputLayoutView emailInput;

  @NonNull
  public final TextInputLayoutView passwordInput;

  @NonNull
  public final TextView passwordStrength;

  @NonNull
  public final TextInputLayoutView reenterPasswordInput;

  @NonNull
  public final CheckBox agreeCheckbox;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final Button createAccountButton;

  /**
   * Private, so instances come only from bind (inflate goes through it) and every field has passed
   * its null check first.
   */
  private FragmentCreateAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button backButton,
      @NonNull TextInputLayoutView emailInput,
      @NonNull TextInputLayoutView passwordInput,
      @NonNull TextView passwordStrength,
      @NonNull TextInputLayoutView reenterPasswordInput,
      @NonNull CheckBox agreeCheckbox,
      @NonNull TextView termsLink,
      @NonNull TextView privacyLink,
      @NonNull Button createAccountButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.passwordStrength = passwordStrength;
    this.reenterPasswordInput = reenterPasswordInput;
    this.agreeCheckbox = agreeCheckbox;
    this.termsLink = termsLink;
    this.privacyLink = privacyLink;
    this.createAccountButton = createAccountButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params that match
    // the parent while leaving attachment to the addView below.
    View root = inflater.inflate(R.layout.fragment_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Each lookup first stores its id in id, so when a view is null the break leaves exactly that
    // id behind for the error message; views found before the miss are dropped.
    missingId: {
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

      id = R.id.passwordStrength;
      TextView passwordStrength = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrength == null) {
        break missingId;
      }

      id = R.id.reenterPasswordInput;
      TextInputLayoutView reenterPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (reenterPasswordInput == null) {
        break missingId;
      }

      id = R.id.agreeCheckbox;
      CheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.termsLink;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.privacyLink;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the LinearLayout cast throws
      // ClassCastException if the root is some other view type.
      return new FragmentCreateAccountBinding((LinearLayout) rootView, backButton, emailInput, passwordInput, passwordStrength, reenterPasswordInput, agreeCheckbox, termsLink, privacyLink, createAccountButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
