/*
 * Gives typed access to the views of an email-reset layout rooted in a NotchConstraintLayout. bind
 * resolves each child id in order and wraps the exit button's included layout in an
 * ImageButtonBinding. It then either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class EmailResetBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * The lookup result is assigned to the custom TextInputLayoutView type, so a view of an
   * unrelated class with this id would fail with ClassCastException at that assignment.
   */
  @NonNull
  public final TextInputLayoutView email;

  @NonNull
  public final TextView emailSentText;

  @NonNull
  public final TextView emailSentTo;

  @NonNull
  public final TextView enterEmailAssociated;

  /**
   * This holds the nested binding for the included exit-button layout, not the view itself.
   */
  @NonNull
  public final ImageButtonBinding exitButton;

  @NonNull
  public final Button sendButton;

  private EmailResetBinding(@NonNull NotchConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull TextInputLayoutView email, @NonNull TextView emailSentText,
      @NonNull TextView emailSentTo, @NonNull TextView enterEmailAssociated,
      @NonNull ImageButtonBinding exitButton, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.email = email;
    this.emailSentText = emailSentText;
    this.emailSentTo = emailSentTo;
    this.enterEmailAssociated = enterEmailAssociated;
    this.exitButton = exitButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailResetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The checks run in field order, so when several views are absent only the first, cancelButton
    // before email and so on, is named in the error.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailSentText;
      TextView emailSentText = ViewBindings.findChildViewById(rootView, id);
      if (emailSentText == null) {
        break missingId;
      }

      id = R.id.emailSentTo;
      TextView emailSentTo = ViewBindings.findChildViewById(rootView, id);
      if (emailSentTo == null) {
        break missingId;
      }

      id = R.id.enterEmailAssociated;
      TextView enterEmailAssociated = ViewBindings.findChildViewById(rootView, id);
      if (enterEmailAssociated == null) {
        break missingId;
      }

      id = R.id.exitButton;
      View exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so ImageButtonBinding.bind never
      // receives null.
      ImageButtonBinding binding_exitButton = ImageButtonBinding.bind(exitButton);

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast of the root succeeds only when it is a NotchConstraintLayout.
      return new EmailResetBinding((NotchConstraintLayout) rootView, cancelButton, email,
          emailSentText, emailSentTo, enterEmailAssociated, binding_exitButton, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
