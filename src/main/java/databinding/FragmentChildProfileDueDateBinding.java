/*
 * Binds the due-date page beneath a LinearLayout root: a back button, two TextInputLayoutView
 * fields for the first name and the due date, and a continue button. inflate builds the layout and
 * passes its root to bind. bind finds the four views in that order and either returns a full
 * binding or throws naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_child_profile_due_date: the name and due date of a child not born yet.
 */
public final class FragmentChildProfileDueDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The name field and the date field share the TextInputLayoutView type, so the layout elements
   * with these ids must be that class or a subclass.
   */
  @NonNull
  public final TextInputLayoutView firstNameView;

  @NonNull
  public final TextInputLayoutView etDueDate;

  @NonNull
  public final MaterialButton btnContinue;

  private FragmentChildProfileDueDateBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextInputLayoutView firstNameView, @NonNull TextInputLayoutView etDueDate, @NonNull MaterialButton btnContinue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.firstNameView = firstNameView;
    this.etDueDate = etDueDate;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildProfileDueDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns its root rather than parent;
    // attaching happens afterwards only on request, and binding runs on the root either way.
    View root = inflater.inflate(R.layout.fragment_child_profile_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildProfileDueDateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up. For example, if etDueDate is absent after btnBack
    // and firstNameView were found, the exception message carries etDueDate's resource name.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      TextInputLayoutView firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.etDueDate;
      TextInputLayoutView etDueDate = ViewBindings.findChildViewById(rootView, id);
      if (etDueDate == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      return new FragmentChildProfileDueDateBinding((LinearLayout) rootView, btnBack, firstNameView, etDueDate, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
