/*
 * Holds typed references to a profile details form: birth date and weight inputs, header, body and
 * footer text, a no medical issues checkbox, an image, a confirmation button and up navigation.
 * bind resolves these nine children from a given root in a fixed order, and only when all of them
 * are present does it build the binding through the private constructor. The root is a
 * LinearLayout, returned unchanged by getRoot. A missing child makes bind throw with that child's
 * resource name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.sleep.R;

public final class ProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextInputLayout is the wrapper around the text field; the entered text is read through its
   * getEditText, which this binding does not hold separately.
   */
  @NonNull
  public final TextInputLayout birthDate;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton confirmationButton;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  @NonNull
  public final AppCompatCheckBox noMedicalIssuesCheckbox;

  @NonNull
  public final AppCompatImageView smartSockWithBase;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextInputLayout weight;

  private ProfileDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout birthDate, @NonNull TextView body,
      @NonNull MaterialButton confirmationButton, @NonNull TextView footer,
      @NonNull TextView header, @NonNull AppCompatCheckBox noMedicalIssuesCheckbox,
      @NonNull AppCompatImageView smartSockWithBase, @NonNull ImageButton upNavigation,
      @NonNull TextInputLayout weight) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.body = body;
    this.confirmationButton = confirmationButton;
    this.footer = footer;
    this.header = header;
    this.noMedicalIssuesCheckbox = noMedicalIssuesCheckbox;
    this.smartSockWithBase = smartSockWithBase;
    this.upNavigation = upNavigation;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the error
    int id;
    // Checks run in declaration order; when both header and weight are absent, header is reached
    // first, so the error names header only.
    missingId: {
      id = R.id.birthDate;
      TextInputLayout birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.confirmationButton;
      MaterialButton confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.noMedicalIssuesCheckbox;
      AppCompatCheckBox noMedicalIssuesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noMedicalIssuesCheckbox == null) {
        break missingId;
      }

      id = R.id.smartSockWithBase;
      AppCompatImageView smartSockWithBase = ViewBindings.findChildViewById(rootView, id);
      if (smartSockWithBase == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.weight;
      TextInputLayout weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all nine children
      // were found.
      return new ProfileDetailsBinding((LinearLayout) rootView, birthDate, body,
          confirmationButton, footer, header, noMedicalIssuesCheckbox, smartSockWithBase,
          upNavigation, weight);
    }
    // getResourceName turns the int id back into its package:type/entry form; when weight alone is
    // missing, the name ends in id/weight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
