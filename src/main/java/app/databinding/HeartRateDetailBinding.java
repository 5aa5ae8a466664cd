/*
 * Binds a heart rate detail screen's view tree to typed fields, so callers reach its graph,
 * timelines, range labels, refresh and navigation views without id lookups. Callers either inflate
 * the fragment_heartrate_detail layout through one of the inflate overloads, which funnel into
 * bind, or call bind on a root they inflated themselves. bind looks up its required children in a
 * fixed order and stops at the first one missing, throwing an exception that names it. The root
 * must be a NotchConstraintLayout; getRoot returns that same instance, and every field is final,
 * so one binding serves one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.ui.HeartRateAvgHighLowView;
import com.galbelia.galbelia.ui.HeartRateGradient;
import com.galbelia.galbelia.ui.HistoryRecyclerView;
import com.galbelia.galbelia.ui.HourlyBreakoutView;
import com.galbelia.galbelia.ui.TimeStatusPicker;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class HeartRateDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as NotchConstraintLayout, narrowing the View that
   * ViewBinding declares.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final View bigGraphSeparator;

  @NonNull
  public final HistoryRecyclerView graphRecyclerView;

  @NonNull
  public final AppCompatImageView heartInfoDot;

  @NonNull
  public final HeartRateAvgHighLowView heartRateAvgHighLowView;

  @NonNull
  public final View heartRateDetailDivider;

  @NonNull
  public final AppCompatImageView heartRateDetailIcon;

  @NonNull
  public final TextView heartRateDetailText;

  /**
   * Shares the root's NotchConstraintLayout type but is found by a descendant lookup, so it is a
   * child of the root and never the root itself.
   */
  @NonNull
  public final NotchConstraintLayout heartRateGraphLayout;

  @NonNull
  public final HourlyBreakoutView hourlyBreakout;

  @NonNull
  public final NotchConstraintLayout infoTop;

  @NonNull
  public final LottieAnimationView loadingDotsHeartRateDetail;

  @NonNull
  public final HistoryRecyclerView numberTimeline;

  @NonNull
  public final HistoryRecyclerView numberTimelineBottom;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final HeartRateGradient rainbowGradient;

  @NonNull
  public final TextView range1;

  @NonNull
  public final TextView range2;

  @NonNull
  public final TextView range3;

  @NonNull
  public final TextView range4;

  @NonNull
  public final TextView range5;

  @NonNull
  public final View sleepTimelineSeparator;

  /**
   * Typed only as View, so callers who need a specific widget type must cast it themselves.
   */
  @NonNull
  public final View status;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TimeStatusPicker timeStatus;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private HeartRateDetailBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull View bigGraphSeparator, @NonNull HistoryRecyclerView graphRecyclerView,
      @NonNull AppCompatImageView heartInfoDot,
      @NonNull HeartRateAvgHighLowView heartRateAvgHighLowView,
      @NonNull View heartRateDetailDivider, @NonNull AppCompatImageView heartRateDetailIcon,
      @NonNull TextView heartRateDetailText, @NonNull NotchConstraintLayout heartRateGraphLayout,
      @NonNull HourlyBreakoutView hourlyBreakout, @NonNull NotchConstraintLayout infoTop,
      @NonNull LottieAnimationView loadingDotsHeartRateDetail,
      @NonNull HistoryRecyclerView numberTimeline, @NonNull HistoryRecyclerView numberTimelineBottom,
      @NonNull TextView pageTitle, @NonNull HeartRateGradient rainbowGradient,
      @NonNull TextView range1, @NonNull TextView range2, @NonNull TextView range3,
      @NonNull TextView range4, @NonNull TextView range5, @NonNull View sleepTimelineSeparator,
      @NonNull View status, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TimeStatusPicker timeStatus, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.bigGraphSeparator = bigGraphSeparator;
    this.graphRecyclerView = graphRecyclerView;
    this.heartInfoDot = heartInfoDot;
    this.heartRateAvgHighLowView = heartRateAvgHighLowView;
    this.heartRateDetailDivider = heartRateDetailDivider;
    this.heartRateDetailIcon = heartRateDetailIcon;
    this.heartRateDetailText = heartRateDetailText;
    this.heartRateGraphLayout = heartRateGraphLayout;
    this.hourlyBreakout = hourlyBreakout;
    this.infoTop = infoTop;
    this.loadingDotsHeartRateDetail = loadingDotsHeartRateDetail;
    this.numberTimeline = numberTimeline;
    this.numberTimelineBottom = numberTimelineBottom;
    this.pageTitle = pageTitle;
    this.rainbowGradient = rainbowGradient;
    this.range1 = range1;
    this.range2 = range2;
    this.range3 = range3;
    this.range4 = range4;
    this.range5 = range5;
    this.sleepTimelineSeparator = sleepTimelineSeparator;
    this.status = status;
    this.swipeRefresh = swipeRefresh;
    this.timeStatus = timeStatus;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root is attached nowhere and gets no layout params
    // from a parent; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeartRateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the layout's own root
    // comes back rather than parent; a given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_heartrate_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children of the freshly inflated root, so a layout missing any id fails
    // here, at inflate time.
    return bind(root);
  }

  @NonNull
  public static HeartRateDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the error
    int id;
    missingId: {
      // The id is spelled bigGraphSeperator while the field is bigGraphSeparator; search the
      // layout by the id spelling.
      id = R.id.bigGraphSeperator;
      View bigGraphSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bigGraphSeparator == null) {
        break missingId;
      }

      id = R.id.graphRecyclerView;
      // The generic return type is inferred from the local variable, so a view of another class
      // under this id fails with ClassCastException, not with the missing view error.
      HistoryRecyclerView graphRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (graphRecyclerView == null) {
        break missingId;
      }

      id = R.id.heartInfoDot;
      AppCompatImageView heartInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (heartInfoDot == null) {
        break missingId;
      }

      id = R.id.heartRateAvgHighLowView;
      HeartRateAvgHighLowView heartRateAvgHighLowView = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAvgHighLowView == null) {
        break missingId;
      }

      id = R.id.heartRateDetailDivider;
      View heartRateDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDetailDivider == null) {
        break missingId;
      }

      id = R.id.heartRateDetailIcon;
      AppCompatImageView heartRateDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDetailIcon == null) {
        break missingId;
      }

      id = R.id.heartRateDetailText;
      TextView heartRateDetailText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDetailText == null) {
        break missingId;
      }

      id = R.id.heartRateGraphLayout;
      NotchConstraintLayout heartRateGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateGraphLayout == null) {
        break missingId;
      }

      id = R.id.hourlyBreakout;
      HourlyBreakoutView hourlyBreakout = ViewBindings.findChildViewById(rootView, id);
      if (hourlyBreakout == null) {
        break missingId;
      }

      id = R.id.infoTop;
      NotchConstraintLayout infoTop = ViewBindings.findChildViewById(rootView, id);
      if (infoTop == null) {
        break missingId;
      }

      id = R.id.loadingDotsHeartRateDetail;
      LottieAnimationView loadingDotsHeartRateDetail = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsHeartRateDetail == null) {
        break missingId;
      }

      id = R.id.numberTimeline;
      HistoryRecyclerView numberTimeline = ViewBindings.findChildViewById(rootView, id);
      if (numberTimeline == null) {
        break missingId;
      }

      id = R.id.numberTimelineBottom;
      HistoryRecyclerView numberTimelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineBottom == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rainbowGradient;
      HeartRateGradient rainbowGradient = ViewBindings.findChildViewById(rootView, id);
      if (rainbowGradient == null) {
        break missingId;
      }

      // The five range labels are separate ids, each checked on its own; a layout with only range1
      // to range4 passes four checks and fails at range5.
      id = R.id.range1;
      TextView range1 = ViewBindings.findChildViewById(rootView, id);
      if (range1 == null) {
        break missingId;
      }

      id = R.id.range2;
      TextView range2 = ViewBindings.findChildViewById(rootView, id);
      if (range2 == null) {
        break missingId;
      }

      id = R.id.range3;
      TextView range3 = ViewBindings.findChildViewById(rootView, id);
      if (range3 == null) {
        break missingId;
      }

      id = R.id.range4;
      TextView range4 = ViewBindings.findChildViewById(rootView, id);
      if (range4 == null) {
        break missingId;
      }

      id = R.id.range5;
      TextView range5 = ViewBindings.findChildViewById(rootView, id);
      if (range5 == null) {
        break missingId;
      }

      // Like bigGraphSeperator, the id keeps the Seperator spelling while the field is
      // sleepTimelineSeparator.
      id = R.id.sleepTimelineSeperator;
      View sleepTimelineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimelineSeparator == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.timeStatus;
      TimeStatusPicker timeStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeStatus == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The cast succeeds only for a NotchConstraintLayout root. The argument order must match the
      // constructor's parameters, since many share types such as TextView and HistoryRecyclerView
      // and a swap would still compile.
      return new HeartRateDetailBinding((NotchConstraintLayout) rootView, bigGraphSeparator,
          graphRecyclerView, heartInfoDot, heartRateAvgHighLowView, heartRateDetailDivider,
          heartRateDetailIcon, heartRateDetailText, heartRateGraphLayout, hourlyBreakout, infoTop,
          loadingDotsHeartRateDetail, numberTimeline, numberTimelineBottom, pageTitle,
          rainbowGradient, range1, range2, range3, range4, range5, sleepTimelineSeparator, status,
          swipeRefresh, timeStatus, upNavigation, upNavigationLayout);
    }
    // Only a break reaches here, so id is the first id in the order above that had no view; if
    // range3 and status are both absent, the message names range3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
