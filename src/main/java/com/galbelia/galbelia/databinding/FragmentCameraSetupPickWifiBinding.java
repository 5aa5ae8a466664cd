/*
 * Binds the Wi-Fi form screen: a back button, two labels, two TextInputLayoutView fields for the
 * network name and password, a password label, a check box, and an included next button wrapped in
 * a SetupButtonBinding. The static bind method collects these eight children in order and builds
 * the binding, or throws a NullPointerException naming the ID where the search stopped. The fields
 * are final, so every instance reflects exactly the tree it was bound to.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.sleep.R;
import databinding.SetupButtonBinding;

/**
 * Binds fragment_camera_setup_pick_wifi: the Wi-Fi name and password the camera joins.
 */
public final class FragmentCameraSetupPickWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Project type TextInputLayoutView; the view under this ID is expected to be of that class.
   */
  @NonNull
  public final TextInputLayoutView currentSSID;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextInputLayoutView wifiPassword;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Binding of the included button layout; its root is found first and then passed to
   * SetupButtonBinding.bind.
   */
  @NonNull
  public final SetupButtonBinding nextButton;

  private FragmentCameraSetupPickWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextInputLayoutView currentSSID, @NonNull TextView passwordLabel, @NonNull TextInputLayoutView wifiPassword, @NonNull CheckBox checkBox, @NonNull SetupButtonBinding nextButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.currentSSID = currentSSID;
    this.passwordLabel = passwordLabel;
    this.wifiPassword = wifiPassword;
    this.checkBox = checkBox;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupPickWifiBinding bind(@NonNull View rootView) {
    int id;
    // The label ties each break to the throw after the block. Since id is set before each search,
    // a missing wifiPassword, for example, leaves id at R.id.wifiPassword, and the checks for
    // checkBox and nextButton never run.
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

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.currentSSID;
      TextInputLayoutView currentSSID = ViewBindings.findChildViewById(rootView, id);
      if (currentSSID == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.wifiPassword;
      TextInputLayoutView wifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiPassword == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.nextButton;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      SetupButtonBinding binding_nextButton = SetupButtonBinding.bind(nextButton);

      // The root is cast to LinearLayout; binding a tree whose root is some other class throws
      // ClassCastException here.
      return new FragmentCameraSetupPickWifiBinding((LinearLayout) rootView, backButton, titleText, descriptionText, currentSSID, passwordLabel, wifiPassword, checkBox, binding_nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
