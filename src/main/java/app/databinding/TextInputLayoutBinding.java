/*
 * Binds a text input field and its layout, which are inflated straight into a caller's container.
 * Unlike the other holders, its root is the parent passed to inflate, not a view from the layout,
 * so getRoot returns that container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.sleep.R;

import java.util.Objects;

public final class TextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textLayout;

  private TextInputLayoutBinding(@NonNull View rootView, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout textLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here, with the message "parent", before inflation is attempted.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so they are found as
    // parent's descendants when bind runs on it.
    inflater.inflate(R.layout.text_input_layout_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TextInputLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textLayout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any view type is accepted as the root.
      return new TextInputLayoutBinding(rootView, editText, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
