/*
 * Exposes the views of a sock-washing instruction screen as typed final fields. These are a back
 * button, page title, web video, full-screen container, scroll view, a washing-the-sock title and
 * summary, and three steps (remove sensor, wash, dry), each with a divider, image, summary and
 * title. bind looks each id up below the given root in a fixed order and throws a
 * NullPointerException naming the first missing one. Otherwise it casts the root to
 * NotchConstraintLayout and builds the instance through the private constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class SockWashingBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with the narrowed NotchConstraintLayout type.
   */
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final ImageButton backNavigation;

  /**
   * Typed as plain View, like the three step dividers, so any view class with this id passes the
   * lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View dryDivider;

  @NonNull
  public final AppCompatImageView dryImage;

  @NonNull
  public final TextView drySummary;

  @NonNull
  public final TextView dryTitle;

  /**
   * Must be a FrameLayout or subclass in this layout; a view of another class with this id fails
   * the cast in bind.
   */
  @NonNull
  public final FrameLayout fullScreenMode;

  /**
   * Same id name as the navigation bar of the sleep-session screen, but here the view must be a
   * NotchFrameLayout, because each binding casts to its own declared type.
   */
  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final View removeSockSensorDivider;

  @NonNull
  public final AppCompatImageView removeSockSensorImage;

  @NonNull
  public final TextView removeSockSensorSummary;

  @NonNull
  public final TextView removeSockSensorTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View washDivider;

  @NonNull
  public final AppCompatImageView washImage;

  @NonNull
  public final TextView washSummary;

  @NonNull
  public final TextView washTitle;

  /**
   * A WebView, so this binding holds a reference to it for as long as the binding itself is kept.
   */
  @NonNull
  public final WebView washingSockVideo;

  @NonNull
  public final TextView washingTheSockSummary;

  @NonNull
  public final TextView washingTheSockTitle;

  /**
   * Only stores references, after bind has checked every view. Many parameters share the View,
   * TextView or AppCompatImageView type, so the argument order must match the call at the end of
   * bind; a swap would still compile.
   */
  private SockWashingBinding(@NonNull NotchConstraintLayout root, @NonNull ImageButton backNavigation,
      @NonNull View bottomDivider, @NonNull View dryDivider, @NonNull AppCompatImageView dryImage,
      @NonNull TextView drySummary, @NonNull TextView dryTitle, @NonNull FrameLayout fullScreenMode,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull View removeSockSensorDivider, @NonNull AppCompatImageView removeSockSensorImage,
      @NonNull TextView removeSockSensorSummary, @NonNull TextView removeSockSensorTitle,
      @NonNull ScrollView scrollView, @NonNull View washDivider, @NonNull AppCompatImageView washImage,
      @NonNull TextView washSummary, @NonNull TextView washTitle, @NonNull WebView washingSockVideo,
      @NonNull TextView washingTheSockSummary, @NonNull TextView washingTheSockTitle) {
    this.root = root;
    this.backNavigation = backNavigation;
    this.bottomDivider = bottomDivider;
    this.dryDivider = dryDivider;
    this.dryImage = dryImage;
    this.drySummary = drySummary;
    this.dryTitle = dryTitle;
    this.fullScreenMode = fullScreenMode;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.removeSockSensorDivider = removeSockSensorDivider;
    this.removeSockSensorImage = removeSockSensorImage;
    this.removeSockSensorSummary = removeSockSensorSummary;
    this.removeSockSensorTitle = removeSockSensorTitle;
    this.scrollView = scrollView;
    this.washDivider = washDivider;
    this.washImage = washImage;
    this.washSummary = washSummary;
    this.washTitle = washTitle;
    this.washingSockVideo = washingSockVideo;
    this.washingTheSockSummary = washingTheSockSummary;
    this.washingTheSockTitle = washingTheSockTitle;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  /**
   * The lookup order fixes which id the exception names when several are missing, e.g. with
   * backNavigation and dryImage both absent, it names backNavigation. A present view of the wrong
   * class throws ClassCastException instead.
   */
  @NonNull
  public static SockWashingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.dryDivider;
      View dryDivider = ViewBindings.findChildViewById(rootView, id);
      if (dryDivider == null) {
        break missingId;
      }

      id = R.id.dryImage;
      AppCompatImageView dryImage = ViewBindings.findChildViewById(rootView, id);
      if (dryImage == null) {
        break missingId;
      }

      id = R.id.drySummary;
      TextView drySummary = ViewBindings.findChildViewById(rootView, id);
      if (drySummary == null) {
        break missingId;
      }

      id = R.id.dryTitle;
      TextView dryTitle = ViewBindings.findChildViewById(rootView, id);
      if (dryTitle == null) {
        break missingId;
      }

      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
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

      id = R.id.removeSockSensorDivider;
      View removeSockSensorDivider = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorDivider == null) {
        break missingId;
      }

      id = R.id.removeSockSensorImage;
      AppCompatImageView removeSockSensorImage = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorImage == null) {
        break missingId;
      }

      id = R.id.removeSockSensorSummary;
      TextView removeSockSensorSummary = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorSummary == null) {
        break missingId;
      }

      id = R.id.removeSockSensorTitle;
      TextView removeSockSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeSockSensorTitle == null) {
        break missingId;
      }

      // Unlike every other id here, this constant comes from another package's R class, not the
      // app's R, and the lookup uses whatever int that constant holds.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.washDivider;
      View washDivider = ViewBindings.findChildViewById(rootView, id);
      if (washDivider == null) {
        break missingId;
      }

      id = R.id.washImage;
      AppCompatImageView washImage = ViewBindings.findChildViewById(rootView, id);
      if (washImage == null) {
        break missingId;
      }

      id = R.id.washSummary;
      TextView washSummary = ViewBindings.findChildViewById(rootView, id);
      if (washSummary == null) {
        break missingId;
      }

      id = R.id.washTitle;
      TextView washTitle = ViewBindings.findChildViewById(rootView, id);
      if (washTitle == null) {
        break missingId;
      }

      id = R.id.washingSockVideo;
      WebView washingSockVideo = ViewBindings.findChildViewById(rootView, id);
      if (washingSockVideo == null) {
        break missingId;
      }

      id = R.id.washingTheSockSummary;
      TextView washingTheSockSummary = ViewBindings.findChildViewById(rootView, id);
      if (washingTheSockSummary == null) {
        break missingId;
      }

      id = R.id.washingTheSockTitle;
      TextView washingTheSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (washingTheSockTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the root cast throws ClassCastException
      // if the layout's root is not a NotchConstraintLayout.
      return new SockWashingBinding((NotchConstraintLayout) rootView, backNavigation, bottomDivider,
          dryDivider, dryImage, drySummary, dryTitle, fullScreenMode, navigationBar, pageTitle,
          removeSockSensorDivider, removeSockSensorImage, removeSockSensorSummary,
          removeSockSensorTitle, scrollView, washDivider, washImage, washSummary, washTitle,
          washingSockVideo, washingTheSockSummary, washingTheSockTitle);
    }
    // id still holds the value assigned just before the break, which is the id whose lookup
    // returned null. getResourceName throws Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
