/*
 * Binds the sleep session card layout under a FrameLayout root. Its views include a card, a
 * horizontal sleep graph, a bar graph of session types, graph start and end labels, and total
 * sleep and wakings rows with icons, titles and values. Layout helpers such as a guideline, a
 * barrier and a group are bound too, since they are ordinary views in the hierarchy. There is no
 * inflate here, so callers pass an existing root to bind. bind looks up all nineteen children in
 * one fixed order and throws on the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph;
import com.galbelia.galbelia.ui.GlobalSleepDetailsBarGraphView;
import com.galbelia.sleep.R;

public final class SleepSessionCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Guideline is an invisible positioning aid. Moving it, for example with setGuidelinePercent,
   * shifts the views constrained to it.
   */
  @NonNull
  public final Guideline centerHorizontalGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView graphEndLabel;

  @NonNull
  public final TextView graphStartLabel;

  @NonNull
  public final CardView homeSleepSessionCard;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling this
   * field shows or hides several views at once. Which views those are is set in the layout, not
   * here.
   */
  @NonNull
  public final Group sleepAndWakingsSection;

  @NonNull
  public final TextView sleepCyclesSubtitle;

  @NonNull
  public final TextView sleepCyclesTitle;

  @NonNull
  public final GlobalHorizontalSleepGraph sleepSessionGraph;

  /**
   * A Barrier sits at the outermost edge of the views it references, so the views constrained to
   * it move when those views change size.
   */
  @NonNull
  public final Barrier sleepSessionGraphBarrier;

  @NonNull
  public final TextView sleepSessionTitle;

  @NonNull
  public final ImageButton sleepSessionTooltipButton;

  @NonNull
  public final GlobalSleepDetailsBarGraphView sleepSessionTypeGraph;

  @NonNull
  public final ImageView totalSleepIcon;

  @NonNull
  public final TextView totalSleepTitle;

  @NonNull
  public final TextView totalSleepValue;

  @NonNull
  public final ImageView wakingsIcon;

  @NonNull
  public final TextView wakingsTitle;

  @NonNull
  public final TextView wakingsValue;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * field was found non-null.
   */
  private SleepSessionCardBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline centerHorizontalGuideline, @NonNull View divider,
      @NonNull TextView graphEndLabel, @NonNull TextView graphStartLabel,
      @NonNull CardView homeSleepSessionCard, @NonNull Group sleepAndWakingsSection,
      @NonNull TextView sleepCyclesSubtitle, @NonNull TextView sleepCyclesTitle,
      @NonNull GlobalHorizontalSleepGraph sleepSessionGraph,
      @NonNull Barrier sleepSessionGraphBarrier, @NonNull TextView sleepSessionTitle,
      @NonNull ImageButton sleepSessionTooltipButton,
      @NonNull GlobalSleepDetailsBarGraphView sleepSessionTypeGraph,
      @NonNull ImageView totalSleepIcon, @NonNull TextView totalSleepTitle,
      @NonNull TextView totalSleepValue, @NonNull ImageView wakingsIcon,
      @NonNull TextView wakingsTitle, @NonNull TextView wakingsValue) {
    this.rootView = rootView;
    this.centerHorizontalGuideline = centerHorizontalGuideline;
    this.divider = divider;
    this.graphEndLabel = graphEndLabel;
    this.graphStartLabel = graphStartLabel;
    this.homeSleepSessionCard = homeSleepSessionCard;
    this.sleepAndWakingsSection = sleepAndWakingsSection;
    this.sleepCyclesSubtitle = sleepCyclesSubtitle;
    this.sleepCyclesTitle = sleepCyclesTitle;
    this.sleepSessionGraph = sleepSessionGraph;
    this.sleepSessionGraphBarrier = sleepSessionGraphBarrier;
    this.sleepSessionTitle = sleepSessionTitle;
    this.sleepSessionTooltipButton = sleepSessionTooltipButton;
    this.sleepSessionTypeGraph = sleepSessionTypeGraph;
    this.totalSleepIcon = totalSleepIcon;
    this.totalSleepTitle = totalSleepTitle;
    this.totalSleepValue = totalSleepValue;
    this.wakingsIcon = wakingsIcon;
    this.wakingsTitle = wakingsTitle;
    this.wakingsValue = wakingsValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With nineteen required lookups, only the first absent id in this sequence is reported. For
      // example, a layout lacking both divider and wakingsValue reports divider, and wakingsValue
      // is never searched.
      id = R.id.centerHorizontalGuideline;
      Guideline centerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graphEndLabel;
      TextView graphEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphEndLabel == null) {
        break missingId;
      }

      id = R.id.graphStartLabel;
      TextView graphStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (graphStartLabel == null) {
        break missingId;
      }

      // The card is found among the root's descendants like any other view, so it is a separate
      // object from the FrameLayout returned by getRoot.
      id = R.id.homeSleepSessionCard;
      CardView homeSleepSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (homeSleepSessionCard == null) {
        break missingId;
      }

      id = R.id.sleepAndWakingsSection;
      Group sleepAndWakingsSection = ViewBindings.findChildViewById(rootView, id);
      if (sleepAndWakingsSection == null) {
        break missingId;
      }

      id = R.id.sleepCyclesSubtitle;
      TextView sleepCyclesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepCyclesSubtitle == null) {
        break missingId;
      }

      id = R.id.sleepCyclesTitle;
      TextView sleepCyclesTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepCyclesTitle == null) {
        break missingId;
      }

      id = R.id.sleepSessionGraph;
      // Each typed lookup relies on the view with this id being of the declared class. A mismatch
      // throws ClassCastException at this assignment rather than the missing-view exception.
      GlobalHorizontalSleepGraph sleepSessionGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionGraph == null) {
        break missingId;
      }

      id = R.id.sleepSessionGraphBarrier;
      Barrier sleepSessionGraphBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionGraphBarrier == null) {
        break missingId;
      }

      id = R.id.sleepSessionTitle;
      TextView sleepSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTitle == null) {
        break missingId;
      }

      id = R.id.sleepSessionTooltipButton;
      ImageButton sleepSessionTooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTooltipButton == null) {
        break missingId;
      }

      id = R.id.sleepSessionTypeGraph;
      GlobalSleepDetailsBarGraphView sleepSessionTypeGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTypeGraph == null) {
        break missingId;
      }

      id = R.id.totalSleepIcon;
      ImageView totalSleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepIcon == null) {
        break missingId;
      }

      id = R.id.totalSleepTitle;
      TextView totalSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTitle == null) {
        break missingId;
      }

      id = R.id.totalSleepValue;
      TextView totalSleepValue = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepValue == null) {
        break missingId;
      }

      id = R.id.wakingsIcon;
      ImageView wakingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (wakingsIcon == null) {
        break missingId;
      }

      id = R.id.wakingsTitle;
      TextView wakingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (wakingsTitle == null) {
        break missingId;
      }

      id = R.id.wakingsValue;
      TextView wakingsValue = ViewBindings.findChildViewById(rootView, id);
      if (wakingsValue == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Nine of them are TextViews, so
      // swapping two here would still compile but wire fields to the wrong views.
      return new SleepSessionCardBinding((FrameLayout) rootView, centerHorizontalGuideline, divider,
          graphEndLabel, graphStartLabel, homeSleepSessionCard, sleepAndWakingsSection,
          sleepCyclesSubtitle, sleepCyclesTitle, sleepSessionGraph, sleepSessionGraphBarrier,
          sleepSessionTitle, sleepSessionTooltipButton, sleepSessionTypeGraph, totalSleepIcon,
          totalSleepTitle, totalSleepValue, wakingsIcon, wakingsTitle, wakingsValue);
    }
    // This line is reached only after a break. id then holds the failing lookup's id, which is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
