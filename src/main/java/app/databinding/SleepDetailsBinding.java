/*
 * Binds a sleep-details screen's view tree to typed references. The static bind method looks up
 * each required child by resource id under a given root and wraps the children that carry their
 * own layouts in nested bindings. It then passes everything to a private constructor, which stores
 * it in final fields. Callers reach the views through those public fields and the root through
 * getRoot. bind must be given a root that is a NotchConstraintLayout containing every listed id,
 * or it throws instead of returning a partial binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DreamHistoryRecyclerView;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.SleepMovementGraphView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * Holds one reference per required child of the sleep-details layout. Instances come only from
 * bind, because the constructor is private, so every reference in an instance has passed a null
 * check. The fields are final, so the references never change after construction, though the views
 * they point to stay mutable.
 */
public final class SleepDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers read the root with its
   * NotchConstraintLayout type and cannot replace it.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView babyLabel;

  @NonNull
  public final SleepDetailsBarGraphView dreamSleepTimeBarGraphView;

  @NonNull
  public final AppCompatImageButton editSleepDetails;

  @NonNull
  public final TextView endTextView;

  @NonNull
  public final TextView endTimeTextView;

  /**
   * Each graph or text field below matches the layout id of the same name, since bind looks it up
   * with R.id and that exact identifier.
   */
  @NonNull
  public final SleepMovementGraphView graphSleepMovement;

  /**
   * Five fields share the SleepQualityIndicatorGraphView type, and only their ids tell them apart.
   * Swapping two ids in bind would compile but wire each graph to the other's view.
   */
  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHeartRate;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityHumidity;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityNoise;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityOxygen;

  @NonNull
  public final SleepQualityIndicatorGraphView graphSleepQualityRoomTemp;

  @NonNull
  public final TextView hearRateAvgLabel;

  @NonNull
  public final TextView hearRateAvgText;

  @NonNull
  public final AppCompatImageView heartRateAvgImageView;

  /**
   * Holds a nested binding, not a view. bind finds the child as a plain View and wraps it, so the
   * header's own children are reached through this object.
   */
  @NonNull
  public final GraphHeaderBinding heartRateGraph;

  @NonNull
  public final GraphHeaderBinding humidityGraph;

  @NonNull
  public final AppCompatImageButton menuMore;

  @NonNull
  public final GraphHeaderBinding movementGraph;

  @NonNull
  public final GraphHeaderBinding noiseGraph;

  @NonNull
  public final TextView notesDetailsTextView;

  @NonNull
  public final AppCompatImageView notesImageView;

  @NonNull
  public final TextView notesTextView;

  @NonNull
  public final DreamHistoryRecyclerView numberTimelineTop;

  /**
   * Has the same type as the root but is a separate child found by its own id. Do not confuse it
   * with getRoot, or with sleepDetailView and sleepEventDetailsHeaderView, which share the type
   * too.
   */
  @NonNull
  public final NotchConstraintLayout numberTimelineTopLayout;

  @NonNull
  public final AppCompatImageView oxygenAvgImageView;

  @NonNull
  public final TextView oxygenAvgLabel;

  @NonNull
  public final TextView oxygenAvgText;

  @NonNull
  public final GraphHeaderBinding oxygenGraph;

  @NonNull
  public final GraphHeaderBinding roomTempGraph;

  @NonNull
  public final LinearLayout scrollableDetailsGraphsView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position other children and display
   * nothing themselves. bind still requires them, so removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier sleepDetailBarrier;

  @NonNull
  public final Guideline sleepDetailMiddleGuideline;

  @NonNull
  public final NotchConstraintLayout sleepDetailView;

  @NonNull
  public final TextView sleepDetails;

  @NonNull
  public final LinearLayout sleepDetailsView;

  @NonNull
  public final AppCompatImageView sleepEndImageView;

  @NonNull
  public final NotchConstraintLayout sleepEventDetailsHeaderView;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final TextView sleepQualityIndicatorsHeader;

  @NonNull
  public final AppCompatImageView sleepStartImageView;

  /**
   * Another nested binding, of SleepStateGraphBinding rather than GraphHeaderBinding. It wraps the
   * child found under the sleepStateGraph id.
   */
  @NonNull
  public final SleepStateGraphBinding sleepStateGraph;

  @NonNull
  public final AppCompatImageView sleepTotalImageView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final TextView startTimeTextView;

  @NonNull
  public final LinearLayout stickyScrollableTimeAndSleepStateGraphHeader;

  @NonNull
  public final TextView timeStatus;

  @NonNull
  public final TextView totalSleepTextView;

  @NonNull
  public final TextView totalSleepTimeTextView;

  @NonNull
  public final AppCompatImageButton upNavigation;

  private SleepDetailsBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView babyLabel,
      @NonNull SleepDetailsBarGraphView dreamSleepTimeBarGraphView,
      @NonNull AppCompatImageButton editSleepDetails, @NonNull TextView endTextView,
      @NonNull TextView endTimeTextView, @NonNull SleepMovementGraphView graphSleepMovement,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHeartRate,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHumidity,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityNoise,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityOxygen,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityRoomTemp,
      @NonNull TextView hearRateAvgLabel, @NonNull TextView hearRateAvgText,
      @NonNull AppCompatImageView heartRateAvgImageView, @NonNull GraphHeaderBinding heartRateGraph,
      @NonNull GraphHeaderBinding humidityGraph, @NonNull AppCompatImageButton menuMore,
      @NonNull GraphHeaderBinding movementGraph, @NonNull GraphHeaderBinding noiseGraph,
      @NonNull TextView notesDetailsTextView, @NonNull AppCompatImageView notesImageView,
      @NonNull TextView notesTextView, @NonNull DreamHistoryRecyclerView numberTimelineTop,
      @NonNull NotchConstraintLayout numberTimelineTopLayout,
      @NonNull AppCompatImageView oxygenAvgImageView, @NonNull TextView oxygenAvgLabel,
      @NonNull TextView oxygenAvgText, @NonNull GraphHeaderBinding oxygenGraph,
      @NonNull GraphHeaderBinding roomTempGraph,
      @NonNull LinearLayout scrollableDetailsGraphsView, @NonNull Barrier sleepDetailBarrier,
      @NonNull Guideline sleepDetailMiddleGuideline,
      @NonNull NotchConstraintLayout sleepDetailView, @NonNull TextView sleepDetails,
      @NonNull LinearLayout sleepDetailsView, @NonNull AppCompatImageView sleepEndImageView,
      @NonNull NotchConstraintLayout sleepEventDetailsHeaderView,
      @NonNull SleepQualityGraphView sleepQualityGraphView,
      @NonNull TextView sleepQualityIndicatorsHeader,
      @NonNull AppCompatImageView sleepStartImageView,
      @NonNull SleepStateGraphBinding sleepStateGraph,
      @NonNull AppCompatImageView sleepTotalImageView, @NonNull TextView startTextView,
      @NonNull TextView startTimeTextView,
      @NonNull LinearLayout stickyScrollableTimeAndSleepStateGraphHeader,
      @NonNull TextView timeStatus, @NonNull TextView totalSleepTextView,
      @NonNull TextView totalSleepTimeTextView, @NonNull AppCompatImageButton upNavigation) {
    // Plain field assignments with no checks or copies. Each field refers to the very view object
    // that bind found.
    this.rootView = rootView;
    this.babyLabel = babyLabel;
    this.dreamSleepTimeBarGraphView = dreamSleepTimeBarGraphView;
    this.editSleepDetails = editSleepDetails;
    this.endTextView = endTextView;
    this.endTimeTextView = endTimeTextView;
    this.graphSleepMovement = graphSleepMovement;
    this.graphSleepQualityHeartRate = graphSleepQualityHeartRate;
    this.graphSleepQualityHumidity = graphSleepQualityHumidity;
    this.graphSleepQualityNoise = graphSleepQualityNoise;
    this.graphSleepQualityOxygen = graphSleepQualityOxygen;
    this.graphSleepQualityRoomTemp = graphSleepQualityRoomTemp;
    this.hearRateAvgLabel = hearRateAvgLabel;
    this.hearRateAvgText = hearRateAvgText;
    this.heartRateAvgImageView = heartRateAvgImageView;
    this.heartRateGraph = heartRateGraph;
    this.humidityGraph = humidityGraph;
    this.menuMore = menuMore;
    this.movementGraph = movementGraph;
    this.noiseGraph = noiseGraph;
    this.notesDetailsTextView = notesDetailsTextView;
    this.notesImageView = notesImageView;
    this.notesTextView = notesTextView;
    this.numberTimelineTop = numberTimelineTop;
    this.numberTimelineTopLayout = numberTimelineTopLayout;
    this.oxygenAvgImageView = oxygenAvgImageView;
    this.oxygenAvgLabel = oxygenAvgLabel;
    this.oxygenAvgText = oxygenAvgText;
    this.oxygenGraph = oxygenGraph;
    this.roomTempGraph = roomTempGraph;
    this.scrollableDetailsGraphsView = scrollableDetailsGraphsView;
    this.sleepDetailBarrier = sleepDetailBarrier;
    this.sleepDetailMiddleGuideline = sleepDetailMiddleGuideline;
    this.sleepDetailView = sleepDetailView;
    this.sleepDetails = sleepDetails;
    this.sleepDetailsView = sleepDetailsView;
    this.sleepEndImageView = sleepEndImageView;
    this.sleepEventDetailsHeaderView = sleepEventDetailsHeaderView;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.sleepQualityIndicatorsHeader = sleepQualityIndicatorsHeader;
    this.sleepStartImageView = sleepStartImageView;
    this.sleepStateGraph = sleepStateGraph;
    this.sleepTotalImageView = sleepTotalImageView;
    this.startTextView = startTextView;
    this.startTimeTextView = startTimeTextView;
    this.stickyScrollableTimeAndSleepStateGraphHeader = stickyScrollableTimeAndSleepStateGraphHeader;
    this.timeStatus = timeStatus;
    this.totalSleepTextView = totalSleepTextView;
    this.totalSleepTimeTextView = totalSleepTimeTextView;
    this.upNavigation = upNavigation;
  }

  /**
   * Narrows the View return type of ViewBinding to NotchConstraintLayout, so callers using this
   * class need no cast. Code that sees only the ViewBinding interface still gets a View.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, so attaching it to a window or fragment shows
    // the views that every field refers to.
    return rootView;
  }

  /**
   * Performs one lookup per field, in the same order as the constructor's parameters, and each
   * lookup stops the whole bind on its first missing view. Success returns a fully populated
   * binding. Failure throws NullPointerException naming that id, so the caller gets either a
   * complete binding or none.
   */
  @NonNull
  public static SleepDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any lookup jump straight to the error report after it. The only
    // normal exit from the block is the return at its end, so reaching the code after it means
    // some view was missing. The label shares its name with the String below, which Java allows
    // because labels and variables are separate namespaces.
    missingId: {
      // id is set before each lookup and stays set when the code breaks out, so after the block it
      // holds the id that failed. If both menuMore and upNavigation were absent, the message would
      // name menuMore, because it is looked up first.
      id = R.id.babyLabel;
      // findChildViewById is generic over the target type, so a view under this id that is not a
      // TextView throws ClassCastException right here, not the missing-view exception.
      TextView babyLabel = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under the root has this id. Breaking out skips every later
      // lookup, so only this first missing id is reported.
      if (babyLabel == null) {
        break missingId;
      }

      id = R.id.dreamSleepTimeBarGraphView;
      SleepDetailsBarGraphView dreamSleepTimeBarGraphView = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepTimeBarGraphView == null) {
        break missingId;
      }

      id = R.id.editSleepDetails;
      AppCompatImageButton editSleepDetails = ViewBindings.findChildViewById(rootView, id);
      if (editSleepDetails == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.endTimeTextView;
      TextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.graphSleepMovement;
      SleepMovementGraphView graphSleepMovement = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepMovement == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityHeartRate;
      SleepQualityIndicatorGraphView graphSleepQualityHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityHeartRate == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityHumidity;
      SleepQualityIndicatorGraphView graphSleepQualityHumidity = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityHumidity == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityNoise;
      SleepQualityIndicatorGraphView graphSleepQualityNoise = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityNoise == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityOxygen;
      SleepQualityIndicatorGraphView graphSleepQualityOxygen = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityOxygen == null) {
        break missingId;
      }

      id = R.id.graphSleepQualityRoomTemp;
      SleepQualityIndicatorGraphView graphSleepQualityRoomTemp = ViewBindings.findChildViewById(rootView, id);
      if (graphSleepQualityRoomTemp == null) {
        break missingId;
      }

      id = R.id.hearRateAvgLabel;
      TextView hearRateAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgLabel == null) {
        break missingId;
      }

      id = R.id.hearRateAvgText;
      TextView hearRateAvgText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgText == null) {
        break missingId;
      }

      id = R.id.heartRateAvgImageView;
      AppCompatImageView heartRateAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAvgImageView == null) {
        break missingId;
      }

      id = R.id.heartRateGraph;
      // Found as a plain View because what it needs is a nested binding, not a specific widget
      // class.
      View heartRateGraph = ViewBindings.findChildViewById(rootView, id);
      if (heartRateGraph == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null. Any exception it
      // throws passes straight out of this method, because nothing here catches it.
      GraphHeaderBinding binding_heartRateGraph = GraphHeaderBinding.bind(heartRateGraph);

      id = R.id.humidityGraph;
      View humidityGraph = ViewBindings.findChildViewById(rootView, id);
      if (humidityGraph == null) {
        break missingId;
      }
      // Each header lookup follows the same pattern: find the child, stop if it is absent, then
      // wrap it in its own GraphHeaderBinding.
      GraphHeaderBinding binding_humidityGraph = GraphHeaderBinding.bind(humidityGraph);

      id = R.id.menuMore;
      AppCompatImageButton menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.movementGraph;
      View movementGraph = ViewBindings.findChildViewById(rootView, id);
      if (movementGraph == null) {
        break missingId;
      }
      GraphHeaderBinding binding_movementGraph = GraphHeaderBinding.bind(movementGraph);

      id = R.id.noiseGraph;
      View noiseGraph = ViewBindings.findChildViewById(rootView, id);
      if (noiseGraph == null) {
        break missingId;
      }
      GraphHeaderBinding binding_noiseGraph = GraphHeaderBinding.bind(noiseGraph);

      id = R.id.notesDetailsTextView;
      TextView notesDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesDetailsTextView == null) {
        break missingId;
      }

      id = R.id.notesImageView;
      AppCompatImageView notesImageView = ViewBindings.findChildViewById(rootView, id);
      if (notesImageView == null) {
        break missingId;
      }

      id = R.id.notesTextView;
      TextView notesTextView = ViewBindings.findChildViewById(rootView, id);
      if (notesTextView == null) {
        break missingId;
      }

      id = R.id.numberTimelineTop;
      DreamHistoryRecyclerView numberTimelineTop = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineTop == null) {
        break missingId;
      }

      id = R.id.numberTimelineTopLayout;
      NotchConstraintLayout numberTimelineTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberTimelineTopLayout == null) {
        break missingId;
      }

      id = R.id.oxygenAvgImageView;
      AppCompatImageView oxygenAvgImageView = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgImageView == null) {
        break missingId;
      }

      id = R.id.oxygenAvgLabel;
      TextView oxygenAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgLabel == null) {
        break missingId;
      }

      id = R.id.oxygenAvgText;
      TextView oxygenAvgText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAvgText == null) {
        break missingId;
      }

      id = R.id.oxygenGraph;
      View oxygenGraph = ViewBindings.findChildViewById(rootView, id);
      if (oxygenGraph == null) {
        break missingId;
      }
      GraphHeaderBinding binding_oxygenGraph = GraphHeaderBinding.bind(oxygenGraph);

      id = R.id.roomTempGraph;
      View roomTempGraph = ViewBindings.findChildViewById(rootView, id);
      if (roomTempGraph == null) {
        break missingId;
      }
      GraphHeaderBinding binding_roomTempGraph = GraphHeaderBinding.bind(roomTempGraph);

      id = R.id.scrollableDetailsGraphsView;
      LinearLayout scrollableDetailsGraphsView = ViewBindings.findChildViewById(rootView, id);
      if (scrollableDetailsGraphsView == null) {
        break missingId;
      }

      id = R.id.sleepDetailBarrier;
      // Helper objects such as this Barrier are looked up and null-checked just like visible
      // widgets, so the layout must give each one its id.
      Barrier sleepDetailBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailBarrier == null) {
        break missingId;
      }

      id = R.id.sleepDetailMiddleGuideline;
      Guideline sleepDetailMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.sleepDetailView;
      NotchConstraintLayout sleepDetailView = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailView == null) {
        break missingId;
      }

      id = R.id.sleepDetails;
      TextView sleepDetails = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetails == null) {
        break missingId;
      }

      id = R.id.sleepDetailsView;
      LinearLayout sleepDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailsView == null) {
        break missingId;
      }

      id = R.id.sleepEndImageView;
      AppCompatImageView sleepEndImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepEndImageView == null) {
        break missingId;
      }

      id = R.id.sleepEventDetailsHeaderView;
      NotchConstraintLayout sleepEventDetailsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sleepEventDetailsHeaderView == null) {
        break missingId;
      }

      id = R.id.sleepQualityGraphView;
      SleepQualityGraphView sleepQualityGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityGraphView == null) {
        break missingId;
      }

      id = R.id.sleepQualityIndicatorsHeader;
      TextView sleepQualityIndicatorsHeader = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicatorsHeader == null) {
        break missingId;
      }

      id = R.id.sleepStartImageView;
      AppCompatImageView sleepStartImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepStartImageView == null) {
        break missingId;
      }

      id = R.id.sleepStateGraph;
      // Also found as a plain View, then wrapped in SleepStateGraphBinding under the same rule: no
      // nested bind is attempted on a missing child.
      View sleepStateGraph = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateGraph == null) {
        break missingId;
      }
      SleepStateGraphBinding binding_sleepStateGraph = SleepStateGraphBinding.bind(sleepStateGraph);

      id = R.id.sleepTotalImageView;
      AppCompatImageView sleepTotalImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepTotalImageView == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.stickyScrollableTimeAndSleepStateGraphHeader;
      LinearLayout stickyScrollableTimeAndSleepStateGraphHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyScrollableTimeAndSleepStateGraphHeader == null) {
        break missingId;
      }

      id = R.id.timeStatus;
      TextView timeStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeStatus == null) {
        break missingId;
      }

      id = R.id.totalSleepTextView;
      TextView totalSleepTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTextView == null) {
        break missingId;
      }

      id = R.id.totalSleepTimeTextView;
      TextView totalSleepTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepTimeTextView == null) {
        break missingId;
      }

      // The last required lookup. Passing its check means every field has a non-null value, and
      // control reaches the constructor call.
      id = R.id.upNavigation;
      AppCompatImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type that holds every
      // child therefore fails with ClassCastException here, not with the missing-view message. The
      // argument order must match the constructor's parameter list exactly; some neighbouring
      // parameters share a type, so swapping them would still compile.
      return new SleepDetailsBinding((NotchConstraintLayout) rootView, babyLabel,
          dreamSleepTimeBarGraphView, editSleepDetails, endTextView, endTimeTextView,
          graphSleepMovement, graphSleepQualityHeartRate, graphSleepQualityHumidity,
          graphSleepQualityNoise, graphSleepQualityOxygen, graphSleepQualityRoomTemp,
          hearRateAvgLabel, hearRateAvgText, heartRateAvgImageView, binding_heartRateGraph,
          binding_humidityGraph, menuMore, binding_movementGraph, binding_noiseGraph,
          notesDetailsTextView, notesImageView, notesTextView, numberTimelineTop,
          numberTimelineTopLayout, oxygenAvgImageView, oxygenAvgLabel, oxygenAvgText,
          binding_oxygenGraph, binding_roomTempGraph, scrollableDetailsGraphsView,
          sleepDetailBarrier, sleepDetailMiddleGuideline, sleepDetailView, sleepDetails,
          sleepDetailsView, sleepEndImageView, sleepEventDetailsHeaderView, sleepQualityGraphView,
          sleepQualityIndicatorsHeader, sleepStartImageView, binding_sleepStateGraph,
          sleepTotalImageView, startTextView, startTimeTextView,
          stickyScrollableTimeAndSleepStateGraphHeader, timeStatus, totalSleepTextView,
          totalSleepTimeTextView, upNavigation);
    }
    // Reached only through a break, so id names the first view that was not found. getResourceName
    // turns it into a readable name of the form package:type/entry, for example one ending in
    // id/babyLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once, with the readable id in the message, instead of returning a binding with null
    // fields that would fail later at some unrelated point of use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
