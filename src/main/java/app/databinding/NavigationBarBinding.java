/*
 * Binds a navigation-bar layout, whose root is a LinearLayout, to typed fields for its buttons,
 * header image, text views and an inner ConstraintLayout. bind is the only factory: it looks up
 * eight children in a fixed order, stops at the first one missing, and throws with that id's
 * resource name. Otherwise it casts the root and passes everything to the private constructor,
 * after which the fields never change.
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

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton contactCustomerSupportButton;

  @NonNull
  public final ImageButton dismissNavigation;

  /**
   * A ConstraintLayout found as a child by id, distinct from the LinearLayout root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView pageHeaderImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView replaceSensorBulletPointsDescription;

  @NonNull
  public final TextView sectionHeaderTitle;

  /**
   * Looked up with an id from another package's R class. Like every other field, it must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextView title;

  private NavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton contactCustomerSupportButton,
      @NonNull ImageButton dismissNavigation, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView pageHeaderImage, @NonNull TextView pageTitle,
      @NonNull TextView replaceSensorBulletPointsDescription, @NonNull TextView sectionHeaderTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contactCustomerSupportButton = contactCustomerSupportButton;
    this.dismissNavigation = dismissNavigation;
    this.navigationBar = navigationBar;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.replaceSensorBulletPointsDescription = replaceSensorBulletPointsDescription;
    this.sectionHeaderTitle = sectionHeaderTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only if all eight children are present and each has the declared class. A
   * wrong class throws a ClassCastException at the typed assignment rather than counting as
   * missing.
   */
  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere inside jumps to the error path with id set to the failed lookup. The
    // block's only normal exit is the return.
    missingId: {
      // Lookup order fixes which id is reported. If both pageTitle and title are absent, pageTitle
      // is named because it comes first.
      id = R.id.contactCustomerSupportButton;
      MaterialButton contactCustomerSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomerSupportButton == null) {
        break missingId;
      }

      id = R.id.dismissNavigation;
      ImageButton dismissNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dismissNavigation == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      ImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.replaceSensorBulletPointsDescription;
      TextView replaceSensorBulletPointsDescription = ViewBindings.findChildViewById(rootView, id);
      if (replaceSensorBulletPointsDescription == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTitle;
      TextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from another package's R class. The search still
      // covers only the children of rootView.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with a ClassCastException after
      // all lookups succeeded.
      return new NavigationBarBinding((LinearLayout) rootView, contactCustomerSupportButton,
          dismissNavigation, navigationBar, pageHeaderImage, pageTitle,
          replaceSensorBulletPointsDescription, sectionHeaderTitle, title);
    }
    // Converts the failing id to its full resource name for the message. getResourceName itself
    // throws if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
