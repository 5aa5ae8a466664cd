/*
 * Holds typed references to the views of an alert-causes layout, so callers read fields instead of
 * searching the view tree. The only way to get an instance is the static bind method. It looks up
 * 21 child views by resource id under a given root and throws at the first one that is absent.
 * Otherwise it passes all of them to the private constructor. Callers inflate the layout
 * themselves and must pass a root that is a ConstraintLayout. Once built, every field points at a
 * view inside that one root and cannot be reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

/**
 * Implementing ViewBinding lets code written against any binding reach this screen's root through
 * getRoot without knowing the concrete class.
 */
public final class AlertCausesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  /**
   * The cause fields come in image and text pairs, three pairs in all. Each half is a separate
   * required view, so bind fails if either the image or the text of a pair is missing.
   */
  @NonNull
  public final ImageView causeHighBpmImage;

  @NonNull
  public final TextView causeHighBpmText;

  @NonNull
  public final ImageView causeLowBpmImage;

  @NonNull
  public final TextView causeLowBpmText;

  @NonNull
  public final ImageView causeLowOxygenSaturationImage;

  @NonNull
  public final TextView causeLowOxygenSaturationText;

  /**
   * Four more image and text pairs follow the same rule: both views of each pair must exist under
   * the root for bind to succeed.
   */
  @NonNull
  public final ImageView falseCauseColdFeetImage;

  @NonNull
  public final TextView falseCauseColdFeetText;

  @NonNull
  public final ImageView falseCauseCryingOrMovingImage;

  @NonNull
  public final TextView falseCauseCryingOrMovingText;

  @NonNull
  public final ImageView falseCauseFeedingBurpingImage;

  @NonNull
  public final TextView falseCauseFeedingBurpingText;

  @NonNull
  public final ImageView falseCausePlacementImage;

  @NonNull
  public final TextView falseCausePlacementText;

  /**
   * The four subtitle fields are independent TextViews. Each is looked up by its own id, and none
   * is derived from another.
   */
  @NonNull
  public final TextView subtitleHeader;

  @NonNull
  public final TextView subtitleHeaderWhatToDo;

  @NonNull
  public final TextView subtitleWhatHappened;

  @NonNull
  public final TextView subtitleWhatToDo;

  /**
   * Declared as MaterialButton, so the view found under this id must really be a MaterialButton.
   * Otherwise the assignment inside bind fails with a ClassCastException.
   */
  @NonNull
  public final MaterialButton testSoundButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only through bind. Parameters arrive in field order and are stored
   * without null checks, because bind returns early before reaching this constructor if any lookup
   * fails.
   */
  private AlertCausesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull ImageView causeHighBpmImage, @NonNull TextView causeHighBpmText,
      @NonNull ImageView causeLowBpmImage, @NonNull TextView causeLowBpmText,
      @NonNull ImageView causeLowOxygenSaturationImage,
      @NonNull TextView causeLowOxygenSaturationText,
      @NonNull ImageView falseCauseColdFeetImage, @NonNull TextView falseCauseColdFeetText,
      @NonNull ImageView falseCauseCryingOrMovingImage,
      @NonNull TextView falseCauseCryingOrMovingText,
      @NonNull ImageView falseCauseFeedingBurpingImage,
      @NonNull TextView falseCauseFeedingBurpingText,
      @NonNull ImageView falseCausePlacementImage, @NonNull TextView falseCausePlacementText,
      @NonNull TextView subtitleHeader, @NonNull TextView subtitleHeaderWhatToDo,
      @NonNull TextView subtitleWhatHappened, @NonNull TextView subtitleWhatToDo,
      @NonNull MaterialButton testSoundButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.causeHighBpmImage = causeHighBpmImage;
    this.causeHighBpmText = causeHighBpmText;
    this.causeLowBpmImage = causeLowBpmImage;
    this.causeLowBpmText = causeLowBpmText;
    this.causeLowOxygenSaturationImage = causeLowOxygenSaturationImage;
    this.causeLowOxygenSaturationText = causeLowOxygenSaturationText;
    this.falseCauseColdFeetImage = falseCauseColdFeetImage;
    this.falseCauseColdFeetText = falseCauseColdFeetText;
    this.falseCauseCryingOrMovingImage = falseCauseCryingOrMovingImage;
    this.falseCauseCryingOrMovingText = falseCauseCryingOrMovingText;
    this.falseCauseFeedingBurpingImage = falseCauseFeedingBurpingImage;
    this.falseCauseFeedingBurpingText = falseCauseFeedingBurpingText;
    this.falseCausePlacementImage = falseCausePlacementImage;
    this.falseCausePlacementText = falseCausePlacementText;
    this.subtitleHeader = subtitleHeader;
    this.subtitleHeaderWhatToDo = subtitleHeaderWhatToDo;
    this.subtitleWhatHappened = subtitleWhatHappened;
    this.subtitleWhatToDo = subtitleWhatToDo;
    this.testSoundButton = testSoundButton;
    this.title = title;
  }

  /**
   * Returns the same root that was passed to bind, already narrowed to ConstraintLayout so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child in a fixed order and builds the binding only if all 21 are found.
   * The first missing one ends the search, and its resource name goes into the exception.
   */
  @NonNull
  public static AlertCausesBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed, which the error path then reports.
    int id;
    // A break anywhere in this block skips the final return and lands on the error path below.
    // Leaving the block any other way is impossible because it ends in a return.
    missingId: {
      id = R.id.alertImage;
      // findChildViewById is generic, so the type check happens at this typed assignment. A view
      // with the right id but the wrong class throws a ClassCastException rather than being
      // treated as missing.
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are absent. For example, if
      // both causeLowBpmText and title are missing, the message names causeLowBpmText because it
      // is checked first.
      id = R.id.causeHighBpmImage;
      ImageView causeHighBpmImage = ViewBindings.findChildViewById(rootView, id);
      if (causeHighBpmImage == null) {
        break missingId;
      }

      id = R.id.causeHighBpmText;
      TextView causeHighBpmText = ViewBindings.findChildViewById(rootView, id);
      if (causeHighBpmText == null) {
        break missingId;
      }

      id = R.id.causeLowBpmImage;
      ImageView causeLowBpmImage = ViewBindings.findChildViewById(rootView, id);
      if (causeLowBpmImage == null) {
        break missingId;
      }

      id = R.id.causeLowBpmText;
      TextView causeLowBpmText = ViewBindings.findChildViewById(rootView, id);
      if (causeLowBpmText == null) {
        break missingId;
      }

      id = R.id.causeLowOxygenSaturationImage;
      ImageView causeLowOxygenSaturationImage = ViewBindings.findChildViewById(rootView, id);
      if (causeLowOxygenSaturationImage == null) {
        break missingId;
      }

      id = R.id.causeLowOxygenSaturationText;
      TextView causeLowOxygenSaturationText = ViewBindings.findChildViewById(rootView, id);
      if (causeLowOxygenSaturationText == null) {
        break missingId;
      }

      id = R.id.falseCauseColdFeetImage;
      ImageView falseCauseColdFeetImage = ViewBindings.findChildViewById(rootView, id);
      if (falseCauseColdFeetImage == null) {
        break missingId;
      }

      id = R.id.falseCauseColdFeetText;
      TextView falseCauseColdFeetText = ViewBindings.findChildViewById(rootView, id);
      if (falseCauseColdFeetText == null) {
        break missingId;
      }

      id = R.id.falseCauseCryingOrMovingImage;
      ImageView falseCauseCryingOrMovingImage = ViewBindings.findChildViewById(rootView, id);
      if (falseCauseCryingOrMovingImage == null) {
        break missingId;
      }

      id = R.id.falseCauseCryingOrMovingText;
      TextView falseCauseCryingOrMovingText = ViewBindings.findChildViewById(rootView, id);
      if (falseCauseCryingOrMovingText == null) {
        break missingId;
      }

      id = R.id.falseCauseFeedingBurpingImage;
      ImageView falseCauseFeedingBurpingImage = ViewBindings.findChildViewById(rootView, id);
      if (falseCauseFeedingBurpingImage == null) {
        break missingId;
      }

      id = R.id.falseCauseFeedingBurpingText;
      TextView falseCauseFeedingBurpingText = ViewBindings.findChildViewById(rootView, id);
      if (falseCauseFeedingBurpingText == null) {
        break missingId;
      }

      id = R.id.falseCausePlacementImage;
      ImageView falseCausePlacementImage = ViewBindings.findChildViewById(rootView, id);
      if (falseCausePlacementImage == null) {
        break missingId;
      }

      id = R.id.falseCausePlacementText;
      TextView falseCausePlacementText = ViewBindings.findChildViewById(rootView, id);
      if (falseCausePlacementText == null) {
        break missingId;
      }

      id = R.id.subtitleHeader;
      TextView subtitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader == null) {
        break missingId;
      }

      id = R.id.subtitleHeaderWhatToDo;
      TextView subtitleHeaderWhatToDo = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeaderWhatToDo == null) {
        break missingId;
      }

      id = R.id.subtitleWhatHappened;
      TextView subtitleWhatHappened = ViewBindings.findChildViewById(rootView, id);
      if (subtitleWhatHappened == null) {
        break missingId;
      }

      id = R.id.subtitleWhatToDo;
      TextView subtitleWhatToDo = ViewBindings.findChildViewById(rootView, id);
      if (subtitleWhatToDo == null) {
        break missingId;
      }

      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      // This id is read from another package's R class, unlike the other ids here. The search
      // still runs only under rootView.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of the wrong type throws a
      // ClassCastException here rather than the missing-view exception.
      return new AlertCausesBinding((ConstraintLayout) rootView, alertImage, causeHighBpmImage,
          causeHighBpmText, causeLowBpmImage, causeLowBpmText, causeLowOxygenSaturationImage,
          causeLowOxygenSaturationText, falseCauseColdFeetImage, falseCauseColdFeetText,
          falseCauseCryingOrMovingImage, falseCauseCryingOrMovingText,
          falseCauseFeedingBurpingImage, falseCauseFeedingBurpingText, falseCausePlacementImage,
          falseCausePlacementText, subtitleHeader, subtitleHeaderWhatToDo, subtitleWhatHappened,
          subtitleWhatToDo, testSoundButton, title);
    }
    // Turns the failing id into its full resource name of the form package:type/entry. If the id
    // is unknown to these resources, this call throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures are reported as an unchecked NullPointerException, so callers of bind need not
    // declare or catch anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
