/*
 * Holds typed references to the child views of one readings screen layout, so callers can reach
 * them without repeated lookups. The static bind method is the only way to build an instance. It
 * looks up each required child by resource ID under a given root view, in a fixed order, and stops
 * at the first one it cannot find. If all are found, it passes them and the root, cast to
 * NotchConstraintLayout, to the private constructor, which stores them in final public fields;
 * getRoot then returns that root. If any is missing, bind throws a NullPointerException naming the
 * resource of the first missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

/**
 * Every field is final and set once in the constructor, so a view swapped into the hierarchy later
 * is not reflected here; a fresh bind call is needed to pick it up.
 */
public final class ReadingsLayoutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot, which returns this
   * narrower NotchConstraintLayout type rather than a plain View.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Bound from R.id.age rather than an ID matching the field name, so search the layout for that
   * ID when changing this view.
   */
  @NonNull
  public final TextView ageText;

  /**
   * Bound from R.id.awakeHR; the Text suffix exists only on the field.
   */
  @NonNull
  public final TextView awakeHRText;

  @NonNull
  public final TextView coldFeetText;

  @NonNull
  public final TextView cryMovingText;

  @NonNull
  public final TextView feedingBurpingText;

  /**
   * The first to fourth range and age fields form four parallel sets (awake range, sleeping range,
   * sleeping ages, waking ages), each bound separately. Adding a fifth row needs a field, a
   * constructor parameter, a lookup in bind and an argument in the constructor call.
   */
  @NonNull
  public final TextView firstAwakeHRRange;

  /**
   * Typed as plain View because bind does not cast it, so the layout may put any view type under
   * this ID; the same holds for secondDivider and thirdDivider.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView firstSleepingHRRange;

  @NonNull
  public final TextView firstSleepingHRRangeAges;

  @NonNull
  public final TextView firstWakingHRRangeAges;

  @NonNull
  public final TextView fourthAwakeHRRange;

  @NonNull
  public final TextView fourthSleepingHRRange;

  @NonNull
  public final TextView fourthSleepingHRRangeAges;

  @NonNull
  public final TextView fourthWakingHRRangeAges;

  @NonNull
  public final ImageView gettingQualityReadingsIcon;

  /**
   * Bound from R.id.healthyO2; the field name adds a Text suffix the ID does not have.
   */
  @NonNull
  public final TextView healthyO2Text;

  @NonNull
  public final TextView heartRateContent;

  @NonNull
  public final TextView heartRateTopic;

  @NonNull
  public final ImageView heartRateTopicIcon;

  @NonNull
  public final TextView liveHealthReadingsInfoTitle;

  /**
   * bind casts this lookup to LottieAnimationView, so if the layout puts another view type under
   * R.id.movementCardPreview the cast throws ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LottieAnimationView movementCardPreview;

  @NonNull
  public final TextView movementContent;

  @NonNull
  public final TextView movementReadingQualityContent;

  @NonNull
  public final TextView movementTopic;

  /**
   * Bound from R.id.normalO2table with a lower-case t, while the field uses an upper-case T;
   * resource names are case-sensitive, so match the layout's spelling, not the field's.
   */
  @NonNull
  public final android.widget.TableLayout normalO2Table;

  /**
   * Bound from R.id.normalOxygenLevelTv; the field swaps the Tv suffix for Text.
   */
  @NonNull
  public final TextView normalOxygenLevelText;

  /**
   * The fully qualified android.widget.TableLayout names the same class as the imported
   * TableLayout; the two spellings are interchangeable.
   */
  @NonNull
  public final android.widget.TableLayout normalSleepingPulseRateTable;

  @NonNull
  public final android.widget.TableLayout normalWakingPulseRateTable;

  @NonNull
  public final TextView o2AgeRanges;

  /**
   * Bound from R.id.o2percentages, whose lower-case p differs from this field's spelling.
   */
  @NonNull
  public final TextView o2Percentages;

  @NonNull
  public final TextView oxygenContent;

  @NonNull
  public final TextView oxygenTopic;

  @NonNull
  public final ImageView oxygenTopicIcon;

  @NonNull
  public final TextView qualityReadingsContent;

  @NonNull
  public final ImageView readingsCryIcon;

  @NonNull
  public final ImageView readingsFeedingBurpingIcon;

  @NonNull
  public final ImageView readingsFootIcon;

  @NonNull
  public final ImageView readingsSockPlacementIcon;

  @NonNull
  public final TextView readingsTopic;

  @NonNull
  public final TextView secondAwakeHRRange;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView secondSleepingHRRange;

  @NonNull
  public final TextView secondSleepingHRRangeAges;

  @NonNull
  public final TextView secondWakingHRRangeAges;

  @NonNull
  public final ImageView sleepZzzIcon;

  /**
   * Bound from R.id.sleepingHR; the Text suffix is only on the field.
   */
  @NonNull
  public final TextView sleepingHRText;

  /**
   * Bound from R.id.sleepingHRAge; the Text suffix is only on the field.
   */
  @NonNull
  public final TextView sleepingHRAgeText;

  @NonNull
  public final TextView sleepingHeartRateLevels;

  @NonNull
  public final TextView sockPlacementText;

  @NonNull
  public final ImageView sunIcon;

  @NonNull
  public final TextView thirdAwakeHRRange;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView thirdSleepingHRRange;

  @NonNull
  public final TextView thirdSleepingHRRangeAges;

  @NonNull
  public final TextView thirdWakingHRRangeAges;

  /**
   * Bound from R.id.upNavigation; the Button suffix is only on the field.
   */
  @NonNull
  public final ImageButton upNavigationButton;

  /**
   * The up button's container is looked up by its own ID, not taken from the button's parent, so
   * the two lookups are independent and both must succeed.
   */
  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  @NonNull
  public final TextView wakingHRAge;

  @NonNull
  public final TextView wakingHRLevels;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument order in bind's constructor call exactly; since
   * many parameters share the TextView type, a swap still compiles and silently binds the wrong
   * view to a field.
   */
  private ReadingsLayoutBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView ageText, @NonNull TextView awakeHRText, @NonNull TextView coldFeetText,
      @NonNull TextView cryMovingText, @NonNull TextView feedingBurpingText,
      @NonNull TextView firstAwakeHRRange, @NonNull View firstDivider,
      @NonNull TextView firstSleepingHRRange, @NonNull TextView firstSleepingHRRangeAges,
      @NonNull TextView firstWakingHRRangeAges, @NonNull TextView fourthAwakeHRRange,
      @NonNull TextView fourthSleepingHRRange, @NonNull TextView fourthSleepingHRRangeAges,
      @NonNull TextView fourthWakingHRRangeAges, @NonNull ImageView gettingQualityReadingsIcon,
      @NonNull TextView healthyO2Text, @NonNull TextView heartRateContent,
      @NonNull TextView heartRateTopic, @NonNull ImageView heartRateTopicIcon,
      @NonNull TextView liveHealthReadingsInfoTitle,
      @NonNull LottieAnimationView movementCardPreview, @NonNull TextView movementContent,
      @NonNull TextView movementReadingQualityContent, @NonNull TextView movementTopic,
      @NonNull android.widget.TableLayout normalO2Table, @NonNull TextView normalOxygenLevelText,
      @NonNull android.widget.TableLayout normalSleepingPulseRateTable,
      @NonNull android.widget.TableLayout normalWakingPulseRateTable,
      @NonNull TextView o2AgeRanges, @NonNull TextView o2Percentages,
      @NonNull TextView oxygenContent, @NonNull TextView oxygenTopic,
      @NonNull ImageView oxygenTopicIcon, @NonNull TextView qualityReadingsContent,
      @NonNull ImageView readingsCryIcon, @NonNull ImageView readingsFeedingBurpingIcon,
      @NonNull ImageView readingsFootIcon, @NonNull ImageView readingsSockPlacementIcon,
      @NonNull TextView readingsTopic, @NonNull TextView secondAwakeHRRange,
      @NonNull View secondDivider, @NonNull TextView secondSleepingHRRange,
      @NonNull TextView secondSleepingHRRangeAges, @NonNull TextView secondWakingHRRangeAges,
      @NonNull ImageView sleepZzzIcon, @NonNull TextView sleepingHRText,
      @NonNull TextView sleepingHRAgeText, @NonNull TextView sleepingHeartRateLevels,
      @NonNull TextView sockPlacementText, @NonNull ImageView sunIcon,
      @NonNull TextView thirdAwakeHRRange, @NonNull View thirdDivider,
      @NonNull TextView thirdSleepingHRRange, @NonNull TextView thirdSleepingHRRangeAges,
      @NonNull TextView thirdWakingHRRangeAges, @NonNull ImageButton upNavigationButton,
      @NonNull NotchFrameLayout upNavigationLayout, @NonNull TextView wakingHRAge,
      @NonNull TextView wakingHRLevels) {
    // Plain assignments with no checks; the non-null guarantee on each field rests wholly on bind
    // having tested every lookup first.
    this.rootView = rootView;
    this.ageText = ageText;
    this.awakeHRText = awakeHRText;
    this.coldFeetText = coldFeetText;
    this.cryMovingText = cryMovingText;
    this.feedingBurpingText = feedingBurpingText;
    this.firstAwakeHRRange = firstAwakeHRRange;
    this.firstDivider = firstDivider;
    this.firstSleepingHRRange = firstSleepingHRRange;
    this.firstSleepingHRRangeAges = firstSleepingHRRangeAges;
    this.firstWakingHRRangeAges = firstWakingHRRangeAges;
    this.fourthAwakeHRRange = fourthAwakeHRRange;
    this.fourthSleepingHRRange = fourthSleepingHRRange;
    this.fourthSleepingHRRangeAges = fourthSleepingHRRangeAges;
    this.fourthWakingHRRangeAges = fourthWakingHRRangeAges;
    this.gettingQualityReadingsIcon = gettingQualityReadingsIcon;
    this.healthyO2Text = healthyO2Text;
    this.heartRateContent = heartRateContent;
    this.heartRateTopic = heartRateTopic;
    this.heartRateTopicIcon = heartRateTopicIcon;
    this.liveHealthReadingsInfoTitle = liveHealthReadingsInfoTitle;
    this.movementCardPreview = movementCardPreview;
    this.movementContent = movementContent;
    this.movementReadingQualityContent = movementReadingQualityContent;
    this.movementTopic = movementTopic;
    this.normalO2Table = normalO2Table;
    this.normalOxygenLevelText = normalOxygenLevelText;
    this.normalSleepingPulseRateTable = normalSleepingPulseRateTable;
    this.normalWakingPulseRateTable = normalWakingPulseRateTable;
    this.o2AgeRanges = o2AgeRanges;
    this.o2Percentages = o2Percentages;
    this.oxygenContent = oxygenContent;
    this.oxygenTopic = oxygenTopic;
    this.oxygenTopicIcon = oxygenTopicIcon;
    this.qualityReadingsContent = qualityReadingsContent;
    this.readingsCryIcon = readingsCryIcon;
    this.readingsFeedingBurpingIcon = readingsFeedingBurpingIcon;
    this.readingsFootIcon = readingsFootIcon;
    this.readingsSockPlacementIcon = readingsSockPlacementIcon;
    this.readingsTopic = readingsTopic;
    this.secondAwakeHRRange = secondAwakeHRRange;
    this.secondDivider = secondDivider;
    this.secondSleepingHRRange = secondSleepingHRRange;
    this.secondSleepingHRRangeAges = secondSleepingHRRangeAges;
    this.secondWakingHRRangeAges = secondWakingHRRangeAges;
    this.sleepZzzIcon = sleepZzzIcon;
    this.sleepingHRText = sleepingHRText;
    this.sleepingHRAgeText = sleepingHRAgeText;
    this.sleepingHeartRateLevels = sleepingHeartRateLevels;
    this.sockPlacementText = sockPlacementText;
    this.sunIcon = sunIcon;
    this.thirdAwakeHRRange = thirdAwakeHRRange;
    this.thirdDivider = thirdDivider;
    this.thirdSleepingHRRange = thirdSleepingHRRange;
    this.thirdSleepingHRRangeAges = thirdSleepingHRRangeAges;
    this.thirdWakingHRRangeAges = thirdWakingHRRangeAges;
    this.upNavigationButton = upNavigationButton;
    this.upNavigationLayout = upNavigationLayout;
    this.wakingHRAge = wakingHRAge;
    this.wakingHRLevels = wakingHRLevels;
  }

  /**
   * Satisfies ViewBinding with a covariant return type, so callers get the NotchConstraintLayout
   * without casting; since rootView is final, every call returns the same instance.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child under rootView by ID and returns a binding only when all are
   * present. Lookups run in the order written, so when several views are absent, the exception
   * names the first one in this sequence. rootView must itself be a NotchConstraintLayout;
   * otherwise the final cast throws ClassCastException, and only after every child lookup has
   * succeeded.
   */
  @NonNull
  public static ReadingsLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value, the ID being looked up when a
    // check fails, survives the break and can be named in the exception.
    int id;
    // Labelled block used as a forward jump: any failed lookup breaks out past the return,
    // straight to the exception code, without a flag or nested ifs.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has the ID. Example: if R.id.age is found but R.id.awakeHR is not, the break at the
      // second check leaves id equal to R.id.awakeHR, and the exception reports that resource's
      // name.
      id = R.id.age;
      // The cast runs before the null check; a null result casts without error, while a non-null
      // view of an incompatible type throws ClassCastException here instead of reaching the
      // missing-view path.
      TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.awakeHR;
      TextView awakeHRText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (awakeHRText == null) {
        break missingId;
      }

      id = R.id.coldFeetText;
      TextView coldFeetText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coldFeetText == null) {
        break missingId;
      }

      id = R.id.cryMovingText;
      TextView cryMovingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cryMovingText == null) {
        break missingId;
      }

      id = R.id.feedingBurpingText;
      TextView feedingBurpingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedingBurpingText == null) {
        break missingId;
      }

      id = R.id.firstAwakeHRRange;
      TextView firstAwakeHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstAwakeHRRange == null) {
        break missingId;
      }

      // No cast for the dividers, so only presence is checked here, not type.
      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.firstSleepingHRRange;
      TextView firstSleepingHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.firstSleepingHRRangeAges;
      TextView firstSleepingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.firstWakingHRRangeAges;
      TextView firstWakingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.fourthAwakeHRRange;
      TextView fourthAwakeHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.fourthSleepingHRRange;
      TextView fourthSleepingHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.fourthSleepingHRRangeAges;
      TextView fourthSleepingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.fourthWakingHRRangeAges;
      TextView fourthWakingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.gettingQualityReadingsIcon;
      ImageView gettingQualityReadingsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gettingQualityReadingsIcon == null) {
        break missingId;
      }

      id = R.id.healthyO2;
      TextView healthyO2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (healthyO2Text == null) {
        break missingId;
      }

      id = R.id.heartRateContent;
      TextView heartRateContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heartRateContent == null) {
        break missingId;
      }

      id = R.id.heartRateTopic;
      TextView heartRateTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heartRateTopic == null) {
        break missingId;
      }

      id = R.id.heartRateTopicIcon;
      ImageView heartRateTopicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heartRateTopicIcon == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsInfoTitle;
      TextView liveHealthReadingsInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsInfoTitle == null) {
        break missingId;
      }

      // The only lookup cast to a third-party view class; the layout must declare this ID on a
      // LottieAnimationView or a subclass of it.
      id = R.id.movementCardPreview;
      LottieAnimationView movementCardPreview = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (movementCardPreview == null) {
        break missingId;
      }

      id = R.id.movementContent;
      TextView movementContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movementContent == null) {
        break missingId;
      }

      id = R.id.movementReadingQualityContent;
      TextView movementReadingQualityContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movementReadingQualityContent == null) {
        break missingId;
      }

      id = R.id.movementTopic;
      TextView movementTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (movementTopic == null) {
        break missingId;
      }

      // R.id.normalO2table must keep the layout's exact spelling; a mismatch fails at compile time
      // because the R field would not exist.
      id = R.id.normalO2table;
      android.widget.TableLayout normalO2Table = (android.widget.TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalO2Table == null) {
        break missingId;
      }

      id = R.id.normalOxygenLevelTv;
      TextView normalOxygenLevelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalOxygenLevelText == null) {
        break missingId;
      }

      id = R.id.normalSleepingPulseRateTable;
      android.widget.TableLayout normalSleepingPulseRateTable = (android.widget.TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalSleepingPulseRateTable == null) {
        break missingId;
      }

      id = R.id.normalWakingPulseRateTable;
      android.widget.TableLayout normalWakingPulseRateTable = (android.widget.TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalWakingPulseRateTable == null) {
        break missingId;
      }

      id = R.id.o2AgeRanges;
      TextView o2AgeRanges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (o2AgeRanges == null) {
        break missingId;
      }

      id = R.id.o2percentages;
      TextView o2Percentages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (o2Percentages == null) {
        break missingId;
      }

      id = R.id.oxygenContent;
      TextView oxygenContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oxygenContent == null) {
        break missingId;
      }

      id = R.id.oxygenTopic;
      TextView oxygenTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oxygenTopic == null) {
        break missingId;
      }

      id = R.id.oxygenTopicIcon;
      ImageView oxygenTopicIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oxygenTopicIcon == null) {
        break missingId;
      }

      id = R.id.qualityReadingsContent;
      TextView qualityReadingsContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qualityReadingsContent == null) {
        break missingId;
      }

      id = R.id.readingsCryIcon;
      ImageView readingsCryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingsCryIcon == null) {
        break missingId;
      }

      id = R.id.readingsFeedingBurpingIcon;
      ImageView readingsFeedingBurpingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingsFeedingBurpingIcon == null) {
        break missingId;
      }

      id = R.id.readingsFootIcon;
      ImageView readingsFootIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingsFootIcon == null) {
        break missingId;
      }

      id = R.id.readingsSockPlacementIcon;
      ImageView readingsSockPlacementIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingsSockPlacementIcon == null) {
        break missingId;
      }

      id = R.id.readingsTopic;
      TextView readingsTopic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readingsTopic == null) {
        break missingId;
      }

      id = R.id.secondAwakeHRRange;
      TextView secondAwakeHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.secondSleepingHRRange;
      TextView secondSleepingHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.secondSleepingHRRangeAges;
      TextView secondSleepingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.secondWakingHRRangeAges;
      TextView secondWakingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondWakingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.sleepZzzIcon;
      ImageView sleepZzzIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sleepZzzIcon == null) {
        break missingId;
      }

      id = R.id.sleepingHR;
      TextView sleepingHRText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepingHRText == null) {
        break missingId;
      }

      id = R.id.sleepingHRAge;
      TextView sleepingHRAgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepingHRAgeText == null) {
        break missingId;
      }

      id = R.id.sleepingHeartRateLevels;
      TextView sleepingHeartRateLevels = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepingHeartRateLevels == null) {
        break missingId;
      }

      id = R.id.sockPlacementText;
      TextView sockPlacementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sockPlacementText == null) {
        break missingId;
      }

      id = R.id.sunIcon;
      ImageView sunIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sunIcon == null) {
        break missingId;
      }

      id = R.id.thirdAwakeHRRange;
      TextView thirdAwakeHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdAwakeHRRange == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.thirdSleepingHRRange;
      TextView thirdSleepingHRRange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdSleepingHRRange == null) {
        break missingId;
      }

      id = R.id.thirdSleepingHRRangeAges;
      TextView thirdSleepingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdSleepingHRRangeAges == null) {
        break missingId;
      }

      id = R.id.thirdWakingHRRangeAges;
      TextView thirdWakingHRRangeAges = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdWakingHRRangeAges == null) {
        break missingId;
      }

      // The button and its container (next lookup) are both required; removing the container from
      // the layout makes bind throw even if the button remains.
      id = R.id.upNavigation;
      ImageButton upNavigationButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (upNavigationButton == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = (NotchFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      id = R.id.wakingHRAge;
      TextView wakingHRAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wakingHRAge == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required view was found and the
      // constructor call below can run.
      id = R.id.wakingHRLevels;
      TextView wakingHRLevels = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wakingHRLevels == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast is the one type assumption made
      // about rootView itself, and it is not checked beforehand.
      return new ReadingsLayoutBinding((NotchConstraintLayout) rootView, ageText, awakeHRText,
          coldFeetText, cryMovingText, feedingBurpingText, firstAwakeHRRange, firstDivider,
          firstSleepingHRRange, firstSleepingHRRangeAges, firstWakingHRRangeAges,
          fourthAwakeHRRange, fourthSleepingHRRange, fourthSleepingHRRangeAges,
          fourthWakingHRRangeAges, gettingQualityReadingsIcon, healthyO2Text, heartRateContent,
          heartRateTopic, heartRateTopicIcon, liveHealthReadingsInfoTitle, movementCardPreview,
          movementContent, movementReadingQualityContent, movementTopic, normalO2Table,
          normalOxygenLevelText, normalSleepingPulseRateTable, normalWakingPulseRateTable,
          o2AgeRanges, o2Percentages, oxygenContent, oxygenTopic, oxygenTopicIcon,
          qualityReadingsContent, readingsCryIcon, readingsFeedingBurpingIcon, readingsFootIcon,
          readingsSockPlacementIcon, readingsTopic, secondAwakeHRRange, secondDivider,
          secondSleepingHRRange, secondSleepingHRRangeAges, secondWakingHRRangeAges, sleepZzzIcon,
          sleepingHRText, sleepingHRAgeText, sleepingHeartRateLevels, sockPlacementText, sunIcon,
          thirdAwakeHRRange, thirdDivider, thirdSleepingHRRange, thirdSleepingHRRangeAges,
          thirdWakingHRRangeAges, upNavigationButton, upNavigationLayout, wakingHRAge, wakingHRLevels);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null.
    // getResourceName gives the full name in package:type/entry form, which points the message at
    // the layout entry; it throws Resources.NotFoundException if id names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the only way to obtain a binding is with every view
    // present, and callers need no null checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
