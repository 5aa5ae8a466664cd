/*
 * Holds typed references to the views of a health-notification screen whose root is a
 * LinearLayout, so callers reach each widget through a final field instead of repeated lookups.
 * The static bind method is the only way to build an instance. It looks up fifteen required
 * descendants in a fixed order, binds the included avatar section through AvatarLayoutBinding, and
 * passes everything to the private constructor. Any missing view aborts the whole bind with a
 * NullPointerException that names the first absent resource id, so a caller never gets a partly
 * filled binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class HealthNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view found under the avatarLayout id, kept instead of that
   * view itself.
   */
  @NonNull
  public final AvatarLayoutBinding avatarLayout;

  @NonNull
  public final LinearLayout busyLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final MaterialButton enableHealthNotificationButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorSuggestions;

  @NonNull
  public final FrameLayout notchFrameLayout;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final MaterialButton practiceAlarmButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final FrameLayout viewFlipper;

  /**
   * Parameters are positional and several share a type (three MaterialButtons, three
   * LinearLayouts, three TextViews). Swapping two of them in the call from bind still compiles but
   * wires fields to the wrong widgets.
   */
  private HealthNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarLayoutBinding avatarLayout, @NonNull LinearLayout busyLayout,
      @NonNull Button cancelButton, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentTitle,
      @NonNull MaterialButton enableHealthNotificationButton, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorSuggestions, @NonNull FrameLayout notchFrameLayout,
      @NonNull TextView pageTitle, @NonNull MaterialButton practiceAlarmButton,
      @NonNull MaterialButton tryAgainButton, @NonNull ImageButton upNavigation,
      @NonNull FrameLayout viewFlipper) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.busyLayout = busyLayout;
    this.cancelButton = cancelButton;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.enableHealthNotificationButton = enableHealthNotificationButton;
    this.errorLayout = errorLayout;
    this.errorSuggestions = errorSuggestions;
    this.notchFrameLayout = notchFrameLayout;
    this.pageTitle = pageTitle;
    this.practiceAlarmButton = practiceAlarmButton;
    this.tryAgainButton = tryAgainButton;
    this.upNavigation = upNavigation;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed as LinearLayout instead of View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so when a break leaves the labeled block, id is exactly
   * the one that was not found. findChildViewById searches the children of rootView and their
   * subtrees, never rootView itself. It returns null when rootView is not a ViewGroup, in which
   * case the first lookup already fails.
   */
  @NonNull
  public static HealthNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarLayout;
      // The include is resolved as a plain View and handed to AvatarLayoutBinding.bind right away.
      // An exception from that nested bind propagates before any later id is checked.
      View avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }
      AvatarLayoutBinding binding_avatarLayout = AvatarLayoutBinding.bind(avatarLayout);

      id = R.id.busyLayout;
      // The lookup is generic and the result type comes from the assignment. A view with this id
      // but of another class fails with ClassCastException here rather than taking the missing-id
      // path.
      LinearLayout busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.enableHealthNotificationButton;
      MaterialButton enableHealthNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (enableHealthNotificationButton == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorSuggestions;
      TextView errorSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (errorSuggestions == null) {
        break missingId;
      }

      id = R.id.notchFrameLayout;
      FrameLayout notchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (notchFrameLayout == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.practiceAlarmButton;
      MaterialButton practiceAlarmButton = ViewBindings.findChildViewById(rootView, id);
      if (practiceAlarmButton == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      FrameLayout viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root cast happens only after every lookup passed; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new HealthNotificationBinding((LinearLayout) rootView, binding_avatarLayout, busyLayout,
          cancelButton, contentImage, contentLayout, contentTitle, enableHealthNotificationButton,
          errorLayout, errorSuggestions, notchFrameLayout, pageTitle, practiceAlarmButton,
          tryAgainButton, upNavigation, viewFlipper);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
