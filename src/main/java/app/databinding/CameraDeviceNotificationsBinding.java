/*
 * Binds an inflated camera notifications info page. bind finds the header include, wraps it in an
 * InfoHeaderBinding, then finds the setting button, and fails on whichever of the two is absent
 * first. No inflate method is offered, so the root must come from elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.InfoScreenButton;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_device_notifications: the camera notifications info page.
 */
public final class CameraDeviceNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InfoHeaderBinding header;

  @NonNull
  public final InfoScreenButton settingButton;

  private CameraDeviceNotificationsBinding(@NonNull LinearLayout rootView, @NonNull InfoHeaderBinding header, @NonNull InfoScreenButton settingButton) {
    this.rootView = rootView;
    this.header = header;
    this.settingButton = settingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDeviceNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is bound before settingButton is looked up, so a failure inside the nested bind
      // surfaces first and is not caught here.
      InfoHeaderBinding header = InfoHeaderBinding.bind(headerView);

      id = R.id.settingButton;
      InfoScreenButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      return new CameraDeviceNotificationsBinding((LinearLayout) rootView, header, settingButton);
    }
    // id still holds whichever of the two ids was tried last, so the message names either header
    // or settingButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
