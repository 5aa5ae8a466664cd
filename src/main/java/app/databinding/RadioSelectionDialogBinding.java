/*
 * Creates or binds a dialog layout rooted in a LinearLayout and exposes its description, radio
 * group, save button and title. Both inflate overloads build the view hierarchy and then pass it
 * to bind. bind resolves the four children in order and throws a NullPointerException naming the
 * first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class RadioSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  private RadioSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull RadioGroup radioGroup, @NonNull Button saveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.radioGroup = radioGroup;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs for its LinearLayout cast; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.feature_flag_config_dialog, parent, false);
    // When attachToParent is true, parent is dereferenced and must be non-null; the root is added
    // before bind runs, so a missing child throws with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioSelectionDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Unlike the other three lookups, this id is read from a different resource class than the
      // module's own R.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RadioSelectionDialogBinding((LinearLayout) rootView, description, radioGroup,
          saveButton, title);
    }
    // Example: if saveButton is absent, description and radioGroup passed, id equals
    // R.id.saveButton, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
