/*
 * Binds the history graphs layout: a FrameLayout root holding a SwipeRefreshLayout, three
 * HistoryGraphHeader views and five HistoryRecyclerView lists. The lists are the sleep, oxygen and
 * heart-rate lists plus two time lists. Callers inflate the layout themselves and pass its root to
 * bind. bind resolves all nine children in a fixed order and builds the binding only when every
 * one is found. Otherwise it throws a NullPointerException with the first missing id, so a partly
 * bound object never exists.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.HistoryGraphHeader;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.sleep.R;

/**
 * The History tab's graphs page (fragment_history_graphs): sleep, oxygen and heart rate with their headers between two hour rows.
 */
public final class FragmentHistoryGraphsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a child of the root, not the root itself, so it is found by id like the other views.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * This is the first of two time lists. secondTimeHistoryList is a separate view with its own id,
   * so the two are found and held independently.
   */
  @NonNull
  public final HistoryRecyclerView timeHistoryList;

  @NonNull
  public final HistoryGraphHeader sleepHeader;

  @NonNull
  public final HistoryRecyclerView sleepHistoryList;

  @NonNull
  public final HistoryGraphHeader oxygenHeader;

  @NonNull
  public final HistoryRecyclerView oxygenHistoryList;

  @NonNull
  public final HistoryGraphHeader heartRateHeader;

  @NonNull
  public final HistoryRecyclerView heartRateHistoryList;

  /**
   * This is looked up last, so its absence is reported only when all eight earlier views were
   * found.
   */
  @NonNull
  public final HistoryRecyclerView secondTimeHistoryList;

  private FragmentHistoryGraphsBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull HistoryRecyclerView timeHistoryList, @NonNull HistoryGraphHeader sleepHeader, @NonNull HistoryRecyclerView sleepHistoryList, @NonNull HistoryGraphHeader oxygenHeader, @NonNull HistoryRecyclerView oxygenHistoryList, @NonNull HistoryGraphHeader heartRateHeader, @NonNull HistoryRecyclerView heartRateHistoryList, @NonNull HistoryRecyclerView secondTimeHistoryList) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.timeHistoryList = timeHistoryList;
    this.sleepHeader = sleepHeader;
    this.sleepHistoryList = sleepHistoryList;
    this.oxygenHeader = oxygenHeader;
    this.oxygenHistoryList = oxygenHistoryList;
    this.heartRateHeader = heartRateHeader;
    this.heartRateHistoryList = heartRateHistoryList;
    this.secondTimeHistoryList = secondTimeHistoryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryGraphsBinding bind(@NonNull View rootView) {
    // If a lookup returns null, control breaks out of the labeled block while id still holds the
    // failing view's id, which the exception message then reports.
    int id;
    missingId: {
      // The lookup order below sets which id is reported: the first missing view in this sequence
      // wins, even when later views are also missing.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.timeHistoryList;
      HistoryRecyclerView timeHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (timeHistoryList == null) {
        break missingId;
      }

      id = R.id.sleepHeader;
      HistoryGraphHeader sleepHeader = ViewBindings.findChildViewById(rootView, id);
      if (sleepHeader == null) {
        break missingId;
      }

      id = R.id.sleepHistoryList;
      HistoryRecyclerView sleepHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (sleepHistoryList == null) {
        break missingId;
      }

      id = R.id.oxygenHeader;
      HistoryGraphHeader oxygenHeader = ViewBindings.findChildViewById(rootView, id);
      if (oxygenHeader == null) {
        break missingId;
      }

      id = R.id.oxygenHistoryList;
      HistoryRecyclerView oxygenHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (oxygenHistoryList == null) {
        break missingId;
      }

      id = R.id.heartRateHeader;
      HistoryGraphHeader heartRateHeader = ViewBindings.findChildViewById(rootView, id);
      if (heartRateHeader == null) {
        break missingId;
      }

      id = R.id.heartRateHistoryList;
      HistoryRecyclerView heartRateHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (heartRateHistoryList == null) {
        break missingId;
      }

      id = R.id.secondTimeHistoryList;
      HistoryRecyclerView secondTimeHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (secondTimeHistoryList == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the root is another type, even though
      // every child lookup succeeded.
      return new FragmentHistoryGraphsBinding((FrameLayout) rootView, swipeRefreshLayout, timeHistoryList, sleepHeader, sleepHistoryList, oxygenHeader, oxygenHistoryList, heartRateHeader, heartRateHistoryList, secondTimeHistoryList);
    }
    // Control arrives here only after a break. getResourceName turns the stored id into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
