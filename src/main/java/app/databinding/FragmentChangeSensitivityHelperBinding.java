/*
 * Binds the sensitivity help layout, whose one required child is the included next-button layout.
 * bind finds that include by its id and wraps it with NextButtonBinding.bind, so callers reach the
 * button's views through nextLayout rather than from this root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the sensitivity help page: the next button that closes it.
 */
public final class FragmentChangeSensitivityHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NextButtonBinding nextLayout;

  private FragmentChangeSensitivityHelperBinding(@NonNull LinearLayout rootView, @NonNull NextButtonBinding nextLayout) {
    this.rootView = rootView;
    this.nextLayout = nextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeSensitivityHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_sensitivity_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSensitivityHelperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.nextLayout;
      // Looked up as a plain View because the include is bound separately; a null here means no
      // view with this id sits under the root.
      View nextLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (nextLayoutView == null) {
        break missingId;
      }
      // Runs only after the null check, so NextButtonBinding.bind always receives a found view.
      NextButtonBinding nextLayout = NextButtonBinding.bind(nextLayoutView);

      return new FragmentChangeSensitivityHelperBinding((LinearLayout) rootView, nextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
