/*
 * Gathers the fifteen required views of a detail screen under a LinearLayout root. They include a
 * percentage label, five scale labels, a gradient, three history lists, a summary view, an hourly
 * graph and a SwipeRefreshLayout. inflate creates the layout and delegates to bind, which resolves
 * every view by id in declaration order and throws on the first one absent, naming its resource.
 * Nothing here configures the views: callers fill the texts, lists and graph through the public
 * fields and use getRoot as the screen's content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.HeartRateAvgHighLowView;
import com.galbelia.galbelia.ui.HeartRateGradient;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.galbelia.ui.HourlyBreakoutView;
import com.galbelia.sleep.R;

/**
 * Binding for fragment_oxygen_detail. The root must be a LinearLayout.
 */
public final class FragmentOxygenDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final HeartRateAvgHighLowView summaryView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The five scale labels are bound independently; bind requires all five, so removing any one of
   * them from the layout makes binding fail.
   */
  @NonNull
  public final TextView scaleTop;

  @NonNull
  public final TextView scaleUpper;

  @NonNull
  public final TextView scaleMid;

  @NonNull
  public final TextView scaleLower;

  @NonNull
  public final TextView scaleBottom;

  @NonNull
  public final HeartRateGradient gradientView;

  /**
   * Three fields share the HistoryRecyclerView type and are told apart only by their ids, so
   * swapping ids in the layout silently swaps the fields.
   */
  @NonNull
  public final HistoryRecyclerView timeline;

  @NonNull
  public final HistoryRecyclerView historyList;

  @NonNull
  public final HistoryRecyclerView secondaryTimeline;

  @NonNull
  public final HourlyBreakoutView graphView;

  private FragmentOxygenDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull ImageButton infoButton, @NonNull TextView percentageText, @NonNull HeartRateAvgHighLowView summaryView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView scaleTop, @NonNull TextView scaleUpper, @NonNull TextView scaleMid, @NonNull TextView scaleLower, @NonNull TextView scaleBottom, @NonNull HeartRateGradient gradientView, @NonNull HistoryRecyclerView timeline, @NonNull HistoryRecyclerView historyList, @NonNull HistoryRecyclerView secondaryTimeline, @NonNull HourlyBreakoutView graphView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.infoButton = infoButton;
    this.percentageText = percentageText;
    this.summaryView = summaryView;
    this.swipeRefresh = swipeRefresh;
    this.scaleTop = scaleTop;
    this.scaleUpper = scaleUpper;
    this.scaleMid = scaleMid;
    this.scaleLower = scaleLower;
    this.scaleBottom = scaleBottom;
    this.gradientView = gradientView;
    this.timeline = timeline;
    this.historyList = historyList;
    this.secondaryTimeline = secondaryTimeline;
    this.graphView = graphView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that parent only supplies layout parameters, then adds the
   * root itself when asked; parent must be non-null whenever attachToParent is true, since addView
   * is called on it.
   */
  @NonNull
  public static FragmentOxygenDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_oxygen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root is bound before returning, so a layout missing any of the fifteen ids fails
    // here rather than later.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is this layout's LinearLayout; the
   * cast happens only in the final return.
   */
  @NonNull
  public static FragmentOxygenDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.percentageText;
      TextView percentageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.summaryView;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but another class throws ClassCastException here, not the missing-view error.
      HeartRateAvgHighLowView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // A required lookup like the others; if the refresh container is absent, binding stops here
      // and the remaining ten views are never searched.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.scaleTop;
      TextView scaleTop = ViewBindings.findChildViewById(rootView, id);
      if (scaleTop == null) {
        break missingId;
      }

      id = R.id.scaleUpper;
      TextView scaleUpper = ViewBindings.findChildViewById(rootView, id);
      if (scaleUpper == null) {
        break missingId;
      }

      id = R.id.scaleMid;
      TextView scaleMid = ViewBindings.findChildViewById(rootView, id);
      if (scaleMid == null) {
        break missingId;
      }

      id = R.id.scaleLower;
      TextView scaleLower = ViewBindings.findChildViewById(rootView, id);
      if (scaleLower == null) {
        break missingId;
      }

      id = R.id.scaleBottom;
      TextView scaleBottom = ViewBindings.findChildViewById(rootView, id);
      if (scaleBottom == null) {
        break missingId;
      }

      id = R.id.gradientView;
      HeartRateGradient gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.timeline;
      HistoryRecyclerView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.historyList;
      HistoryRecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.secondaryTimeline;
      HistoryRecyclerView secondaryTimeline = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTimeline == null) {
        break missingId;
      }

      id = R.id.graphView;
      HourlyBreakoutView graphView = ViewBindings.findChildViewById(rootView, id);
      if (graphView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null.
      return new FragmentOxygenDetailBinding((LinearLayout) rootView, backButton, infoButton, percentageText, summaryView, swipeRefresh, scaleTop, scaleUpper, scaleMid, scaleLower, scaleBottom, gradientView, timeline, historyList, secondaryTimeline, graphView);
    }
    // Reached through a break, with id set by the failed step; for example, if only graphView is
    // missing, fourteen lookups pass and the message ends in the name of R.id.graphView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
