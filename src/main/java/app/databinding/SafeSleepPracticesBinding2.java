/*
 * Holds references to the children of a LinearLayout-rooted view tree, one of which is wrapped in
 * its own nested binding. bind looks up each required child in order. For the nested block it
 * hands the found view to IndicationsBinding.bind, so the outer holder keeps a typed binding
 * rather than a bare View. The first missing child stops the search and is reported by resource
 * name. The root is cast and the holder built only after all lookups pass.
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

public final class SafeSleepPracticesBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissNavigation;

  /**
   * Built by IndicationsBinding.bind from the child found under R.id.indicationsAndUse; this
   * holder keeps that binding rather than the view.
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

  /**
   * Private, so bind is the only way to get an instance, and only after the nested binding was
   * built.
   */
  private SafeSleepPracticesBinding2(@NonNull LinearLayout rootView,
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
  public static SafeSleepPracticesBinding2 bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dismissNavigation;
      ImageButton dismissNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dismissNavigation == null) {
        break missingId;
      }

      id = R.id.indicationsAndUse;
      // Looked up as a plain View, since it is only passed on to IndicationsBinding.bind, which
      // accepts a View.
      View indicationsAndUse = ViewBindings.findChildViewById(rootView, id);
      if (indicationsAndUse == null) {
        break missingId;
      }
      // Runs only after the null check above, so IndicationsBinding.bind never receives null.
      // Anything it throws leaves bind before the remaining lookups run.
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

      // The nested binding is passed where the constructor expects it, in place of the raw view,
      // so callers never need to bind that block themselves.
      return new SafeSleepPracticesBinding2((LinearLayout) rootView, dismissNavigation,
          binding_indicationsAndUse, navigationBar, nextButton, pageNumberIndicator, pageTitle,
          safeSleepPracticesLayout, title, upNavigation);
    }
    // Example: if pageTitle is absent, id is R.id.pageTitle at the break. The lookups for
    // safeSleepPracticesLayout, title and upNavigation are skipped, and the message carries
    // pageTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
