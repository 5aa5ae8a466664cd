/*
 * Binds a status page that carries separate busy, success and failed layouts plus a content frame,
 * a navigation bar with next and up controls, a title and a retry button. bind looks up all eleven
 * children under a LinearLayout root in a fixed order. It either builds an instance with all of
 * them or throws a NullPointerException naming the first absent id. The binding only holds
 * references and changes none of the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class PageStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * busyLayout, successLayout and failedLayout are separate views, and nothing here sets their
   * visibility, so showing one state and hiding the others falls to the caller.
   */
  @NonNull
  public final LinearLayout busyLayout;

  /**
   * Frame for the page's own content, distinct from the three state layouts.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView failedInstructions;

  @NonNull
  public final LinearLayout failedLayout;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView successInstructions;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Only bind calls this, with every child already confirmed present.
   */
  private PageStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout busyLayout,
      @NonNull FrameLayout contentLayout, @NonNull TextView failedInstructions,
      @NonNull LinearLayout failedLayout, @NonNull ConstraintLayout navigationBar,
      @NonNull MaterialButton nextButton, @NonNull TextView pageTitle,
      @NonNull MaterialButton retryButton, @NonNull TextView successInstructions,
      @NonNull LinearLayout successLayout, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.busyLayout = busyLayout;
    this.contentLayout = contentLayout;
    this.failedInstructions = failedInstructions;
    this.failedLayout = failedLayout;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageTitle = pageTitle;
    this.retryButton = retryButton;
    this.successInstructions = successInstructions;
    this.successLayout = successLayout;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout; the cast comes after all eleven lookups, so a missing child
   * is reported before a wrong root type is.
   */
  @NonNull
  public static PageStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.busyLayout;
      LinearLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.failedInstructions;
      TextView failedInstructions = ViewBindings.findChildViewById(rootView, id);
      if (failedInstructions == null) {
        break missingId;
      }

      id = R.id.failedLayout;
      LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // Looked up as a ConstraintLayout; nextButton and upNavigation are found by separate
      // searches from the root rather than through this view.
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.successInstructions;
      TextView successInstructions = ViewBindings.findChildViewById(rootView, id);
      if (successInstructions == null) {
        break missingId;
      }

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      return new PageStatusBinding((LinearLayout) rootView, busyLayout, contentLayout,
          failedInstructions, failedLayout, navigationBar, nextButton, pageTitle, retryButton,
          successInstructions, successLayout, upNavigation);
    }
    // For example, a layout missing both retryButton and upNavigation reports retryButton, since
    // it is checked first and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
