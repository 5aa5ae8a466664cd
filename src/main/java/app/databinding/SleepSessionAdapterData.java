/*
 * Wraps one custom graph view found under a FrameLayout root, so code that owns the row can reach
 * it without repeated lookups. inflate never attaches during inflation. It adds the root to parent
 * only when asked, then delegates to bind. bind throws a NullPointerException naming the id if
 * sleepStateBar is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DreamSleepGraphView;
import com.galbelia.sleep.R;

/**
 * Binding for the sleep_session_adapter_data layout, the sleep-state cell of a sleep event's graph
 * (SleepStateAdapter).
 */
public final class SleepSessionAdapterData implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DreamSleepGraphView sleepStateBar;

  private SleepSessionAdapterData(@NonNull FrameLayout rootView, @NonNull DreamSleepGraphView sleepStateBar) {
    this.rootView = rootView;
    this.sleepStateBar = sleepStateBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionAdapterData inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the parent's layout params for the root while leaving the attach to the check
    // below; a true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.sleep_session_adapter_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepSessionAdapterData bind(@NonNull View rootView) {
    int id = R.id.sleepStateBar;
    DreamSleepGraphView sleepStateBar = ViewBindings.findChildViewById(rootView, id);
    if (sleepStateBar == null) {
      // getResourceName gives the package:type/entry form of the id, so the message names the view
      // that was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the root passed in is not a FrameLayout.
    return new SleepSessionAdapterData((FrameLayout) rootView, sleepStateBar);
  }
}
