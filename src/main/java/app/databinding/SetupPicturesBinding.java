/*
 * Binds a layout rooted at a NotchConstraintLayout to typed fields. These cover text views, image
 * views, a FrameLayout, an up button inside a NotchFrameLayout, and a nested NextButtonBinding.
 * bind looks up each child by resource id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Only after all lookups succeed does it cast the root and
 * pass everything to the private constructor. getRoot returns that same root view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class SetupPicturesBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final FrameLayout navBar;

  /**
   * A nested binding rather than a view. It is created from the child with id next, so the field
   * name and the layout id differ, and that view's children are reached through this object.
   */
  @NonNull
  public final NextButtonBinding nextButton;

  @NonNull
  public final TextView owletCam;

  @NonNull
  public final AppCompatImageView owletCamPicture;

  @NonNull
  public final TextView powerAdapter;

  @NonNull
  public final AppCompatImageView powerAdapterPicture;

  @NonNull
  public final TextView smartCable;

  @NonNull
  public final AppCompatImageView smartCablePicture;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  @NonNull
  public final TextView waitToPair;

  @NonNull
  public final TextView wifiDetails;

  @NonNull
  public final AppCompatImageView wifiDetailsPicture;

  /**
   * Called only from bind, once each child has been found. Every instance therefore holds a
   * non-null reference in each field without this constructor checking anything itself.
   */
  private SetupPicturesBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull TextView addPictureTitle,
      @NonNull TextView monitoreeName, @NonNull FrameLayout navBar,
      @NonNull NextButtonBinding nextButton, @NonNull TextView owletCam,
      @NonNull AppCompatImageView owletCamPicture, @NonNull TextView powerAdapter,
      @NonNull AppCompatImageView powerAdapterPicture, @NonNull TextView smartCable,
      @NonNull AppCompatImageView smartCablePicture, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout, @NonNull TextView waitToPair,
      @NonNull TextView wifiDetails, @NonNull AppCompatImageView wifiDetailsPicture) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.addPictureTitle = addPictureTitle;
    this.monitoreeName = monitoreeName;
    this.navBar = navBar;
    this.nextButton = nextButton;
    this.owletCam = owletCam;
    this.owletCamPicture = owletCamPicture;
    this.powerAdapter = powerAdapter;
    this.powerAdapterPicture = powerAdapterPicture;
    this.smartCable = smartCable;
    this.smartCablePicture = smartCablePicture;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
    this.waitToPair = waitToPair;
    this.wifiDetails = wifiDetails;
    this.wifiDetailsPicture = wifiDetailsPicture;
  }

  /**
   * Returns the root typed as NotchConstraintLayout, which is possible because bind cast it to
   * that class before constructing the binding.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order shown, and the first failure ends the search. Example: if navBar is
   * missing, the three text lookups before it have already succeeded, NextButtonBinding.bind is
   * never called, and the message names navBar. A matching view of an incompatible class throws
   * ClassCastException instead.
   */
  @NonNull
  public static SetupPicturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block jumps past the return statement to the throw at its end. id
    // is left holding the value of the lookup that failed.
    missingId: {
      id = R.id.addPictureSubtitle;
      TextView addPictureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureSubtitle == null) {
        break missingId;
      }

      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.navBar;
      FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.next;
      // Fetched as plain View because it is not stored itself; it is passed to
      // NextButtonBinding.bind below.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // Exceptions from this nested bind escape directly and do not go through the missing-view
      // message built at the end of this method.
      NextButtonBinding nextButton = NextButtonBinding.bind(next);

      id = R.id.owletCam;
      TextView owletCam = ViewBindings.findChildViewById(rootView, id);
      if (owletCam == null) {
        break missingId;
      }

      id = R.id.owletCamPicture;
      AppCompatImageView owletCamPicture = ViewBindings.findChildViewById(rootView, id);
      if (owletCamPicture == null) {
        break missingId;
      }

      id = R.id.powerAdapter;
      TextView powerAdapter = ViewBindings.findChildViewById(rootView, id);
      if (powerAdapter == null) {
        break missingId;
      }

      id = R.id.powerAdapterPicture;
      AppCompatImageView powerAdapterPicture = ViewBindings.findChildViewById(rootView, id);
      if (powerAdapterPicture == null) {
        break missingId;
      }

      id = R.id.smartCable;
      TextView smartCable = ViewBindings.findChildViewById(rootView, id);
      if (smartCable == null) {
        break missingId;
      }

      id = R.id.smartCablePicture;
      AppCompatImageView smartCablePicture = ViewBindings.findChildViewById(rootView, id);
      if (smartCablePicture == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      // The generic lookup takes its type from this NotchFrameLayout variable, so the cast is
      // checked at this assignment.
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      id = R.id.waitToPair;
      TextView waitToPair = ViewBindings.findChildViewById(rootView, id);
      if (waitToPair == null) {
        break missingId;
      }

      id = R.id.wifiDetails;
      TextView wifiDetails = ViewBindings.findChildViewById(rootView, id);
      if (wifiDetails == null) {
        break missingId;
      }

      id = R.id.wifiDetailsPicture;
      AppCompatImageView wifiDetailsPicture = ViewBindings.findChildViewById(rootView, id);
      if (wifiDetailsPicture == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root of another class gives
      // ClassCastException, not the missing-view message.
      return new SetupPicturesBinding((NotchConstraintLayout) rootView, addPictureSubtitle,
          addPictureTitle, monitoreeName, navBar, nextButton, owletCam, owletCamPicture,
          powerAdapter, powerAdapterPicture, smartCable, smartCablePicture, upNavigation,
          upNavigationLayout, waitToPair, wifiDetails, wifiDetailsPicture);
    }
    // getResourceName converts the stored numeric id into its package:type/entry name, so the
    // exception names the absent view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
