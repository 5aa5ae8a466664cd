/*
 * Binds the purchase screen's button, scroll view and up-navigation controls, found under a
 * ConstraintLayout root that the caller has already inflated. bind looks up the four children in
 * order, throws on the first one missing, and then casts the root and builds the holder. The
 * references stay fixed after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class PurchaseDreamSockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton purchaseDreamSockButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final LinearLayout upNavigationLayout;

  /**
   * Private; only bind constructs instances, after each view has been found.
   */
  private PurchaseDreamSockBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton purchaseDreamSockButton, @NonNull ScrollView scrollView,
      @NonNull ImageButton upNavigation, @NonNull LinearLayout upNavigationLayout) {
    this.rootView = rootView;
    this.purchaseDreamSockButton = purchaseDreamSockButton;
    this.scrollView = scrollView;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDreamSockBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.purchaseDreamSockButton;
      MaterialButton purchaseDreamSockButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDreamSockButton == null) {
        break missingId;
      }

      // This one ID comes from a library's R class instead of the app's, so the scroll view in the
      // layout must carry the ID that class defines.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      LinearLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PurchaseDreamSockBinding((ConstraintLayout) rootView, purchaseDreamSockButton,
          scrollView, upNavigation, upNavigationLayout);
    }
    // Example: if upNavigation is absent, id is R.id.upNavigation at the break, and its full
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
