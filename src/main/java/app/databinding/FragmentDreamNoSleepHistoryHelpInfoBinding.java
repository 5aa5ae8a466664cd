/*
 * Wraps the no-sleep-history help layout's LinearLayout root and its single close ImageButton.
 * inflate creates the tree and passes it to bind, which either finds closeIcon and returns the
 * binding or throws a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for fragment_dream_no_sleep_history_help_info. The root must be a LinearLayout.
 */
public final class FragmentDreamNoSleepHistoryHelpInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIcon;

  private FragmentDreamNoSleepHistoryHelpInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeIcon) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamNoSleepHistoryHelpInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here; addView attaches the root only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_dream_no_sleep_history_help_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDreamNoSleepHistoryHelpInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after the lookup, so a root of another type fails with
      // ClassCastException even when closeIcon exists.
      return new FragmentDreamNoSleepHistoryHelpInfoBinding((LinearLayout) rootView, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
