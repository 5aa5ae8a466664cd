/*
 * Binds the device picker layout, all of whose views are required: an included toolbar, a title,
 * five device entries and a learn-more text. Bind searches each id under the LinearLayout root in
 * a fixed order, writing the current id before every lookup. The first miss leaves the labelled
 * block and raises a NullPointerException naming that id. The included toolbar is itself bound
 * through ToolbarBackBinding, so its own required back button is checked as part of this call.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_which_device_do_you_have: the device picker that starts a setup flow.
 */
public final class WhichDeviceDoYouHaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included toolbar is exposed as its own binding, so callers reach its back button as
   * toolbar.backButton.
   */
  @NonNull
  public final ToolbarBackBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView smartSockSelectionLayout;

  @NonNull
  public final TextView sockV3Layout;

  @NonNull
  public final TextView sockVDreamLayout;

  @NonNull
  public final TextView setupOneLayout;

  @NonNull
  public final TextView camera2SelectionLayout;

  @NonNull
  public final TextView learnMoreBtn;

  private WhichDeviceDoYouHaveBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBackBinding toolbar, @NonNull TextView titleText, @NonNull TextView smartSockSelectionLayout, @NonNull TextView sockV3Layout, @NonNull TextView sockVDreamLayout, @NonNull TextView setupOneLayout, @NonNull TextView camera2SelectionLayout, @NonNull TextView learnMoreBtn) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.smartSockSelectionLayout = smartSockSelectionLayout;
    this.sockV3Layout = sockV3Layout;
    this.sockVDreamLayout = sockVDreamLayout;
    this.setupOneLayout = setupOneLayout;
    this.camera2SelectionLayout = camera2SelectionLayout;
    this.learnMoreBtn = learnMoreBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhichDeviceDoYouHaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound here, before the later lookups. So a toolbar without its back button
      // throws from ToolbarBackBinding.bind with that view's name, even if views further down are
      // also missing.
      ToolbarBackBinding binding_toolbar = ToolbarBackBinding.bind(toolbar);

      // Each step from here repeats one pattern: set id, look up under the root, break out on
      // null. For example, a missing sockVDreamLayout leaves id at R.id.sockVDreamLayout, and the
      // message names it.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.smartSockSelectionLayout;
      TextView smartSockSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSelectionLayout == null) {
        break missingId;
      }

      id = R.id.sockV3Layout;
      TextView sockV3Layout = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Layout == null) {
        break missingId;
      }

      id = R.id.sockVDreamLayout;
      TextView sockVDreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockVDreamLayout == null) {
        break missingId;
      }

      id = R.id.setupOneLayout;
      TextView setupOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupOneLayout == null) {
        break missingId;
      }

      id = R.id.camera2SelectionLayout;
      TextView camera2SelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (camera2SelectionLayout == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      return new WhichDeviceDoYouHaveBinding((LinearLayout) rootView, binding_toolbar, titleText, smartSockSelectionLayout, sockV3Layout, sockVDreamLayout, setupOneLayout, camera2SelectionLayout, learnMoreBtn);
    }
    // This is reached only through a break, so id is always the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
