/*
 * Wraps an already inflated battery info view tree, with a ScrollView root, in an object whose
 * final fields point straight at its required children. bind is the only way to build one. It
 * finds each child by id under the given root, wraps the close button's view in a nested
 * ImageButtonBinding, and either returns a complete instance or throws naming the first id it
 * failed to find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.InfoScreenButton;
import com.galbelia.sleep.R;

public final class BatteryInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView batteryLevelDescription;

  @NonNull
  public final InfoScreenButton learnAboutButton;

  /**
   * Holds a nested binding built over the close button's view, not the view itself, so that view's
   * own children are reached through this object.
   */
  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  /**
   * Private, so every instance comes from bind, which reaches this call only after every lookup
   * has returned non-null.
   */
  private BatteryInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView batteryLevelDescription, @NonNull InfoScreenButton learnAboutButton,
      @NonNull ImageButtonBinding closeButton, @NonNull TextView headerStatus,
      @NonNull LinearLayout linksContainer) {
    this.rootView = rootView;
    this.batteryLevelDescription = batteryLevelDescription;
    this.learnAboutButton = learnAboutButton;
    this.closeButton = closeButton;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ScrollView, or the cast in the return throws ClassCastException, and only
   * after every lookup has already succeeded.
   */
  @NonNull
  public static BatteryInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.batteryLevelDescription;
      TextView batteryLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelDescription == null) {
        break missingId;
      }

      id = R.id.buttonLearnAboutBattery;
      InfoScreenButton learnAboutButton = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      return new BatteryInfoBinding((ScrollView) rootView, batteryLevelDescription,
          learnAboutButton, binding_closeButton, headerStatus, linksContainer);
    }
    // Only the first missing child is reported: with both headerStatus and linksContainer absent,
    // the break at the headerStatus check leaves id at R.id.headerStatus, and the message names
    // that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
