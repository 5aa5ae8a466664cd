/*
 * Binds the views of a sleep-details screen rooted in a NotchConstraintLayout. These are labels, a
 * bar graph, a movement graph, five quality indicator graphs, a quality graph, two dividers and
 * navigation controls. bind looks up all eighteen required descendants in a fixed order and passes
 * them to the private constructor, which stores them in final fields that callers read directly.
 * There are no included sections, so no nested bind calls happen. The first id that cannot be
 * found ends the lookup chain with a NullPointerException naming that resource, and no instance is
 * created.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbelia.galbelia.ui.SleepDetailsBarGraphView;
import com.galbelia.galbelia.ui.SleepMovementGraphView;
import com.galbelia.galbelia.ui.SleepQualityGraphView;
import com.galbelia.galbelia.ui.SleepQualityIndicatorGraphView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class SleepDetailsBinding2 implements ViewBinding {
  @NonNull
  public final TextView babyLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final SleepDetailsBarGraphView dreamSleepTimeBarGraphView;

  @NonNull
  public final SleepMovementGraphView graphSleepMovement;

  /**
   * The five indicator graphs share one view class and are told apart only by the id each was
   * found under in bind.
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

  /**
   * Both dividers are bound as plain View, so the lookup accepts any view class under these ids.
   */
  @NonNull
  public final View horizontalDivider1;

  @NonNull
  public final View horizontalDivider2;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final FloatingActionButton routineBuilderFloatingActionButton;

  @NonNull
  public final ImageView sleepIcon;

  @NonNull
  public final SleepQualityGraphView sleepQualityGraphView;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Declared after the public fields but assigned first in the constructor; declaration order has
   * no effect on binding.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Five SleepQualityIndicatorGraphView and four TextView parameters sit among nineteen positional
   * arguments. A swapped pair in the call from bind still compiles but puts graphs or texts into
   * the wrong fields, so keep the argument order matched to this list.
   */
  private SleepDetailsBinding2(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView babyLabel, @NonNull TextView dateLabel,
      @NonNull SleepDetailsBarGraphView dreamSleepTimeBarGraphView,
      @NonNull SleepMovementGraphView graphSleepMovement,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHeartRate,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityHumidity,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityNoise,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityOxygen,
      @NonNull SleepQualityIndicatorGraphView graphSleepQualityRoomTemp,
      @NonNull View horizontalDivider1, @NonNull View horizontalDivider2,
      @NonNull TextView pageTitle,
      @NonNull FloatingActionButton routineBuilderFloatingActionButton,
      @NonNull ImageView sleepIcon, @NonNull SleepQualityGraphView sleepQualityGraphView,
      @NonNull TextView timeLabel, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.babyLabel = babyLabel;
    this.dateLabel = dateLabel;
    this.dreamSleepTimeBarGraphView = dreamSleepTimeBarGraphView;
    this.graphSleepMovement = graphSleepMovement;
    this.graphSleepQualityHeartRate = graphSleepQualityHeartRate;
    this.graphSleepQualityHumidity = graphSleepQualityHumidity;
    this.graphSleepQualityNoise = graphSleepQualityNoise;
    this.graphSleepQualityOxygen = graphSleepQualityOxygen;
    this.graphSleepQualityRoomTemp = graphSleepQualityRoomTemp;
    this.horizontalDivider1 = horizontalDivider1;
    this.horizontalDivider2 = horizontalDivider2;
    this.pageTitle = pageTitle;
    this.routineBuilderFloatingActionButton = routineBuilderFloatingActionButton;
    this.sleepIcon = sleepIcon;
    this.sleepQualityGraphView = sleepQualityGraphView;
    this.timeLabel = timeLabel;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  /**
   * Returns the root that was handed to bind, narrowed to NotchConstraintLayout.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes id before searching, so on a break id names the missing view.
   * findChildViewById only searches below rootView and yields null for a root that is not a
   * ViewGroup, so such a root is reported as missing babyLabel.
   */
  @NonNull
  public static SleepDetailsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.babyLabel;
      TextView babyLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dreamSleepTimeBarGraphView;
      // The lookup is generic. If a view with this id exists but is not a
      // SleepDetailsBarGraphView, the implicit cast throws ClassCastException instead of reaching
      // the missing-id message.
      SleepDetailsBarGraphView dreamSleepTimeBarGraphView = ViewBindings.findChildViewById(rootView, id);
      if (dreamSleepTimeBarGraphView == null) {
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

      id = R.id.horizontalDivider1;
      View horizontalDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider1 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider2;
      View horizontalDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider2 == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The id is snake case while the field is camel case; the exception for a missing view shows
      // the id name, routine_builder_floating_action_button, not the field name.
      id = R.id.routine_builder_floating_action_button;
      FloatingActionButton routineBuilderFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (routineBuilderFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.sleepIcon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.sleepQualityGraphView;
      SleepQualityGraphView sleepQualityGraphView = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityGraphView == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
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

      // The root cast is the last step, reached only when all eighteen lookups succeeded; a root
      // of another class throws ClassCastException here.
      return new SleepDetailsBinding2((NotchConstraintLayout) rootView, babyLabel, dateLabel,
          dreamSleepTimeBarGraphView, graphSleepMovement, graphSleepQualityHeartRate,
          graphSleepQualityHumidity, graphSleepQualityNoise, graphSleepQualityOxygen,
          graphSleepQualityRoomTemp, horizontalDivider1, horizontalDivider2, pageTitle,
          routineBuilderFloatingActionButton, sleepIcon, sleepQualityGraphView, timeLabel,
          upNavigation, upNavigationLayout);
    }
    // Only a break lands here; getResourceName turns the stored id into its resource name, and
    // concat builds the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
