/*
 * Gives typed access to the views of a layout under a ConstraintLayout root: four
 * TextInputLayoutView fields, a PhoneTextInputView, an ImageButton, two Buttons, and two nested
 * bindings, NextButtonBinding and ProgressLayoutBinding, each built over one child view. bind
 * finds the ten children by id in a fixed order, wrapping each nested one as soon as it is found,
 * then passes all of them to the private constructor. A missing child makes bind throw a
 * NullPointerException naming that id, so an instance never has a null field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.PhoneTextInputView;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.sleep.R;

public final class PersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputLayoutView birthday;

  @NonNull
  public final TextInputLayoutView email;

  @NonNull
  public final TextInputLayoutView firstName;

  @NonNull
  public final TextInputLayoutView lastName;

  /**
   * Built from the child with id R.id.next, not an id called nextLayout; renaming either the field
   * or the id means updating the lookup in bind to match.
   */
  @NonNull
  public final NextButtonBinding nextLayout;

  @NonNull
  public final PhoneTextInputView phoneInputView;

  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Four parameters share the TextInputLayoutView type and two share Button, so a reordered
   * argument list still compiles; the call in bind must follow this signature's order exactly.
   */
  private PersonalInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextInputLayoutView birthday, @NonNull TextInputLayoutView email,
      @NonNull TextInputLayoutView firstName,
      @NonNull TextInputLayoutView lastName, @NonNull NextButtonBinding nextLayout,
      @NonNull PhoneTextInputView phoneInputView,
      @NonNull ProgressLayoutBinding progressLayout, @NonNull Button logOutButton,
      @NonNull Button deleteButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.birthday = birthday;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.nextLayout = nextLayout;
    this.phoneInputView = phoneInputView;
    this.progressLayout = progressLayout;
    this.logOutButton = logOutButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextInputLayoutView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputLayoutView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputLayoutView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // Fetched as a plain View so it can be passed to NextButtonBinding.bind; the null check
      // comes first so that bind is never given null, and the id reported when it is missing is
      // R.id.next.
      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.phoneInputView;
      PhoneTextInputView phoneInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputView == null) {
        break missingId;
      }

      // Same pattern for the progress child: found as a View, checked, then wrapped in
      // ProgressLayoutBinding before logOutButton and deleteButton are searched for.
      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.logOutButton;
      Button logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      // The last lookup; if it alone fails, the views and both nested bindings made above are
      // dropped and the error names deleteButton.
      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      return new PersonalInfoBinding((ConstraintLayout) rootView, backButton, birthday, email,
          firstName, lastName, binding_next, phoneInputView, binding_progressLayout, logOutButton,
          deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
