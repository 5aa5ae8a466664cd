/*
 * Exposes every view of a sleep-session details screen as a typed final field, so screen code can
 * fill in the title, status, per-stage texts and bar graphs without lookups. bind walks the ids
 * one by one below the given root and stops at the first absent one, reporting its resource name
 * in a NullPointerException. One child is an included card, handed to SleepSessionCardBinding.bind
 * so its views are reachable through the nested sleepSessionCard field. The private constructor
 * leaves bind as the only way to build an instance.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph;
import com.galbelia.sleep.R;

public final class SleepSessionInfoBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout navigationBar;

  /**
   * A nested binding rather than a view, built from the view whose id is sleepSessionCardPreview;
   * the card's children are reached through its own fields.
   */
  @NonNull
  public final SleepSessionCardBinding sleepSessionCard;

  /**
   * The four sleep-stage groups (awake, deep sleep, light sleep, evaluating) each have one bars
   * graph plus a content and a sub-topic text view. The graph fields drop the Preview suffix their
   * ids carry, e.g. this one is filled from sleepSessionInfoAwakeBarsPreview.
   */
  @NonNull
  public final GlobalHorizontalSleepGraph sleepSessionInfoAwakeBars;

  @NonNull
  public final TextView sleepSessionInfoAwakeContent;

  @NonNull
  public final TextView sleepSessionInfoAwakeSubTopic;

  /**
   * Belongs to the card section of the screen, together with sleepSessionInfoCardContent and
   * sleepSessionInfoCardTopic, and is looked up directly under the root rather than through the
   * nested card binding.
   */
  @NonNull
  public final TextView sleepSessionInfoCardAlgorithmContent;

  @NonNull
  public final TextView sleepSessionInfoCardContent;

  @NonNull
  public final TextView sleepSessionInfoCardTopic;

  @NonNull
  public final GlobalHorizontalSleepGraph sleepSessionInfoDeepSleepBars;

  @NonNull
  public final TextView sleepSessionInfoDeepSleepContent;

  @NonNull
  public final TextView sleepSessionInfoDeepSleepSubTopic;

  @NonNull
  public final GlobalHorizontalSleepGraph sleepSessionInfoEvaluatingBars;

  @NonNull
  public final TextView sleepSessionInfoEvaluatingContent;

  @NonNull
  public final TextView sleepSessionInfoEvaluatingSubTopic;

  @NonNull
  public final GlobalHorizontalSleepGraph sleepSessionInfoLightSleepBars;

  @NonNull
  public final TextView sleepSessionInfoLightSleepContent;

  @NonNull
  public final TextView sleepSessionInfoLightSleepSubTopic;

  @NonNull
  public final TextView sleepSessionInfoSleepCyclesTopic;

  @NonNull
  public final TextView sleepSessionInfoTitle;

  @NonNull
  public final TextView sleepSessionInfoTopStatusContent;

  @NonNull
  public final TextView sleepSessionInfoTopStatusTopic;

  /**
   * Only stores references; all checks happen in bind first, so every argument arrives non-null.
   * The argument order must match the call at the end of bind: most parameters are TextView or
   * GlobalHorizontalSleepGraph, so swapping two of the same type still compiles but binds the
   * wrong view.
   */
  private SleepSessionInfoBinding(@NonNull LinearLayout root, @NonNull ImageButton closeButton,
      @NonNull ConstraintLayout navigationBar, @NonNull SleepSessionCardBinding sleepSessionCard,
      @NonNull GlobalHorizontalSleepGraph sleepSessionInfoAwakeBars,
      @NonNull TextView sleepSessionInfoAwakeContent, @NonNull TextView sleepSessionInfoAwakeSubTopic,
      @NonNull TextView sleepSessionInfoCardAlgorithmContent,
      @NonNull TextView sleepSessionInfoCardContent, @NonNull TextView sleepSessionInfoCardTopic,
      @NonNull GlobalHorizontalSleepGraph sleepSessionInfoDeepSleepBars,
      @NonNull TextView sleepSessionInfoDeepSleepContent,
      @NonNull TextView sleepSessionInfoDeepSleepSubTopic,
      @NonNull GlobalHorizontalSleepGraph sleepSessionInfoEvaluatingBars,
      @NonNull TextView sleepSessionInfoEvaluatingContent,
      @NonNull TextView sleepSessionInfoEvaluatingSubTopic,
      @NonNull GlobalHorizontalSleepGraph sleepSessionInfoLightSleepBars,
      @NonNull TextView sleepSessionInfoLightSleepContent,
      @NonNull TextView sleepSessionInfoLightSleepSubTopic,
      @NonNull TextView sleepSessionInfoSleepCyclesTopic, @NonNull TextView sleepSessionInfoTitle,
      @NonNull TextView sleepSessionInfoTopStatusContent,
      @NonNull TextView sleepSessionInfoTopStatusTopic) {
    this.root = root;
    this.closeButton = closeButton;
    this.navigationBar = navigationBar;
    this.sleepSessionCard = sleepSessionCard;
    this.sleepSessionInfoAwakeBars = sleepSessionInfoAwakeBars;
    this.sleepSessionInfoAwakeContent = sleepSessionInfoAwakeContent;
    this.sleepSessionInfoAwakeSubTopic = sleepSessionInfoAwakeSubTopic;
    this.sleepSessionInfoCardAlgorithmContent = sleepSessionInfoCardAlgorithmContent;
    this.sleepSessionInfoCardContent = sleepSessionInfoCardContent;
    this.sleepSessionInfoCardTopic = sleepSessionInfoCardTopic;
    this.sleepSessionInfoDeepSleepBars = sleepSessionInfoDeepSleepBars;
    this.sleepSessionInfoDeepSleepContent = sleepSessionInfoDeepSleepContent;
    this.sleepSessionInfoDeepSleepSubTopic = sleepSessionInfoDeepSleepSubTopic;
    this.sleepSessionInfoEvaluatingBars = sleepSessionInfoEvaluatingBars;
    this.sleepSessionInfoEvaluatingContent = sleepSessionInfoEvaluatingContent;
    this.sleepSessionInfoEvaluatingSubTopic = sleepSessionInfoEvaluatingSubTopic;
    this.sleepSessionInfoLightSleepBars = sleepSessionInfoLightSleepBars;
    this.sleepSessionInfoLightSleepContent = sleepSessionInfoLightSleepContent;
    this.sleepSessionInfoLightSleepSubTopic = sleepSessionInfoLightSleepSubTopic;
    this.sleepSessionInfoSleepCyclesTopic = sleepSessionInfoSleepCyclesTopic;
    this.sleepSessionInfoTitle = sleepSessionInfoTitle;
    this.sleepSessionInfoTopStatusContent = sleepSessionInfoTopStatusContent;
    this.sleepSessionInfoTopStatusTopic = sleepSessionInfoTopStatusTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each lookup casts the found view to the declared type, so a view that has the right id but a
   * different class fails with ClassCastException, not the NullPointerException below. Lookups run
   * in a fixed order, so the message names only the first missing id in that order. For example,
   * with both closeButton and navigationBar absent, it names closeButton.
   */
  @NonNull
  public static SleepSessionInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Typed as ConstraintLayout in this layout, so the view with this id must be a
      // ConstraintLayout or one of its subclasses.
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Fetched as a plain View because only its presence matters here; its typed children are
      // resolved by the nested bind below.
      id = R.id.sleepSessionCardPreview;
      View sleepSessionCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionCardPreview == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown inside the card's bind leaves
      // this method unchanged and the later ids are never checked.
      SleepSessionCardBinding sleepSessionCard = SleepSessionCardBinding.bind(sleepSessionCardPreview);

      // The id ends in Preview but the field does not, so renaming either side means changing this
      // line as well as the layout.
      id = R.id.sleepSessionInfoAwakeBarsPreview;
      GlobalHorizontalSleepGraph sleepSessionInfoAwakeBars = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoAwakeBars == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoAwakeContent;
      TextView sleepSessionInfoAwakeContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoAwakeContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoAwakeSubTopic;
      TextView sleepSessionInfoAwakeSubTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoAwakeSubTopic == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoCardAlgorithmContent;
      TextView sleepSessionInfoCardAlgorithmContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoCardAlgorithmContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoCardContent;
      TextView sleepSessionInfoCardContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoCardContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoCardTopic;
      TextView sleepSessionInfoCardTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoCardTopic == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoDeepSleepBarsPreview;
      GlobalHorizontalSleepGraph sleepSessionInfoDeepSleepBars = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoDeepSleepBars == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoDeepSleepContent;
      TextView sleepSessionInfoDeepSleepContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoDeepSleepContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoDeepSleepSubTopic;
      TextView sleepSessionInfoDeepSleepSubTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoDeepSleepSubTopic == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoEvaluatingBarsPreview;
      GlobalHorizontalSleepGraph sleepSessionInfoEvaluatingBars = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoEvaluatingBars == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoEvaluatingContent;
      TextView sleepSessionInfoEvaluatingContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoEvaluatingContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoEvaluatingSubTopic;
      TextView sleepSessionInfoEvaluatingSubTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoEvaluatingSubTopic == null) {
        break missingId;
      }

      // Like the other bar graphs, this lookup succeeds only if the view with this id is a
      // GlobalHorizontalSleepGraph; otherwise the cast fails.
      id = R.id.sleepSessionInfoLightSleepBarsPreview;
      GlobalHorizontalSleepGraph sleepSessionInfoLightSleepBars = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoLightSleepBars == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoLightSleepContent;
      TextView sleepSessionInfoLightSleepContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoLightSleepContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoLightSleepSubTopic;
      TextView sleepSessionInfoLightSleepSubTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoLightSleepSubTopic == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoSleepCyclesTopic;
      TextView sleepSessionInfoSleepCyclesTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoSleepCyclesTopic == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoTitle;
      TextView sleepSessionInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoTitle == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoTopStatusContent;
      TextView sleepSessionInfoTopStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoTopStatusContent == null) {
        break missingId;
      }

      id = R.id.sleepSessionInfoTopStatusTopic;
      TextView sleepSessionInfoTopStatusTopic = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionInfoTopStatusTopic == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast of rootView still throws
      // ClassCastException if the root is not a LinearLayout, even with all children present.
      return new SleepSessionInfoBinding((LinearLayout) rootView, closeButton, navigationBar,
          sleepSessionCard, sleepSessionInfoAwakeBars, sleepSessionInfoAwakeContent,
          sleepSessionInfoAwakeSubTopic, sleepSessionInfoCardAlgorithmContent,
          sleepSessionInfoCardContent, sleepSessionInfoCardTopic, sleepSessionInfoDeepSleepBars,
          sleepSessionInfoDeepSleepContent, sleepSessionInfoDeepSleepSubTopic,
          sleepSessionInfoEvaluatingBars, sleepSessionInfoEvaluatingContent,
          sleepSessionInfoEvaluatingSubTopic, sleepSessionInfoLightSleepBars,
          sleepSessionInfoLightSleepContent, sleepSessionInfoLightSleepSubTopic,
          sleepSessionInfoSleepCyclesTopic, sleepSessionInfoTitle, sleepSessionInfoTopStatusContent,
          sleepSessionInfoTopStatusTopic);
    }
    // id still holds the value assigned just before the break, which is the id whose lookup
    // returned null; ids checked earlier are known to exist.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, e.g. "Missing required view with
    // ID: <package>:id/closeButton" when the close button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
