/*
 * Gives typed access to a phone number entry row: the country code label, the flag picker button,
 * the edit field, and the layout around it. inflate creates the row and calls bind. bind checks
 * each view under a LinearLayout root in a fixed order and throws on the first one absent, so a
 * returned binding has all four fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.sleep.R;

public final class PhoneTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCodeLabel;

  @NonNull
  public final Button flagPicker;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  private PhoneTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryCodeLabel, @NonNull Button flagPicker,
      @NonNull TextInputEditText phone, @NonNull TextInputLayout phoneLayout) {
    this.rootView = rootView;
    this.countryCodeLabel = countryCodeLabel;
    this.flagPicker = flagPicker;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation accepts a null parent, but attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.phone_text_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneTextInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.countryCodeLabel;
      TextView countryCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeLabel == null) {
        break missingId;
      }

      id = R.id.flagPicker;
      Button flagPicker = ViewBindings.findChildViewById(rootView, id);
      if (flagPicker == null) {
        break missingId;
      }

      id = R.id.phone;
      // phone and phoneLayout are looked up separately under the root. bind does not check that
      // the edit field sits inside that layout.
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all four
      // lookups have succeeded.
      return new PhoneTextInputBinding((LinearLayout) rootView, countryCodeLabel, flagPicker, phone,
          phoneLayout);
    }
    // For example, with countryCodeLabel and flagPicker found but phone absent, id is R.id.phone
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
