/*
 * Binds a layout rooted in a LinearLayout to typed fields for a back button, title and message
 * text, a progress bar, a details text and an included navigation footer. bind searches the six
 * ids in that order and throws a NullPointerException naming the first one it cannot find. The
 * footer is bound inline while the binding is built, so its own lookups run only after every view
 * here has been found.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_sock_setup_ota_updating_v3: the base station's firmware update during setup.
 */
public final class FragmentSockSetupOtaUpdatingV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar updatingIndicator;

  @NonNull
  public final TextView updatingDetails;

  /**
   * A nested binding created from the footer include's root view, so footer controls are reached
   * through its fields.
   */
  @NonNull
  public final NavigationFooterBinding navigationFooter;

  private FragmentSockSetupOtaUpdatingV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ProgressBar updatingIndicator, @NonNull TextView updatingDetails, @NonNull NavigationFooterBinding navigationFooter) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.updatingIndicator = updatingIndicator;
    this.updatingDetails = updatingDetails;
    this.navigationFooter = navigationFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupOtaUpdatingV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.updatingIndicator;
      // Required like the text views. bind checks only that it exists, not its mode or progress.
      ProgressBar updatingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (updatingIndicator == null) {
        break missingId;
      }

      id = R.id.updatingDetails;
      TextView updatingDetails = ViewBindings.findChildViewById(rootView, id);
      if (updatingDetails == null) {
        break missingId;
      }

      id = R.id.navigationFooter;
      // Kept as a plain View here and passed to NavigationFooterBinding.bind inside the
      // constructor call below.
      View navigationFooter = ViewBindings.findChildViewById(rootView, id);
      if (navigationFooter == null) {
        break missingId;
      }

      // Java evaluates arguments left to right, so the LinearLayout cast runs first and
      // NavigationFooterBinding.bind runs before the constructor. An exception from either leaves
      // no binding built.
      return new FragmentSockSetupOtaUpdatingV3Binding((LinearLayout) rootView, backButton, titleText, messageText, updatingIndicator, updatingDetails, NavigationFooterBinding.bind(navigationFooter));
    }
    // Only break statements reach here, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
