/*
 * Collects ten views of a paged screen layout rooted in a LinearLayout. These include dismiss and
 * up navigation buttons, a navigation bar, a next button, a header image, a page number indicator,
 * two titles, a text section and a nested LinearLayout. bind resolves them by id in a fixed
 * sequence, casts the root and hands all of them to the private constructor. Any missing view
 * stops binding with an exception naming its id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class MoveAsNeededBinding implements ViewBinding {
  /**
   * A LinearLayout because bind casts the root to that type; moveAsNeededLayout is a separate
   * LinearLayout found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissNavigation;

  @NonNull
  public final TextView findingHomeSection3;

  @NonNull
  public final LinearLayout moveAsNeededLayout;

  /**
   * Held as a ConstraintLayout here; a layout that placed another view class under this id would
   * fail at lookup with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageView pageHeaderImage;

  @NonNull
  public final TextView pageNumberIndicator;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the only way to build an instance, and it runs only after every lookup has
   * returned a view.
   */
  private MoveAsNeededBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dismissNavigation, @NonNull TextView findingHomeSection3,
      @NonNull LinearLayout moveAsNeededLayout, @NonNull ConstraintLayout navigationBar,
      @NonNull MaterialButton nextButton, @NonNull ImageView pageHeaderImage,
      @NonNull TextView pageNumberIndicator, @NonNull TextView pageTitle, @NonNull TextView title,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.dismissNavigation = dismissNavigation;
    this.findingHomeSection3 = findingHomeSection3;
    this.moveAsNeededLayout = moveAsNeededLayout;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderImage = pageHeaderImage;
    this.pageNumberIndicator = pageNumberIndicator;
    this.pageTitle = pageTitle;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go in the order the fields are declared, each storing its id first. If both pageTitle
   * and upNavigation were missing, the exception would name pageTitle, because binding stops at
   * the first null.
   */
  @NonNull
  public static MoveAsNeededBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dismissNavigation;
      ImageButton dismissNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dismissNavigation == null) {
        break missingId;
      }

      id = R.id.findingHomeSection3;
      TextView findingHomeSection3 = ViewBindings.findChildViewById(rootView, id);
      if (findingHomeSection3 == null) {
        break missingId;
      }

      id = R.id.moveAsNeededLayout;
      LinearLayout moveAsNeededLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveAsNeededLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // The generic lookup is cast at this assignment, so the view under navigationBar must really
      // be a ConstraintLayout or a ConstraintLayout subclass.
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      ImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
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

      // This id comes from a different resource class than the rest, so the layout's title view
      // must use that class's title id to be found.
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

      // The root is cast only after all ten lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new MoveAsNeededBinding((LinearLayout) rootView, dismissNavigation,
          findingHomeSection3, moveAsNeededLayout, navigationBar, nextButton, pageHeaderImage,
          pageNumberIndicator, pageTitle, title, upNavigation);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
