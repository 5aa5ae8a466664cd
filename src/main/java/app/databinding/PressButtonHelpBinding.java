/*
 * Binds a help screen rooted in a NotchConstraintLayout: two explanatory text views, a title, an
 * image, a progress bar, an up button and a navigation bar frame. bind finds the seven views by id
 * in a fixed order and returns a binding only when all of them are present. Otherwise it throws
 * with the resource name of the first view it could not find, and getRoot returns the root that
 * bind cast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class PressButtonHelpBinding implements ViewBinding {
  /**
   * Stored with its concrete class because bind casts the root passed to it.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView ifNothingHappensTextView;

  /**
   * A NotchFrameLayout here; the lookup's type is checked at assignment, so another class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView pressSmallBaseButtonImageView;

  @NonNull
  public final TextView pressSmallBaseButtonTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every view
   * has been found.
   */
  private PressButtonHelpBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView ifNothingHappensTextView, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView pageTitle, @NonNull AppCompatImageView pressSmallBaseButtonImageView,
      @NonNull TextView pressSmallBaseButtonTextView, @NonNull ProgressBar progressBar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.ifNothingHappensTextView = ifNothingHappensTextView;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.pressSmallBaseButtonImageView = pressSmallBaseButtonImageView;
    this.pressSmallBaseButtonTextView = pressSmallBaseButtonTextView;
    this.progressBar = progressBar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step records its id and then looks the view up, breaking out on the first null. If
   * pageTitle and progressBar were both missing, only pageTitle would appear in the message.
   */
  @NonNull
  public static PressButtonHelpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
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

      id = R.id.progressBar;
      // Looked up after the image and text views, so a missing progress bar is reported only when
      // those earlier views are present.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Casts the root only after all seven lookups succeed; a root that is not a
      // NotchConstraintLayout throws ClassCastException here.
      return new PressButtonHelpBinding((NotchConstraintLayout) rootView, ifNothingHappensTextView,
          navigationBar, pageTitle, pressSmallBaseButtonImageView, pressSmallBaseButtonTextView,
          progressBar, upNavigation);
    }
    // getResourceName produces the package:type/entry name of the failed id; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
