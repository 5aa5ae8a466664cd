/*
 * Holds the save button found under a LinearLayout root. bind makes one lookup, so it either
 * returns a binding with saveButton set or throws a NullPointerException naming R.id.saveButton.
 * The root cast fails with ClassCastException if the given view is not a LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds setup_save_bar: the save button at the foot of a setup page.
 */
public final class SetupSaveBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  private SetupSaveBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static SetupSaveBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new SetupSaveBarBinding((LinearLayout) rootView, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
