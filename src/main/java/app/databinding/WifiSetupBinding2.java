/*
 * Binds an existing Wi-Fi setup page rooted at a NotchConstraintLayout. It holds a navigation bar,
 * an up button, a page title, a nested scroll view, a manual-setup message with two steps and a
 * step-two message, a settings text with its own LinearLayout, a continue layout, a next text and
 * a chevron image. bind resolves thirteen ids in a fixed order and throws a NullPointerException
 * with the resource name of the first one missing. Only once every child is found does it cast the
 * root and construct the binding. There is no inflate method, so the caller inflates the layout
 * and passes in its root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class WifiSetupBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout continueWifiSetup;

  /**
   * gotoWifiSystemSettings is the TextView and gotoWifiSystemSettingsLayout below is the
   * LinearLayout; both are required and bound separately.
   */
  @NonNull
  public final TextView gotoWifiSystemSettings;

  @NonNull
  public final LinearLayout gotoWifiSystemSettingsLayout;

  @NonNull
  public final NotchFrameLayout navigationBar;

  /**
   * The field name is camel case while the layout id is nested_scroll_view_layout, and an error
   * message would show the snake-case id name.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewLayout;

  @NonNull
  public final AppCompatImageView nextChevronImage;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView pageTitle;

  /**
   * The four sock_manual_wifi ids use snake case in the layout and are renamed to these camel-case
   * fields; for example, sock_manual_wifi_step_2_message becomes sockManualWifiStep2Message.
   */
  @NonNull
  public final TextView sockManualWifiMessage;

  @NonNull
  public final TextView sockManualWifiStep1;

  @NonNull
  public final TextView sockManualWifiStep2;

  @NonNull
  public final TextView sockManualWifiStep2Message;

  @NonNull
  public final ImageButton upNavigation;

  private WifiSetupBinding2(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout continueWifiSetup, @NonNull TextView gotoWifiSystemSettings,
      @NonNull LinearLayout gotoWifiSystemSettingsLayout, @NonNull NotchFrameLayout navigationBar,
      @NonNull NestedScrollView nestedScrollViewLayout,
      @NonNull AppCompatImageView nextChevronImage, @NonNull TextView nextTextView,
      @NonNull TextView pageTitle, @NonNull TextView sockManualWifiMessage,
      @NonNull TextView sockManualWifiStep1, @NonNull TextView sockManualWifiStep2,
      @NonNull TextView sockManualWifiStep2Message, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.continueWifiSetup = continueWifiSetup;
    this.gotoWifiSystemSettings = gotoWifiSystemSettings;
    this.gotoWifiSystemSettingsLayout = gotoWifiSystemSettingsLayout;
    this.navigationBar = navigationBar;
    this.nestedScrollViewLayout = nestedScrollViewLayout;
    this.nextChevronImage = nextChevronImage;
    this.nextTextView = nextTextView;
    this.pageTitle = pageTitle;
    this.sockManualWifiMessage = sockManualWifiMessage;
    this.sockManualWifiStep1 = sockManualWifiStep1;
    this.sockManualWifiStep2 = sockManualWifiStep2;
    this.sockManualWifiStep2Message = sockManualWifiStep2Message;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    // Returns the same NotchConstraintLayout that bind cast and passed in; every bound field was
    // found beneath it.
    return rootView;
  }

  @NonNull
  public static WifiSetupBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.continueWifiSetup;
      LinearLayout continueWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (continueWifiSetup == null) {
        break missingId;
      }

      id = R.id.gotoWifiSystemSettings;
      TextView gotoWifiSystemSettings = ViewBindings.findChildViewById(rootView, id);
      if (gotoWifiSystemSettings == null) {
        break missingId;
      }

      id = R.id.gotoWifiSystemSettingsLayout;
      LinearLayout gotoWifiSystemSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gotoWifiSystemSettingsLayout == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Snake-case ids such as this one come straight from R.id as declared; only the Java field
      // name is camel case.
      id = R.id.nested_scroll_view_layout;
      NestedScrollView nestedScrollViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewLayout == null) {
        break missingId;
      }

      id = R.id.nextChevronImage;
      AppCompatImageView nextChevronImage = ViewBindings.findChildViewById(rootView, id);
      if (nextChevronImage == null) {
        break missingId;
      }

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

      id = R.id.sock_manual_wifi_message;
      TextView sockManualWifiMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockManualWifiMessage == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_step_1;
      TextView sockManualWifiStep1 = ViewBindings.findChildViewById(rootView, id);
      if (sockManualWifiStep1 == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_step_2;
      TextView sockManualWifiStep2 = ViewBindings.findChildViewById(rootView, id);
      if (sockManualWifiStep2 == null) {
        break missingId;
      }

      id = R.id.sock_manual_wifi_step_2_message;
      TextView sockManualWifiStep2Message = ViewBindings.findChildViewById(rootView, id);
      if (sockManualWifiStep2Message == null) {
        break missingId;
      }

      // upNavigation is checked last, so a layout missing only the up button passes twelve lookups
      // before the break.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast to NotchConstraintLayout comes after all thirteen lookups, so a wrong root
      // type surfaces as a ClassCastException, not as the missing-view error.
      return new WifiSetupBinding2((NotchConstraintLayout) rootView, continueWifiSetup,
          gotoWifiSystemSettings, gotoWifiSystemSettingsLayout, navigationBar,
          nestedScrollViewLayout, nextChevronImage, nextTextView, pageTitle, sockManualWifiMessage,
          sockManualWifiStep1, sockManualWifiStep2, sockManualWifiStep2Message, upNavigation);
    }
    // For example, with sock_manual_wifi_step_2 missing, id still holds
    // R.id.sock_manual_wifi_step_2 and the message ends in id/sock_manual_wifi_step_2, naming the
    // layout id rather than the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
