/*
 * Binds the camera profile layout: thirteen child views plus a nested remove-button binding under
 * a LinearLayout root. Only bind is offered, so the caller inflates the layout itself and passes
 * the root in. bind looks up every child by id in field order and throws a NullPointerException
 * naming the first one that is null. Only after all are present does it wrap the remove row with
 * RemoveButtonBinding.bind and build the binding. Four fields are typed as plain View, so callers
 * get no widget-specific methods on them without a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_device_camera_profile: the camera's name, serial number, signal, firmware version,
 * status light, notification and Wi-Fi rows, its children and the remove row.
 */
public final class FragmentDeviceCameraProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView dsnValue;

  /**
   * Typed as plain View, so whatever view class carries this id passes the lookup.
   */
  @NonNull
  public final View rssiContainer;

  @NonNull
  public final TextView rssiValue;

  @NonNull
  public final View notificationsRow;

  @NonNull
  public final SwitchCompat statusLightSwitch;

  @NonNull
  public final TextView versionValue;

  @NonNull
  public final ImageView perchImage;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View wifiButton;

  @NonNull
  public final RecyclerView childList;

  @NonNull
  public final View supportLink;

  /**
   * Wraps the included remove row rather than a single widget; its views are reached through this
   * nested binding.
   */
  @NonNull
  public final RemoveButtonBinding removeDevice;

  private FragmentDeviceCameraProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull EditText nameInput, @NonNull TextView dsnValue, @NonNull View rssiContainer, @NonNull TextView rssiValue, @NonNull View notificationsRow, @NonNull SwitchCompat statusLightSwitch, @NonNull TextView versionValue, @NonNull ImageView perchImage, @NonNull ImageButton backButton, @NonNull View wifiButton, @NonNull RecyclerView childList, @NonNull View supportLink,
      @NonNull RemoveButtonBinding removeDevice) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.dsnValue = dsnValue;
    this.rssiContainer = rssiContainer;
    this.rssiValue = rssiValue;
    this.notificationsRow = notificationsRow;
    this.statusLightSwitch = statusLightSwitch;
    this.versionValue = versionValue;
    this.perchImage = perchImage;
    this.backButton = backButton;
    this.wifiButton = wifiButton;
    this.childList = childList;
    this.supportLink = supportLink;
    this.removeDevice = removeDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root that is already inflated; its descendants must carry all fourteen ids and the
   * root itself must be a LinearLayout.
   */
  @NonNull
  public static FragmentDeviceCameraProfileBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves the missing one for the message
    // below.
    missingId: {
      id = R.id.titleText;
      // findChildViewById is generic, so a view with this id that is not a TextView fails with
      // ClassCastException on assignment rather than with the missing-view error.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.dsnValue;
      TextView dsnValue = ViewBindings.findChildViewById(rootView, id);
      if (dsnValue == null) {
        break missingId;
      }
      id = R.id.rssiContainer;
      View rssiContainer = ViewBindings.findChildViewById(rootView, id);
      if (rssiContainer == null) {
        break missingId;
      }
      id = R.id.rssiValue;
      TextView rssiValue = ViewBindings.findChildViewById(rootView, id);
      if (rssiValue == null) {
        break missingId;
      }
      id = R.id.notificationsRow;
      View notificationsRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }
      id = R.id.statusLightSwitch;
      SwitchCompat statusLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (statusLightSwitch == null) {
        break missingId;
      }
      id = R.id.versionValue;
      TextView versionValue = ViewBindings.findChildViewById(rootView, id);
      if (versionValue == null) {
        break missingId;
      }
      id = R.id.perchImage;
      ImageView perchImage = ViewBindings.findChildViewById(rootView, id);
      if (perchImage == null) {
        break missingId;
      }
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.wifiButton;
      View wifiButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiButton == null) {
        break missingId;
      }
      id = R.id.childList;
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }
      id = R.id.supportLink;
      View supportLink = ViewBindings.findChildViewById(rootView, id);
      if (supportLink == null) {
        break missingId;
      }
      id = R.id.removeDevice;
      // Found as a plain View and handed to RemoveButtonBinding.bind only in the constructor call
      // below, after every check has passed.
      View removeDeviceRow = ViewBindings.findChildViewById(rootView, id);
      if (removeDeviceRow == null) {
        break missingId;
      }
      return new FragmentDeviceCameraProfileBinding((LinearLayout) rootView, titleText, nameInput, dsnValue, rssiContainer, rssiValue, notificationsRow, statusLightSwitch, versionValue, perchImage, backButton, wifiButton, childList, supportLink,
          RemoveButtonBinding.bind(removeDeviceRow));
    }
    // For example, a layout missing both wifiButton and childList reports wifiButton, since
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
