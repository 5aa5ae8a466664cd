/*
 * Binds a page layout rooted in a LinearLayout to eight typed child views plus a nested binding
 * for an included block. bind walks the ids in a fixed order and turns the included block's root
 * into an IndicationsBinding as soon as it is found. It stops at the first missing id with a
 * NullPointerException naming it. If all are present, it builds the object through the private
 * constructor, and getRoot then returns the original root view.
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

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class SafeSleepPracticesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissNavigation;

  /**
   * Holds the nested binding made from the included block's root view, not the raw view.
   */
  @NonNull
  public final IndicationsBinding indicationsAndUse;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageNumberIndicator;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout safeSleepPracticesLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  private SafeSleepPracticesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dismissNavigation, @NonNull IndicationsBinding indicationsAndUse,
      @NonNull ConstraintLayout navigationBar, @NonNull MaterialButton nextButton,
      @NonNull TextView pageNumberIndicator, @NonNull TextView pageTitle,
      @NonNull LinearLayout safeSleepPracticesLayout, @NonNull TextView title,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.dismissNavigation = dismissNavigation;
    this.indicationsAndUse = indicationsAndUse;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageNumberIndicator = pageNumberIndicator;
    this.pageTitle = pageTitle;
    this.safeSleepPracticesLayout = safeSleepPracticesLayout;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeSleepPracticesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Labeled block: any break skips construction and leaves id holding the lookup that failed,
    // for the error path below.
    missingId: {
      id = R.id.dismissNavigation;
      ImageButton dismissNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dismissNavigation == null) {
        break missingId;
      }

      id = R.id.indicationsAndUse;
      // Checked only for presence here; typed access to its contents comes from the nested binding
      // built next.
      View indicationsAndUse = ViewBindings.findChildViewById(rootView, id);
      if (indicationsAndUse == null) {
        break missingId;
      }
      // Runs second in the sequence, so the nested bind happens before navigationBar and every
      // later view is checked.
      IndicationsBinding binding_indicationsAndUse = IndicationsBinding.bind(indicationsAndUse);

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageNumberIndicator;
      TextView pageNumberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndicator == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.safeSleepPracticesLayout;
      LinearLayout safeSleepPracticesLayout = ViewBindings.findChildViewById(rootView, id);
      if (safeSleepPracticesLayout == null) {
        break missingId;
      }

      // This id alone is read from a different resource class than the module's own R.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and it is reached
      // only after all nine lookups succeed.
      return new SafeSleepPracticesBinding((LinearLayout) rootView, dismissNavigation,
          binding_indicationsAndUse, navigationBar, nextButton, pageNumberIndicator, pageTitle,
          safeSleepPracticesLayout, title, upNavigation);
    }
    // Example: if nextButton is absent, dismissNavigation, indicationsAndUse and navigationBar
    // were already resolved, and the message ends with nextButton's full resource name in
    // package:id/nextButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
