/*
 * Maps the views of fragment_sleep_detail to typed final fields: leftButton and rightButton, typed
 * only as View, then TextViews, a SleepDetailsBarGraphView, a SwipeRefreshLayout, two
 * HistoryRecyclerView lists and three labels. Both inflate overloads create the layout and hand
 * its root to bind. bind finds the eleven views by id in a fixed order. It either builds the
 * binding or throws NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.sleep.R;

/**
 * The sleep detail of a day (fragment_sleep_detail): total sleep, the state at the cursor, the sleep bars and the timeline with its hours; the sleep graph's labels (DreamSockSleepGraphView), hidden here.
 */
public final class FragmentSleepDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this id passes bind, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final View rightButton;

  @NonNull
  public final TextView totalSleepTime;

  @NonNull
  public final TextView sleepStateTime;

  @NonNull
  public final SleepDetailsBarGraphView sleepMovements;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final HistoryRecyclerView timeline;

  @NonNull
  public final HistoryRecyclerView hours;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView noDataLabel;

  private FragmentSleepDetailBinding(@NonNull LinearLayout rootView, @NonNull View leftButton, @NonNull View rightButton, @NonNull TextView totalSleepTime, @NonNull TextView sleepStateTime, @NonNull SleepDetailsBarGraphView sleepMovements, @NonNull SwipeRefreshLayout refresh, @NonNull HistoryRecyclerView timeline, @NonNull HistoryRecyclerView hours, @NonNull TextView leftLabel, @NonNull TextView rightLabel, @NonNull TextView noDataLabel) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.totalSleepTime = totalSleepTime;
    this.sleepStateTime = sleepStateTime;
    this.sleepMovements = sleepMovements;
    this.refresh = refresh;
    this.timeline = timeline;
    this.hours = hours;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.noDataLabel = noDataLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. With true, LayoutInflater
    // would return the parent instead of the layout root, and bind needs the root. A non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sleep_detail, parent, false);
    // attachToParent true requires a non-null parent, because the root is then added to it by
    // hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, and the first missing view breaks out of the block,
    // so the error names that view. For example, if timeline and hours are both absent, only
    // timeline is reported.
    missingId: {
      id = R.id.leftButton;
      // findChildViewById searches the descendants of rootView, not rootView itself. The generic
      // result is cast to the declared type, so a view with the right id but a different class
      // throws ClassCastException here.
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }
      id = R.id.rightButton;
      View rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }
      id = R.id.totalSleepTime;
      TextView totalSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTime == null) {
        break missingId;
      }
      id = R.id.sleepStateTime;
      TextView sleepStateTime = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateTime == null) {
        break missingId;
      }
      id = R.id.sleepMovements;
      SleepDetailsBarGraphView sleepMovements = ViewBindings.findChildViewById(rootView, id);
      if (sleepMovements == null) {
        break missingId;
      }
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }
      id = R.id.timeline;
      HistoryRecyclerView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }
      id = R.id.hours;
      HistoryRecyclerView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }
      id = R.id.leftLabel;
      TextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }
      id = R.id.rightLabel;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }
      id = R.id.noDataLabel;
      TextView noDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (noDataLabel == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException even after every lookup has succeeded.
      return new FragmentSleepDetailBinding((LinearLayout) rootView, leftButton, rightButton, totalSleepTime, sleepStateTime, sleepMovements, refresh, timeline, hours, leftLabel, rightLabel, noDataLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
