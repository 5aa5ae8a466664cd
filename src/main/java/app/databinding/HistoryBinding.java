/*
 * Binds the history screen layout: bind resolves a RecyclerView switcher, a content container, an
 * overview switcher, a toolbar and a floating action button beneath the root, then keeps them with
 * the root. Lookups run top to bottom and stop at the first missing id, which is reported by name
 * in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbelia.galbelia.ui.OverviewGraphSwitcher;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * A RecyclerView; callers must give it an adapter and a layout manager before it shows anything.
   */
  @NonNull
  public final RecyclerView historyBabySwitcher;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final OverviewGraphSwitcher historyOverviewSwitcher;

  @NonNull
  public final NotchFrameLayout historyToolbar;

  /**
   * Bound from the routine_builder_floating_action_button id, so searching the layout for the
   * field name will not find it.
   */
  @NonNull
  public final FloatingActionButton routineBuilderButton;

  /**
   * Only bind reaches this, so all five children are known to be present.
   */
  private HistoryBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull RecyclerView historyBabySwitcher, @NonNull FrameLayout historyContainer,
      @NonNull OverviewGraphSwitcher historyOverviewSwitcher,
      @NonNull NotchFrameLayout historyToolbar,
      @NonNull FloatingActionButton routineBuilderButton) {
    this.rootView = rootView;
    this.historyBabySwitcher = historyBabySwitcher;
    this.historyContainer = historyContainer;
    this.historyOverviewSwitcher = historyOverviewSwitcher;
    this.historyToolbar = historyToolbar;
    this.routineBuilderButton = routineBuilderButton;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a NotchConstraintLayout; that cast runs after every lookup, so with both a
   * wrong root type and a missing child, the missing-child message wins.
   */
  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.historyBabySwitcher;
      RecyclerView historyBabySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (historyBabySwitcher == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      FrameLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyOverviewSwitcher;
      OverviewGraphSwitcher historyOverviewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (historyOverviewSwitcher == null) {
        break missingId;
      }

      id = R.id.historyToolbar;
      NotchFrameLayout historyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (historyToolbar == null) {
        break missingId;
      }

      id = R.id.routine_builder_floating_action_button;
      FloatingActionButton routineBuilderButton = ViewBindings.findChildViewById(rootView, id);
      if (routineBuilderButton == null) {
        break missingId;
      }

      return new HistoryBinding((NotchConstraintLayout) rootView, historyBabySwitcher,
          historyContainer, historyOverviewSwitcher, historyToolbar, routineBuilderButton);
    }
    // Converts the failed numeric id to its resource name; for a layout lacking historyToolbar,
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
