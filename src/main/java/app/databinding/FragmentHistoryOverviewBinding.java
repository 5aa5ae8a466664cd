/*
 * Binds one day's history overview layout to typed references: totals and averages text, an info
 * button, progress indicators, session and sleep lists, an empty-state container and an embedded
 * clips bar. Callers inflate the layout and pass its FrameLayout root to bind. bind resolves
 * eighteen children in a fixed order. The last child, historyClipsBar, is found as a plain View
 * and then bound through HistoryClipsBarBinding.bind, so it is held as a nested binding rather
 * than a raw view. Any missing id stops the process with a NullPointerException naming that id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * One day of the History overview (fragment_history_overview): totals, sessions, clips bar, empty state.
 */
public final class FragmentHistoryOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * This is typed only as View, so any widget class with this id satisfies the lookup. Callers
   * needing a specific type must cast it themselves.
   */
  @NonNull
  public final View totalSleepView;

  @NonNull
  public final TextView totalSleepText;

  @NonNull
  public final TextView totalSleepDuration;

  @NonNull
  public final TextView avgHeartRate;

  @NonNull
  public final TextView avgOxygen;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final View sleepGraph;

  /**
   * progressBar and loadingView are separate ProgressBar views with separate ids. Each is looked
   * up and checked on its own.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout sessionsLayout;

  @NonNull
  public final TextView notSeeingSleepSessionInfoTooltip;

  @NonNull
  public final RecyclerView dreamRecyclerView;

  @NonNull
  public final LinearLayout sleepGraphLayout;

  @NonNull
  public final RecyclerView sleepRecyclerView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView subtextViewDream;

  /**
   * This holds a binding object rather than a view. Its own child references come from
   * HistoryClipsBarBinding, and its root is the view found under R.id.historyClipsBar.
   */
  @NonNull
  public final HistoryClipsBarBinding historyClipsBar;

  private FragmentHistoryOverviewBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull View totalSleepView, @NonNull TextView totalSleepText, @NonNull TextView totalSleepDuration, @NonNull TextView avgHeartRate, @NonNull TextView avgOxygen, @NonNull ImageView infoButton, @NonNull View sleepGraph, @NonNull ProgressBar progressBar, @NonNull ProgressBar loadingView, @NonNull LinearLayout sessionsLayout, @NonNull TextView notSeeingSleepSessionInfoTooltip, @NonNull RecyclerView dreamRecyclerView, @NonNull LinearLayout sleepGraphLayout, @NonNull RecyclerView sleepRecyclerView, @NonNull LinearLayout emptyState, @NonNull TextView subtextViewDream, @NonNull HistoryClipsBarBinding historyClipsBar) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.totalSleepView = totalSleepView;
    this.totalSleepText = totalSleepText;
    this.totalSleepDuration = totalSleepDuration;
    this.avgHeartRate = avgHeartRate;
    this.avgOxygen = avgOxygen;
    this.infoButton = infoButton;
    this.sleepGraph = sleepGraph;
    this.progressBar = progressBar;
    this.loadingView = loadingView;
    this.sessionsLayout = sessionsLayout;
    this.notSeeingSleepSessionInfoTooltip = notSeeingSleepSessionInfoTooltip;
    this.dreamRecyclerView = dreamRecyclerView;
    this.sleepGraphLayout = sleepGraphLayout;
    this.sleepRecyclerView = sleepRecyclerView;
    this.emptyState = emptyState;
    this.subtextViewDream = subtextViewDream;
    this.historyClipsBar = historyClipsBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryOverviewBinding bind(@NonNull View rootView) {
    // When a lookup returns null, control breaks out of the labeled block with id still holding
    // the failing id, and the exception below names it.
    int id;
    missingId: {
      // The lookup order sets the reported id. For example, if both avgOxygen and emptyState are
      // missing, the message names avgOxygen because it is checked first.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.totalSleepView;
      View totalSleepView = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepView == null) {
        break missingId;
      }

      id = R.id.totalSleepText;
      TextView totalSleepText = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepText == null) {
        break missingId;
      }

      id = R.id.totalSleepDuration;
      TextView totalSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepDuration == null) {
        break missingId;
      }

      id = R.id.avgHeartRate;
      TextView avgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (avgHeartRate == null) {
        break missingId;
      }

      id = R.id.avgOxygen;
      TextView avgOxygen = ViewBindings.findChildViewById(rootView, id);
      if (avgOxygen == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // Like totalSleepView, sleepGraph is accepted as any View type.
      id = R.id.sleepGraph;
      View sleepGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepGraph == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.sessionsLayout;
      LinearLayout sessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionsLayout == null) {
        break missingId;
      }

      id = R.id.notSeeingSleepSessionInfoTooltip;
      TextView notSeeingSleepSessionInfoTooltip = ViewBindings.findChildViewById(rootView, id);
      if (notSeeingSleepSessionInfoTooltip == null) {
        break missingId;
      }

      id = R.id.dreamRecyclerView;
      RecyclerView dreamRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dreamRecyclerView == null) {
        break missingId;
      }

      id = R.id.sleepGraphLayout;
      LinearLayout sleepGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepGraphLayout == null) {
        break missingId;
      }

      id = R.id.sleepRecyclerView;
      RecyclerView sleepRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sleepRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.subtextViewDream;
      TextView subtextViewDream = ViewBindings.findChildViewById(rootView, id);
      if (subtextViewDream == null) {
        break missingId;
      }

      // The clips bar is found as a generic View first so that its null check matches the others
      // before it is wrapped.
      id = R.id.historyClipsBar;
      View historyClipsBarView = ViewBindings.findChildViewById(rootView, id);
      if (historyClipsBarView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check passes, so it always receives a real view
      // from this layout.
      HistoryClipsBarBinding historyClipsBar = HistoryClipsBarBinding.bind(historyClipsBarView);

      // Casting the root to FrameLayout throws ClassCastException for any other root type, even
      // after all eighteen children were found.
      return new FragmentHistoryOverviewBinding((FrameLayout) rootView, swipeRefresh, totalSleepView, totalSleepText, totalSleepDuration, avgHeartRate, avgOxygen, infoButton, sleepGraph, progressBar, loadingView, sessionsLayout, notSeeingSleepSessionInfoTooltip, dreamRecyclerView, sleepGraphLayout, sleepRecyclerView, emptyState, subtextViewDream, historyClipsBar);
    }
    // getResourceName maps the id left from the failed lookup to a package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
