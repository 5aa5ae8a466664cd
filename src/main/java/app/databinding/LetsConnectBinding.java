/*
 * Binds a connection screen rooted in a NotchConstraintLayout to typed references. These are a
 * message block, a navigation bar, an included next button, two text views, a skip option and an
 * up-navigation button. bind resolves the seven child IDs one after another and stops at the first
 * absent one with a named NullPointerException. It builds the instance only after all seven are
 * found. Callers keep the returned object and reach views through its public final fields, with
 * getRoot giving the screen's root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class LetsConnectBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout letsConnectMessage;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout skipWifiSetup;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The constructor is private, so instances come only from bind, and only after every child has
   * been found.
   */
  private LetsConnectBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout letsConnectMessage, @NonNull NotchFrameLayout navigationBar,
      @NonNull NextButtonBinding nextBar, @NonNull TextView nextTextView,
      @NonNull TextView pageTitle, @NonNull LinearLayout skipWifiSetup,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.letsConnectMessage = letsConnectMessage;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.nextTextView = nextTextView;
    this.pageTitle = pageTitle;
    this.skipWifiSetup = skipWifiSetup;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LetsConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in this fixed order: letsConnectMessage, navigationBar, nextBar, nextTextView,
    // pageTitle, skipWifiSetup, upNavigation. If several are missing, only the first one in this
    // order is reported.
    missingId: {
      id = R.id.letsConnectMessage;
      LinearLayout letsConnectMessage = ViewBindings.findChildViewById(rootView, id);
      if (letsConnectMessage == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // nextBar is found as a plain View because it is an included layout that gets its own
      // binding next.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // The wrapped binding, not the raw view, is what the nextBar field stores.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.skipWifiSetup;
      LinearLayout skipWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (skipWifiSetup == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which keeps each found view in its
      // matching field.
      return new LetsConnectBinding((NotchConstraintLayout) rootView, letsConnectMessage,
          navigationBar, binding_nextBar, nextTextView, pageTitle, skipWifiSetup, upNavigation);
    }
    // id still holds the ID of the failed lookup, for example R.id.skipWifiSetup if that were the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
