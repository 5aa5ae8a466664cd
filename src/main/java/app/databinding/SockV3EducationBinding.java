/*
 * Holds typed references to a fixed set of views in one already-inflated screen, so callers reach
 * views through fields instead of repeated id lookups. The static bind method is the only way to
 * create an instance. It looks up each resource id beneath a root view in a fixed order and stops
 * at the first id that yields no view. Otherwise it passes every result to the private
 * constructor, which stores them in final fields. The subtree under the nextBar id is wrapped in
 * its own NextButtonBinding rather than kept as a raw view. getRoot hands back the RelativeLayout
 * that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

/**
 * Instances do not change after construction: each field is final and set once in the constructor.
 * A binding therefore keeps pointing at the view objects found when bind ran, and reaching the
 * views of a rebuilt hierarchy takes a new call to bind.
 */
public final class SockV3EducationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object passed to bind, cast to
   * RelativeLayout, and every other field was found among its descendants.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final NotchConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView cryingMovingImage;

  @NonNull
  public final AppCompatImageView elevationColdFeetImage;

  /**
   * Typed as plain View, like the other end-section and divider fields, so the lookup accepts any
   * view class for that id; callers get only View methods unless they cast.
   */
  @NonNull
  public final View endSection1;

  @NonNull
  public final View endSection2;

  @NonNull
  public final View endSection3;

  @NonNull
  public final View endSectionBlue;

  @NonNull
  public final View endSectionYellow;

  @NonNull
  public final AppCompatImageView feedingBurpingImage;

  @NonNull
  public final AppCompatImageView feedingIllnessImage;

  /**
   * The three test-sound fields are MaterialButton. The view under each id must be a
   * MaterialButton or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton flashingBlueTestSoundButton;

  @NonNull
  public final MaterialButton flashingRedTestSoundButton;

  @NonNull
  public final MaterialButton flashingYellowTestSoundButton;

  @NonNull
  public final TextView flashingYellowText;

  /**
   * FrameLayout found by R.id.fullScreenMode. Changing the container type in the layout also means
   * changing this field's type, the constructor parameter and the local in bind.
   */
  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final View horizontalDividerLeft;

  @NonNull
  public final View horizontalDividerRight;

  @NonNull
  public final AppCompatImageView icSockNotificationsFlashingBlue;

  @NonNull
  public final AppCompatImageView icSockNotificationsFlashingRed;

  @NonNull
  public final AppCompatImageView icSockNotificationsFlashingYellow;

  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Holds a nested binding, not a view. bind finds the view with R.id.nextBar and passes it to
   * NextButtonBinding.bind, so anything inside that subtree is reached through this object.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final AppCompatImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  /**
   * pageMarker and pageMarkerText are each fetched from rootView on their own, not from each
   * other, so nesting one inside the other in the layout does not change how either is found.
   */
  @NonNull
  public final ConstraintLayout pageMarker;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * Bound to R.id.pageTitle, the camelCase id. The pageTitle field below is bound to the different
   * id R.id.page_title, so the two names must not be swapped.
   */
  @NonNull
  public final TextView pageTitleView;

  /**
   * Bound to R.id.page_title; this is a different view from pageTitleView, even though the two
   * names differ only by a suffix.
   */
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView periodicBreathingImage;

  /**
   * A TextView bound to R.id.skipV3EducationPage. Like every field here, it only holds the
   * reference; no listener or text is attached in this class.
   */
  @NonNull
  public final TextView skipV3EducationPage;

  @NonNull
  public final AppCompatImageView sockNotificationsFlashingAll;

  @NonNull
  public final AppCompatImageView sockPlacementImage;

  @NonNull
  public final TextView sockV3EducationCheckBabyNote;

  @NonNull
  public final TextView sockV3EducationGettingNotification;

  @NonNull
  public final TextView sockV3EducationGettingNotificationMessage;

  @NonNull
  public final TextView sockV3EducationNotificationTypeBlue;

  @NonNull
  public final TextView sockV3EducationNotificationTypeRed;

  @NonNull
  public final TextView sockV3EducationNotificationTypeRedMessage;

  /**
   * Found by R.id.sockV3EducationNotificationsView. Other views may sit inside it, but bind
   * searches the whole tree below the root, so how deep a view is nested does not affect its
   * lookup.
   */
  @NonNull
  public final ScrollView sockV3EducationNotificationsView;

  /**
   * A WebView. bind only locates it, so any content it shows has to be loaded by callers through
   * this reference.
   */
  @NonNull
  public final WebView sockV3EducationSnoozeBaseNotification;

  @NonNull
  public final TextView sockV3EducationSnoozeNotification;

  @NonNull
  public final TextView sockV3EducationSnoozeNotificationExample;

  @NonNull
  public final TextView sockV3EducationSnoozeNotificationMessage;

  @NonNull
  public final AppCompatImageView sockV3EducationTurnOffBase;

  @NonNull
  public final TextView sockV3EducationTurnOffMonitoring;

  @NonNull
  public final TextView sockV3EducationTurnOffMonitoringMessage;

  @NonNull
  public final TextView sockV3EducationWhatShouldIDoRedNotificationsNote;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView whatHappenedBlue;

  @NonNull
  public final TextView whatHappenedBlueMessage;

  @NonNull
  public final TextView whatHappenedHighHeartRate;

  @NonNull
  public final AppCompatImageView whatHappenedHighHeartRateImage;

  @NonNull
  public final TextView whatHappenedHighHeartRateTitle;

  @NonNull
  public final TextView whatHappenedLowHeartRate;

  @NonNull
  public final AppCompatImageView whatHappenedLowHeartRateImage;

  @NonNull
  public final TextView whatHappenedLowHeartRateTitle;

  @NonNull
  public final TextView whatHappenedLowOxygen;

  @NonNull
  public final AppCompatImageView whatHappenedLowOxygenImage;

  @NonNull
  public final TextView whatHappenedLowOxygenTitle;

  @NonNull
  public final TextView whatHappenedRed;

  @NonNull
  public final TextView whatHappenedYellow;

  @NonNull
  public final TextView whatHappenedYellowMessage;

  @NonNull
  public final TextView whatShouldIDoBlue;

  @NonNull
  public final TextView whatShouldIDoBlueMessage;

  @NonNull
  public final TextView whatShouldIDoCryingMoving;

  @NonNull
  public final TextView whatShouldIDoCryingMovingTitle;

  @NonNull
  public final TextView whatShouldIDoElevationColdFeet;

  @NonNull
  public final TextView whatShouldIDoElevationColdFeetTitle;

  @NonNull
  public final TextView whatShouldIDoFeedingBurping;

  @NonNull
  public final TextView whatShouldIDoFeedingBurpingTitle;

  @NonNull
  public final TextView whatShouldIDoIllness;

  @NonNull
  public final TextView whatShouldIDoIllnessTitle;

  @NonNull
  public final TextView whatShouldIDoPeriodicBreathing;

  @NonNull
  public final TextView whatShouldIDoPeriodicBreathingTitle;

  @NonNull
  public final TextView whatShouldIDoRed;

  @NonNull
  public final TextView whatShouldIDoRedMessage;

  /**
   * A second red-message view with its own id, R.id.what_should_i_do_red_message2, separate from
   * whatShouldIDoRedMessage above.
   */
  @NonNull
  public final TextView whatShouldIDoRedMessage2;

  @NonNull
  public final TextView whatShouldIDoSockPlacement;

  @NonNull
  public final TextView whatShouldIDoSockPlacementTitle;

  @NonNull
  public final TextView whatShouldIDoYellow;

  @NonNull
  public final TextView whatShouldIDoYellowMessage;

  /**
   * Private, so bind is the only entry point, and bind calls it only after every lookup has
   * returned a view. Parameters are positional and many share the TextView type. Reordering either
   * this list or the argument list in bind still compiles but wires views to the wrong fields, so
   * the two orders must stay identical.
   */
  private SockV3EducationBinding(@NonNull RelativeLayout root,
      @NonNull NotchConstraintLayout contentLayout, @NonNull AppCompatImageView cryingMovingImage,
      @NonNull AppCompatImageView elevationColdFeetImage, @NonNull View endSection1,
      @NonNull View endSection2, @NonNull View endSection3, @NonNull View endSectionBlue,
      @NonNull View endSectionYellow, @NonNull AppCompatImageView feedingBurpingImage,
      @NonNull AppCompatImageView feedingIllnessImage,
      @NonNull MaterialButton flashingBlueTestSoundButton,
      @NonNull MaterialButton flashingRedTestSoundButton,
      @NonNull MaterialButton flashingYellowTestSoundButton, @NonNull TextView flashingYellowText,
      @NonNull FrameLayout fullScreenMode, @NonNull View horizontalDividerLeft,
      @NonNull View horizontalDividerRight,
      @NonNull AppCompatImageView icSockNotificationsFlashingBlue,
      @NonNull AppCompatImageView icSockNotificationsFlashingRed,
      @NonNull AppCompatImageView icSockNotificationsFlashingYellow,
      @NonNull NotchLinearLayout navigationBar, @NonNull NextButtonBinding nextBar,
      @NonNull AppCompatImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull ConstraintLayout pageMarker, @NonNull TextView pageMarkerText,
      @NonNull TextView pageTitleView, @NonNull TextView pageTitle,
      @NonNull AppCompatImageView periodicBreathingImage, @NonNull TextView skipV3EducationPage,
      @NonNull AppCompatImageView sockNotificationsFlashingAll,
      @NonNull AppCompatImageView sockPlacementImage,
      @NonNull TextView sockV3EducationCheckBabyNote,
      @NonNull TextView sockV3EducationGettingNotification,
      @NonNull TextView sockV3EducationGettingNotificationMessage,
      @NonNull TextView sockV3EducationNotificationTypeBlue,
      @NonNull TextView sockV3EducationNotificationTypeRed,
      @NonNull TextView sockV3EducationNotificationTypeRedMessage,
      @NonNull ScrollView sockV3EducationNotificationsView,
      @NonNull WebView sockV3EducationSnoozeBaseNotification,
      @NonNull TextView sockV3EducationSnoozeNotification,
      @NonNull TextView sockV3EducationSnoozeNotificationExample,
      @NonNull TextView sockV3EducationSnoozeNotificationMessage,
      @NonNull AppCompatImageView sockV3EducationTurnOffBase,
      @NonNull TextView sockV3EducationTurnOffMonitoring,
      @NonNull TextView sockV3EducationTurnOffMonitoringMessage,
      @NonNull TextView sockV3EducationWhatShouldIDoRedNotificationsNote,
      @NonNull ImageButton upNavigation, @NonNull TextView whatHappenedBlue,
      @NonNull TextView whatHappenedBlueMessage, @NonNull TextView whatHappenedHighHeartRate,
      @NonNull AppCompatImageView whatHappenedHighHeartRateImage,
      @NonNull TextView whatHappenedHighHeartRateTitle,
      @NonNull TextView whatHappenedLowHeartRate,
      @NonNull AppCompatImageView whatHappenedLowHeartRateImage,
      @NonNull TextView whatHappenedLowHeartRateTitle, @NonNull TextView whatHappenedLowOxygen,
      @NonNull AppCompatImageView whatHappenedLowOxygenImage,
      @NonNull TextView whatHappenedLowOxygenTitle, @NonNull TextView whatHappenedRed,
      @NonNull TextView whatHappenedYellow, @NonNull TextView whatHappenedYellowMessage,
      @NonNull TextView whatShouldIDoBlue, @NonNull TextView whatShouldIDoBlueMessage,
      @NonNull TextView whatShouldIDoCryingMoving,
      @NonNull TextView whatShouldIDoCryingMovingTitle,
      @NonNull TextView whatShouldIDoElevationColdFeet,
      @NonNull TextView whatShouldIDoElevationColdFeetTitle,
      @NonNull TextView whatShouldIDoFeedingBurping,
      @NonNull TextView whatShouldIDoFeedingBurpingTitle, @NonNull TextView whatShouldIDoIllness,
      @NonNull TextView whatShouldIDoIllnessTitle, @NonNull TextView whatShouldIDoPeriodicBreathing,
      @NonNull TextView whatShouldIDoPeriodicBreathingTitle, @NonNull TextView whatShouldIDoRed,
      @NonNull TextView whatShouldIDoRedMessage, @NonNull TextView whatShouldIDoRedMessage2,
      @NonNull TextView whatShouldIDoSockPlacement,
      @NonNull TextView whatShouldIDoSockPlacementTitle, @NonNull TextView whatShouldIDoYellow,
      @NonNull TextView whatShouldIDoYellowMessage) {
    // Plain assignments with no null checks. The @NonNull annotations are not enforced at runtime,
    // so the non-null guarantee rests entirely on bind rejecting any null lookup before it calls
    // here.
    this.root = root;
    this.contentLayout = contentLayout;
    this.cryingMovingImage = cryingMovingImage;
    this.elevationColdFeetImage = elevationColdFeetImage;
    this.endSection1 = endSection1;
    this.endSection2 = endSection2;
    this.endSection3 = endSection3;
    this.endSectionBlue = endSectionBlue;
    this.endSectionYellow = endSectionYellow;
    this.feedingBurpingImage = feedingBurpingImage;
    this.feedingIllnessImage = feedingIllnessImage;
    this.flashingBlueTestSoundButton = flashingBlueTestSoundButton;
    this.flashingRedTestSoundButton = flashingRedTestSoundButton;
    this.flashingYellowTestSoundButton = flashingYellowTestSoundButton;
    this.flashingYellowText = flashingYellowText;
    this.fullScreenMode = fullScreenMode;
    this.horizontalDividerLeft = horizontalDividerLeft;
    this.horizontalDividerRight = horizontalDividerRight;
    this.icSockNotificationsFlashingBlue = icSockNotificationsFlashingBlue;
    this.icSockNotificationsFlashingRed = icSockNotificationsFlashingRed;
    this.icSockNotificationsFlashingYellow = icSockNotificationsFlashingYellow;
    this.navigationBar = navigationBar;
    // Stores the NextButtonBinding built in bind, not the raw view found under R.id.nextBar.
    this.nextBar = nextBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarker = pageMarker;
    this.pageMarkerText = pageMarkerText;
    this.pageTitleView = pageTitleView;
    this.pageTitle = pageTitle;
    this.periodicBreathingImage = periodicBreathingImage;
    this.skipV3EducationPage = skipV3EducationPage;
    this.sockNotificationsFlashingAll = sockNotificationsFlashingAll;
    this.sockPlacementImage = sockPlacementImage;
    this.sockV3EducationCheckBabyNote = sockV3EducationCheckBabyNote;
    this.sockV3EducationGettingNotification = sockV3EducationGettingNotification;
    this.sockV3EducationGettingNotificationMessage = sockV3EducationGettingNotificationMessage;
    this.sockV3EducationNotificationTypeBlue = sockV3EducationNotificationTypeBlue;
    this.sockV3EducationNotificationTypeRed = sockV3EducationNotificationTypeRed;
    this.sockV3EducationNotificationTypeRedMessage = sockV3EducationNotificationTypeRedMessage;
    this.sockV3EducationNotificationsView = sockV3EducationNotificationsView;
    this.sockV3EducationSnoozeBaseNotification = sockV3EducationSnoozeBaseNotification;
    this.sockV3EducationSnoozeNotification = sockV3EducationSnoozeNotification;
    this.sockV3EducationSnoozeNotificationExample = sockV3EducationSnoozeNotificationExample;
    this.sockV3EducationSnoozeNotificationMessage = sockV3EducationSnoozeNotificationMessage;
    this.sockV3EducationTurnOffBase = sockV3EducationTurnOffBase;
    this.sockV3EducationTurnOffMonitoring = sockV3EducationTurnOffMonitoring;
    this.sockV3EducationTurnOffMonitoringMessage = sockV3EducationTurnOffMonitoringMessage;
    this.sockV3EducationWhatShouldIDoRedNotificationsNote = sockV3EducationWhatShouldIDoRedNotificationsNote;
    this.upNavigation = upNavigation;
    this.whatHappenedBlue = whatHappenedBlue;
    this.whatHappenedBlueMessage = whatHappenedBlueMessage;
    this.whatHappenedHighHeartRate = whatHappenedHighHeartRate;
    this.whatHappenedHighHeartRateImage = whatHappenedHighHeartRateImage;
    this.whatHappenedHighHeartRateTitle = whatHappenedHighHeartRateTitle;
    this.whatHappenedLowHeartRate = whatHappenedLowHeartRate;
    this.whatHappenedLowHeartRateImage = whatHappenedLowHeartRateImage;
    this.whatHappenedLowHeartRateTitle = whatHappenedLowHeartRateTitle;
    this.whatHappenedLowOxygen = whatHappenedLowOxygen;
    this.whatHappenedLowOxygenImage = whatHappenedLowOxygenImage;
    this.whatHappenedLowOxygenTitle = whatHappenedLowOxygenTitle;
    this.whatHappenedRed = whatHappenedRed;
    this.whatHappenedYellow = whatHappenedYellow;
    this.whatHappenedYellowMessage = whatHappenedYellowMessage;
    this.whatShouldIDoBlue = whatShouldIDoBlue;
    this.whatShouldIDoBlueMessage = whatShouldIDoBlueMessage;
    this.whatShouldIDoCryingMoving = whatShouldIDoCryingMoving;
    this.whatShouldIDoCryingMovingTitle = whatShouldIDoCryingMovingTitle;
    this.whatShouldIDoElevationColdFeet = whatShouldIDoElevationColdFeet;
    this.whatShouldIDoElevationColdFeetTitle = whatShouldIDoElevationColdFeetTitle;
    this.whatShouldIDoFeedingBurping = whatShouldIDoFeedingBurping;
    this.whatShouldIDoFeedingBurpingTitle = whatShouldIDoFeedingBurpingTitle;
    this.whatShouldIDoIllness = whatShouldIDoIllness;
    this.whatShouldIDoIllnessTitle = whatShouldIDoIllnessTitle;
    this.whatShouldIDoPeriodicBreathing = whatShouldIDoPeriodicBreathing;
    this.whatShouldIDoPeriodicBreathingTitle = whatShouldIDoPeriodicBreathingTitle;
    this.whatShouldIDoRed = whatShouldIDoRed;
    this.whatShouldIDoRedMessage = whatShouldIDoRedMessage;
    this.whatShouldIDoRedMessage2 = whatShouldIDoRedMessage2;
    this.whatShouldIDoSockPlacement = whatShouldIDoSockPlacement;
    this.whatShouldIDoSockPlacementTitle = whatShouldIDoSockPlacementTitle;
    this.whatShouldIDoYellow = whatShouldIDoYellow;
    this.whatShouldIDoYellowMessage = whatShouldIDoYellowMessage;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, which Java allows
   * as a covariant return. Callers can therefore use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Resolves each required id under rootView and returns a fully populated binding, or throws at
   * the first id that yields no view. Because the lookups run in a fixed order, only the earliest
   * absent view in the sequence is reported. For example, if both R.id.upNavigation and
   * R.id.what_happened_red are absent, the message names upNavigation. The type of rootView itself
   * is checked only by the cast at the end, after all lookups succeed.
   */
  @NonNull
  public static SockV3EducationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed; each step assigns it before searching.
    int id;
    // A labeled block used as an early exit. Any break missingId jumps past the return to the
    // error code below, while success returns from inside the block and never reaches it.
    missingId: {
      // Setting id before each lookup is what makes the error message accurate. If this assignment
      // came after the lookup, a failure would report the previous id instead.
      id = R.id.content_layout;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. Its generic return type means this assignment casts to NotchConstraintLayout, so a
      // view of an unrelated class under this id throws ClassCastException here rather than
      // reaching the null check.
      NotchConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      // Null means no view beneath rootView has this id. Breaking here skips every later lookup,
      // so a partly filled binding is never built.
      if (contentLayout == null) {
        break missingId;
      }

      // Each step from here on follows the same pattern: set id, look it up, break on null. Adding
      // a view means adding a step like this, a field, a constructor parameter and an argument in
      // the final call, all in matching positions.
      id = R.id.crying_moving_image;
      AppCompatImageView cryingMovingImage = ViewBindings.findChildViewById(rootView, id);
      if (cryingMovingImage == null) {
        break missingId;
      }

      id = R.id.elevation_cold_feet_image;
      AppCompatImageView elevationColdFeetImage = ViewBindings.findChildViewById(rootView, id);
      if (elevationColdFeetImage == null) {
        break missingId;
      }

      // Assigned to a plain View, so any view class with this id is accepted and this step cannot
      // throw ClassCastException.
      id = R.id.end_section_1;
      View endSection1 = ViewBindings.findChildViewById(rootView, id);
      if (endSection1 == null) {
        break missingId;
      }

      id = R.id.end_section_2;
      View endSection2 = ViewBindings.findChildViewById(rootView, id);
      if (endSection2 == null) {
        break missingId;
      }

      id = R.id.end_section_3;
      View endSection3 = ViewBindings.findChildViewById(rootView, id);
      if (endSection3 == null) {
        break missingId;
      }

      id = R.id.end_section_blue;
      View endSectionBlue = ViewBindings.findChildViewById(rootView, id);
      if (endSectionBlue == null) {
        break missingId;
      }

      id = R.id.end_section_yellow;
      View endSectionYellow = ViewBindings.findChildViewById(rootView, id);
      if (endSectionYellow == null) {
        break missingId;
      }

      id = R.id.feeding_burping_image;
      AppCompatImageView feedingBurpingImage = ViewBindings.findChildViewById(rootView, id);
      if (feedingBurpingImage == null) {
        break missingId;
      }

      id = R.id.feeding_illness_image;
      AppCompatImageView feedingIllnessImage = ViewBindings.findChildViewById(rootView, id);
      if (feedingIllnessImage == null) {
        break missingId;
      }

      // This id and several others below are camelCase while most are snake_case. Each must match
      // the layout's id exactly, because R.id entries carry the layout's id names.
      id = R.id.flashingBlueTestSoundButton;
      MaterialButton flashingBlueTestSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (flashingBlueTestSoundButton == null) {
        break missingId;
      }

      id = R.id.flashingRedTestSoundButton;
      MaterialButton flashingRedTestSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (flashingRedTestSoundButton == null) {
        break missingId;
      }

      id = R.id.flashingYellowTestSoundButton;
      MaterialButton flashingYellowTestSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowTestSoundButton == null) {
        break missingId;
      }

      id = R.id.flashing_yellow_text;
      TextView flashingYellowText = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowText == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      // R.id.horizontalDivider_left mixes camelCase with an underscore suffix and maps to the
      // field horizontalDividerLeft, so the exact id cannot be read off the field name alone.
      id = R.id.horizontalDivider_left;
      View horizontalDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerLeft == null) {
        break missingId;
      }

      id = R.id.horizontalDivider_right;
      View horizontalDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerRight == null) {
        break missingId;
      }

      id = R.id.ic_sock_notifications_flashing_blue;
      AppCompatImageView icSockNotificationsFlashingBlue = ViewBindings.findChildViewById(rootView, id);
      if (icSockNotificationsFlashingBlue == null) {
        break missingId;
      }

      id = R.id.ic_sock_notifications_flashing_red;
      AppCompatImageView icSockNotificationsFlashingRed = ViewBindings.findChildViewById(rootView, id);
      if (icSockNotificationsFlashingRed == null) {
        break missingId;
      }

      id = R.id.ic_sock_notifications_flashing_yellow;
      AppCompatImageView icSockNotificationsFlashingYellow = ViewBindings.findChildViewById(rootView, id);
      if (icSockNotificationsFlashingYellow == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Found as a plain View because the subtree is handed to its own binding class on the next
      // step rather than stored directly.
      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Delegates to NextButtonBinding.bind before the remaining lookups run. Any exception that
      // method raises propagates straight out of this one and does not pass through the missingId
      // handling below.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.page_header_gradient;
      AppCompatImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.page_header_image;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.page_marker;
      ConstraintLayout pageMarker = ViewBindings.findChildViewById(rootView, id);
      if (pageMarker == null) {
        break missingId;
      }

      id = R.id.page_marker_text;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      // R.id.pageTitle here and R.id.page_title two steps below are separate ids. This one feeds
      // pageTitleView and the next feeds pageTitle, matching the constructor's parameter order.
      id = R.id.pageTitle;
      TextView pageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleView == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.periodic_breathing_image;
      AppCompatImageView periodicBreathingImage = ViewBindings.findChildViewById(rootView, id);
      if (periodicBreathingImage == null) {
        break missingId;
      }

      // A typed assignment to TextView: a view of another class under this id would throw
      // ClassCastException here, before the null check.
      id = R.id.skipV3EducationPage;
      TextView skipV3EducationPage = ViewBindings.findChildViewById(rootView, id);
      if (skipV3EducationPage == null) {
        break missingId;
      }

      id = R.id.sock_notifications_flashing_all;
      AppCompatImageView sockNotificationsFlashingAll = ViewBindings.findChildViewById(rootView, id);
      if (sockNotificationsFlashingAll == null) {
        break missingId;
      }

      id = R.id.sock_placement_image;
      AppCompatImageView sockPlacementImage = ViewBindings.findChildViewById(rootView, id);
      if (sockPlacementImage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_check_baby_note;
      TextView sockV3EducationCheckBabyNote = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationCheckBabyNote == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_getting_notification;
      TextView sockV3EducationGettingNotification = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationGettingNotification == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_getting_notification_message;
      TextView sockV3EducationGettingNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationGettingNotificationMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_notification_type_blue;
      TextView sockV3EducationNotificationTypeBlue = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationTypeBlue == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_notification_type_red;
      TextView sockV3EducationNotificationTypeRed = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationTypeRed == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_notification_type_red_message;
      TextView sockV3EducationNotificationTypeRedMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationTypeRedMessage == null) {
        break missingId;
      }

      // The ScrollView is looked up like any other view. Finding it does not narrow later
      // searches, which still start from rootView.
      id = R.id.sockV3EducationNotificationsView;
      ScrollView sockV3EducationNotificationsView = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationNotificationsView == null) {
        break missingId;
      }

      // The assignment casts to WebView, so the view under this id must be a WebView or a
      // subclass.
      id = R.id.sock_v3_education_snooze_base_notification;
      WebView sockV3EducationSnoozeBaseNotification = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeBaseNotification == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_snooze_notification;
      TextView sockV3EducationSnoozeNotification = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeNotification == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_snooze_notification_example;
      TextView sockV3EducationSnoozeNotificationExample = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeNotificationExample == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_snooze_notification_message;
      TextView sockV3EducationSnoozeNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSnoozeNotificationMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_turn_off_base;
      AppCompatImageView sockV3EducationTurnOffBase = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTurnOffBase == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_turn_off_monitoring;
      TextView sockV3EducationTurnOffMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTurnOffMonitoring == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_turn_off_monitoring_message;
      TextView sockV3EducationTurnOffMonitoringMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTurnOffMonitoringMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_what_should_i_do_red_notifications_note;
      TextView sockV3EducationWhatShouldIDoRedNotificationsNote = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationWhatShouldIDoRedNotificationsNote == null) {
        break missingId;
      }

      // The typed assignment requires the view with R.id.upNavigation to be an ImageButton or a
      // subclass.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.what_happened_blue;
      TextView whatHappenedBlue = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedBlue == null) {
        break missingId;
      }

      id = R.id.what_happened_blue_message;
      TextView whatHappenedBlueMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedBlueMessage == null) {
        break missingId;
      }

      id = R.id.what_happened_high_heart_rate;
      TextView whatHappenedHighHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedHighHeartRate == null) {
        break missingId;
      }

      id = R.id.what_happened_high_heart_rate_image;
      AppCompatImageView whatHappenedHighHeartRateImage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedHighHeartRateImage == null) {
        break missingId;
      }

      id = R.id.what_happened_high_heart_rate_title;
      TextView whatHappenedHighHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedHighHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.what_happened_low_heart_rate;
      TextView whatHappenedLowHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowHeartRate == null) {
        break missingId;
      }

      id = R.id.what_happened_low_heart_rate_image;
      AppCompatImageView whatHappenedLowHeartRateImage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowHeartRateImage == null) {
        break missingId;
      }

      id = R.id.what_happened_low_heart_rate_title;
      TextView whatHappenedLowHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.what_happened_low_oxygen;
      TextView whatHappenedLowOxygen = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowOxygen == null) {
        break missingId;
      }

      id = R.id.what_happened_low_oxygen_image;
      AppCompatImageView whatHappenedLowOxygenImage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowOxygenImage == null) {
        break missingId;
      }

      id = R.id.what_happened_low_oxygen_title;
      TextView whatHappenedLowOxygenTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedLowOxygenTitle == null) {
        break missingId;
      }

      id = R.id.what_happened_red;
      TextView whatHappenedRed = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedRed == null) {
        break missingId;
      }

      id = R.id.what_happened_yellow;
      TextView whatHappenedYellow = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedYellow == null) {
        break missingId;
      }

      id = R.id.what_happened_yellow_message;
      TextView whatHappenedYellowMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenedYellowMessage == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_blue;
      TextView whatShouldIDoBlue = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoBlue == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_blue_message;
      TextView whatShouldIDoBlueMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoBlueMessage == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_crying_moving;
      TextView whatShouldIDoCryingMoving = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoCryingMoving == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_crying_moving_title;
      TextView whatShouldIDoCryingMovingTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoCryingMovingTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_elevation_cold_feet;
      TextView whatShouldIDoElevationColdFeet = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoElevationColdFeet == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_elevation_cold_feet_title;
      TextView whatShouldIDoElevationColdFeetTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoElevationColdFeetTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_feeding_burping;
      TextView whatShouldIDoFeedingBurping = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoFeedingBurping == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_feeding_burping_title;
      TextView whatShouldIDoFeedingBurpingTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoFeedingBurpingTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_illness;
      TextView whatShouldIDoIllness = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoIllness == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_illness_title;
      TextView whatShouldIDoIllnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoIllnessTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_periodic_breathing;
      TextView whatShouldIDoPeriodicBreathing = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoPeriodicBreathing == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_periodic_breathing_title;
      TextView whatShouldIDoPeriodicBreathingTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoPeriodicBreathingTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_red;
      TextView whatShouldIDoRed = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoRed == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_red_message;
      TextView whatShouldIDoRedMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoRedMessage == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_red_message2;
      TextView whatShouldIDoRedMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoRedMessage2 == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_sock_placement;
      TextView whatShouldIDoSockPlacement = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoSockPlacement == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_sock_placement_title;
      TextView whatShouldIDoSockPlacementTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoSockPlacementTitle == null) {
        break missingId;
      }

      id = R.id.what_should_i_do_yellow;
      TextView whatShouldIDoYellow = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoYellow == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local is non-null, so the constructor call below never
      // receives a null from this method.
      id = R.id.what_should_i_do_yellow_message;
      TextView whatShouldIDoYellowMessage = ViewBindings.findChildViewById(rootView, id);
      if (whatShouldIDoYellowMessage == null) {
        break missingId;
      }

      // Success path. The (RelativeLayout) cast is the only check on the root's own type and runs
      // after all lookups, so a root of another class fails with ClassCastException only once
      // every child has been found. The argument order mirrors the constructor, with
      // binding_nextBar passed in place of the raw nextBar view.
      return new SockV3EducationBinding((RelativeLayout) rootView, contentLayout, cryingMovingImage,
          elevationColdFeetImage, endSection1, endSection2, endSection3, endSectionBlue,
          endSectionYellow, feedingBurpingImage, feedingIllnessImage, flashingBlueTestSoundButton,
          flashingRedTestSoundButton, flashingYellowTestSoundButton, flashingYellowText,
          fullScreenMode, horizontalDividerLeft, horizontalDividerRight,
          icSockNotificationsFlashingBlue, icSockNotificationsFlashingRed,
          icSockNotificationsFlashingYellow, navigationBar, binding_nextBar, pageHeaderGradient,
          pageHeaderImage, pageMarker, pageMarkerText, pageTitleView, pageTitle,
          periodicBreathingImage, skipV3EducationPage, sockNotificationsFlashingAll,
          sockPlacementImage, sockV3EducationCheckBabyNote, sockV3EducationGettingNotification,
          sockV3EducationGettingNotificationMessage, sockV3EducationNotificationTypeBlue,
          sockV3EducationNotificationTypeRed, sockV3EducationNotificationTypeRedMessage,
          sockV3EducationNotificationsView, sockV3EducationSnoozeBaseNotification,
          sockV3EducationSnoozeNotification, sockV3EducationSnoozeNotificationExample,
          sockV3EducationSnoozeNotificationMessage, sockV3EducationTurnOffBase,
          sockV3EducationTurnOffMonitoring, sockV3EducationTurnOffMonitoringMessage,
          sockV3EducationWhatShouldIDoRedNotificationsNote, upNavigation, whatHappenedBlue,
          whatHappenedBlueMessage, whatHappenedHighHeartRate, whatHappenedHighHeartRateImage,
          whatHappenedHighHeartRateTitle, whatHappenedLowHeartRate, whatHappenedLowHeartRateImage,
          whatHappenedLowHeartRateTitle, whatHappenedLowOxygen, whatHappenedLowOxygenImage,
          whatHappenedLowOxygenTitle, whatHappenedRed, whatHappenedYellow,
          whatHappenedYellowMessage, whatShouldIDoBlue, whatShouldIDoBlueMessage,
          whatShouldIDoCryingMoving, whatShouldIDoCryingMovingTitle, whatShouldIDoElevationColdFeet,
          whatShouldIDoElevationColdFeetTitle, whatShouldIDoFeedingBurping,
          whatShouldIDoFeedingBurpingTitle, whatShouldIDoIllness, whatShouldIDoIllnessTitle,
          whatShouldIDoPeriodicBreathing, whatShouldIDoPeriodicBreathingTitle, whatShouldIDoRed,
          whatShouldIDoRedMessage, whatShouldIDoRedMessage2, whatShouldIDoSockPlacement,
          whatShouldIDoSockPlacementTitle, whatShouldIDoYellow, whatShouldIDoYellowMessage);
    }
    // Reached only through a break, with id holding the failed lookup's id. getResourceName
    // returns the full name in package:type/entry form, such as <package>:id/upNavigation. This
    // local shares its name with the block label, but Java keeps labels and variables in separate
    // namespaces, so the two do not interact.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException naming the first absent id. For example, if
    // only the lookup for R.id.what_happened_red returned null, the message reads Missing required
    // view with ID: <package>:id/what_happened_red.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
