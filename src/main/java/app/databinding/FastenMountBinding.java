/*
 * Holds typed references to the views of a screen layout whose root is a NotchConstraintLayout.
 * The static bind method looks up fifteen child views by id in a fixed order. It wraps the view
 * found under next in its own NextButtonBinding, then passes everything to the private
 * constructor. An instance therefore exists only after every required view has been found, and
 * getRoot returns the same root that was given to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class FastenMountBinding implements ViewBinding {
  /**
   * The root passed to bind, stored with its concrete layout type because bind casts it; every
   * public field below is a view found beneath this root.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final AppCompatImageView fastenImage1;

  @NonNull
  public final AppCompatImageView fastenImage2;

  @NonNull
  public final AppCompatImageView mountGuardsImage1;

  @NonNull
  public final AppCompatImageView mountImage1;

  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Nested binding rather than a raw view: bind builds it from the view with id next, so callers
   * reach that included layout's children through this object.
   */
  @NonNull
  public final NextButtonBinding next;

  @NonNull
  public final FrameLayout nextNavigation;

  @NonNull
  public final TextView owletSupport;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView skipCamPositioning;

  @NonNull
  public final AppCompatImageView wrapExcessImage1;

  @NonNull
  public final AppCompatImageView wrapExcessImage2;

  @NonNull
  public final AppCompatImageView wrapExcessImage3;

  /**
   * Private, so bind is the only way to obtain an instance; it only copies references and does no
   * checks of its own because bind has already rejected every null lookup.
   */
  private FastenMountBinding(@NonNull NotchConstraintLayout rootView, @NonNull ImageButton backNavigation,
      @NonNull AppCompatImageView fastenImage1, @NonNull AppCompatImageView fastenImage2,
      @NonNull AppCompatImageView mountGuardsImage1, @NonNull AppCompatImageView mountImage1,
      @NonNull NotchLinearLayout navigationBar, @NonNull NextButtonBinding next,
      @NonNull FrameLayout nextNavigation, @NonNull TextView owletSupport,
      @NonNull TextView pageTitle, @NonNull ScrollView scrollView,
      @NonNull TextView skipCamPositioning, @NonNull AppCompatImageView wrapExcessImage1,
      @NonNull AppCompatImageView wrapExcessImage2, @NonNull AppCompatImageView wrapExcessImage3) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.fastenImage1 = fastenImage1;
    this.fastenImage2 = fastenImage2;
    this.mountGuardsImage1 = mountGuardsImage1;
    this.mountImage1 = mountImage1;
    this.navigationBar = navigationBar;
    this.next = next;
    this.nextNavigation = nextNavigation;
    this.owletSupport = owletSupport;
    this.pageTitle = pageTitle;
    this.scrollView = scrollView;
    this.skipCamPositioning = skipCamPositioning;
    this.wrapExcessImage1 = wrapExcessImage1;
    this.wrapExcessImage2 = wrapExcessImage2;
    this.wrapExcessImage3 = wrapExcessImage3;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup records its id before searching and leaves the labelled block on the first null,
   * so only the earliest missing view in this order is reported. For example, if fastenImage2 and
   * mountImage1 were both absent, the message would name fastenImage2 and mountImage1 would never
   * be searched for.
   */
  @NonNull
  public static FastenMountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The only way past the end of this block without returning is a break, so the code after it
    // runs only when a lookup came back null.
    missingId: {
      id = R.id.backNavigation;
      // The lookup is generic, so the view's type is checked at this assignment: a view of another
      // class under this id throws ClassCastException instead of the missing-view error.
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.fastenImage1;
      AppCompatImageView fastenImage1 = ViewBindings.findChildViewById(rootView, id);
      if (fastenImage1 == null) {
        break missingId;
      }

      id = R.id.fastenImage2;
      AppCompatImageView fastenImage2 = ViewBindings.findChildViewById(rootView, id);
      if (fastenImage2 == null) {
        break missingId;
      }

      id = R.id.mountGuardsImage1;
      AppCompatImageView mountGuardsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (mountGuardsImage1 == null) {
        break missingId;
      }

      id = R.id.mountImage1;
      AppCompatImageView mountImage1 = ViewBindings.findChildViewById(rootView, id);
      if (mountImage1 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next;
      // Taken as a plain View because it is the root of an included layout whose own children are
      // resolved by the nested binding.
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if NextButtonBinding.bind throws, none of the views
      // after this point are searched for.
      NextButtonBinding binding_next = NextButtonBinding.bind(next);

      id = R.id.nextNavigation;
      FrameLayout nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
        break missingId;
      }

      id = R.id.owletSupport;
      TextView owletSupport = ViewBindings.findChildViewById(rootView, id);
      if (owletSupport == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from a different resource class, so the layout must
      // use that class's scrollView id for the lookup to succeed.
      id = com.tutk.IOTC.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skipCamPositioning;
      TextView skipCamPositioning = ViewBindings.findChildViewById(rootView, id);
      if (skipCamPositioning == null) {
        break missingId;
      }

      id = R.id.wrapExcessImage1;
      AppCompatImageView wrapExcessImage1 = ViewBindings.findChildViewById(rootView, id);
      if (wrapExcessImage1 == null) {
        break missingId;
      }

      id = R.id.wrapExcessImage2;
      AppCompatImageView wrapExcessImage2 = ViewBindings.findChildViewById(rootView, id);
      if (wrapExcessImage2 == null) {
        break missingId;
      }

      id = R.id.wrapExcessImage3;
      AppCompatImageView wrapExcessImage3 = ViewBindings.findChildViewById(rootView, id);
      if (wrapExcessImage3 == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed; a root of another type fails here
      // with ClassCastException, not with the missing-view message.
      return new FastenMountBinding((NotchConstraintLayout) rootView, backNavigation, fastenImage1,
          fastenImage2, mountGuardsImage1, mountImage1, navigationBar, binding_next, nextNavigation,
          owletSupport, pageTitle, scrollView, skipCamPositioning, wrapExcessImage1,
          wrapExcessImage2, wrapExcessImage3);
    }
    // getResourceName turns the numeric id recorded last into a readable package:type/entry name;
    // it throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
