/*
 * Holds the progress bar found under a LinearLayout root. bind finds it by id and, if it is
 * absent, throws a NullPointerException naming the resource name of R.id.busyIndicator. Otherwise
 * it casts the root to LinearLayout, which throws if the root is some other kind of view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds setup_busy: the busy overlay of a setup page.
 */
public final class SetupBusyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar busyIndicator;

  private SetupBusyBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar busyIndicator) {
    this.rootView = rootView;
    this.busyIndicator = busyIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBusyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block has a single lookup, so a break here always means busyIndicator was
    // missing.
    missingId: {
      id = R.id.busyIndicator;
      ProgressBar busyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (busyIndicator == null) {
        break missingId;
      }

      return new SetupBusyBinding((LinearLayout) rootView, busyIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
