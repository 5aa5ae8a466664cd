/*
 * Binds a page with a LinearLayout root to ten required children: four container layouts named
 * busy, content, error and success, three MaterialButtons, a title, a toolbar FrameLayout and an
 * up-navigation ImageButton. bind is the only factory. It finds each child by an id matching its
 * field name, in declaration order, and returns a complete binding or throws naming the first id
 * it could not find. The class only holds references; it sets no visibility, text or listener on
 * any of them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class StatefulPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so every instance comes from bind, which passes all ten views only after each one has
   * been found.
   */
  private StatefulPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout busyLayout,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout errorLayout,
      @NonNull MaterialButton helpButton, @NonNull MaterialButton nextButton,
      @NonNull TextView pageTitle, @NonNull MaterialButton retryButton,
      @NonNull LinearLayout successLayout, @NonNull FrameLayout toolbar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.busyLayout = busyLayout;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.helpButton = helpButton;
    this.nextButton = nextButton;
    this.pageTitle = pageTitle;
    this.retryButton = retryButton;
    this.successLayout = successLayout;
    this.toolbar = toolbar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each typed local relies on the found view being of that class. A view with the right id but
   * another class, say a plain Button under R.id.helpButton, makes the assignment throw
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static StatefulPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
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

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.helpButton;
      MaterialButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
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

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast runs last, after all ten lookups, so a wrong root type shows up only when
      // every child is present.
      return new StatefulPageBinding((LinearLayout) rootView, busyLayout, contentLayout, errorLayout,
          helpButton, nextButton, pageTitle, retryButton, successLayout, toolbar, upNavigation);
    }
    // For example, with pageTitle and toolbar both missing, the break at the pageTitle check
    // leaves id at R.id.pageTitle, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
