/*
 * Binds a layout rooted in a NotchConstraintLayout to six typed child views and a nested binding
 * for an included next-button bar. bind resolves the ids one after another, in the same order as
 * the constructor's parameters. It wraps the included bar through NextButtonBinding.bind as soon
 * as that view is found. The first absent id ends the sequence with a NullPointerException
 * carrying its resource name. Callers bind once to an inflated view and then use the public fields
 * and getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class PressSmallBaseButtonBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView ifNothingHappensTextView;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * Holds the binding built from the included bar's root view, not that view itself.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView pressSmallBaseButtonImageView;

  @NonNull
  public final TextView pressSmallBaseButtonTextView;

  @NonNull
  public final ImageButton upNavigation;

  private PressSmallBaseButtonBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView ifNothingHappensTextView, @NonNull NotchFrameLayout navigationBar,
      @NonNull NextButtonBinding nextBar, @NonNull TextView pageTitle,
      @NonNull AppCompatImageView pressSmallBaseButtonImageView,
      @NonNull TextView pressSmallBaseButtonTextView, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.ifNothingHappensTextView = ifNothingHappensTextView;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.pageTitle = pageTitle;
    this.pressSmallBaseButtonImageView = pressSmallBaseButtonImageView;
    this.pressSmallBaseButtonTextView = pressSmallBaseButtonTextView;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PressSmallBaseButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Labeled block: a break skips construction and leaves id set to the lookup that returned
    // null.
    missingId: {
      id = R.id.ifNothingHappensTextView;
      TextView ifNothingHappensTextView = ViewBindings.findChildViewById(rootView, id);
      if (ifNothingHappensTextView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Only presence is checked at this level; the nested binding created next supplies typed
      // access to the bar's contents.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Called in the middle of the sequence, so the nested bind runs before pageTitle and the
      // later views are checked.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pressSmallBaseButtonImageView;
      AppCompatImageView pressSmallBaseButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (pressSmallBaseButtonImageView == null) {
        break missingId;
      }

      id = R.id.pressSmallBaseButtonTextView;
      TextView pressSmallBaseButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (pressSmallBaseButtonTextView == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Casts the root to NotchConstraintLayout, which throws ClassCastException for any other
      // root type once every child has been found.
      return new PressSmallBaseButtonBinding((NotchConstraintLayout) rootView,
          ifNothingHappensTextView, navigationBar, binding_nextBar, pageTitle,
          pressSmallBaseButtonImageView, pressSmallBaseButtonTextView, upNavigation);
    }
    // Example: if pageTitle is missing, navigationBar and nextBar were already resolved, id equals
    // R.id.pageTitle, and the thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
