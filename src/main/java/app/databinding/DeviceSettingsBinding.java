/*
 * Wraps an inflated layout whose root is a LinearLayout and gives typed, non-null access to its
 * named descendant views and to one nested binding. The static bind method looks up each child by
 * resource id in a fixed order. It stops at the first id with no matching view and throws a
 * NullPointerException that names that id. Only when every lookup succeeds does it cast the root
 * and call the private constructor, which stores each reference in a public final field. getRoot
 * later returns the same view that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.NotificationSensitivityView;
import com.galbelia.sleep.R;

/**
 * Instances can only be made through bind, because the constructor is private. Every field is
 * therefore assigned once, from views that bind has already found.
 */
public final class DeviceSettingsBinding implements ViewBinding {
  /**
   * Unlike the other fields, this is not looked up by id: it is the view handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baseDsnTitle;

  @NonNull
  public final TextView baseFirmwareVersionText;

  @NonNull
  public final TextView baseFirmwareVersionTitle;

  @NonNull
  public final TextView baseInfoHeader;

  @NonNull
  public final LinearLayout childProfileListLayout;

  @NonNull
  public final RecyclerView childSelectionList;

  @NonNull
  public final TextView healthNotificationsRequiredLearningButton;

  /**
   * Filled from the view with id imageView3, so this field name does not match its id in R.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final NotificationSensitivityView notificationSensitivityView;

  @NonNull
  public final TextView pageTitle;

  /**
   * Holds a second binding object rather than a view. It is built over the child with id
   * removeDevice, and the children of that view are reached through it.
   */
  @NonNull
  public final LinearLayoutBinding removeDeviceButton;

  @NonNull
  public final TextView sensorFirmwareVersionText;

  @NonNull
  public final TextView sensorFirmwareVersionTitle;

  @NonNull
  public final AppCompatImageView smartSockWithBase;

  @NonNull
  public final TextView sockDsn;

  @NonNull
  public final LinearLayout sockWifiLayout;

  @NonNull
  public final TextView sockWifiText;

  @NonNull
  public final TextView wifiHint;

  @NonNull
  public final TextView sockHint;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final ConstraintLayout wellnessAlarmLayout;

  @NonNull
  public final TextView wellnessAlarmStateTv;

  @NonNull
  public final ProgressBar wellnessAlertBusy;

  @NonNull
  public final SwitchCompat wellnessAlertSwitch;

  private DeviceSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView baseDsnTitle,
      @NonNull TextView baseFirmwareVersionText, @NonNull TextView baseFirmwareVersionTitle,
      @NonNull TextView baseInfoHeader, @NonNull LinearLayout childProfileListLayout,
      @NonNull RecyclerView childSelectionList,
      @NonNull TextView healthNotificationsRequiredLearningButton, @NonNull ImageView image,
      @NonNull NotificationSensitivityView notificationSensitivityView,
      @NonNull TextView pageTitle, @NonNull LinearLayoutBinding removeDeviceButton,
      @NonNull TextView sensorFirmwareVersionText,
      @NonNull TextView sensorFirmwareVersionTitle,
      @NonNull AppCompatImageView smartSockWithBase,
      @NonNull TextView sockDsn, @NonNull LinearLayout sockWifiLayout,
      @NonNull TextView sockWifiText, @NonNull TextView wifiHint, @NonNull TextView sockHint,
      @NonNull ImageButton upNavigation, @NonNull ConstraintLayout wellnessAlarmLayout,
      @NonNull TextView wellnessAlarmStateTv, @NonNull ProgressBar wellnessAlertBusy,
      @NonNull SwitchCompat wellnessAlertSwitch) {
    this.rootView = rootView;
    this.baseDsnTitle = baseDsnTitle;
    this.baseFirmwareVersionText = baseFirmwareVersionText;
    this.baseFirmwareVersionTitle = baseFirmwareVersionTitle;
    this.baseInfoHeader = baseInfoHeader;
    this.childProfileListLayout = childProfileListLayout;
    this.childSelectionList = childSelectionList;
    this.healthNotificationsRequiredLearningButton = healthNotificationsRequiredLearningButton;
    this.image = image;
    this.notificationSensitivityView = notificationSensitivityView;
    this.pageTitle = pageTitle;
    this.removeDeviceButton = removeDeviceButton;
    this.sensorFirmwareVersionText = sensorFirmwareVersionText;
    this.sensorFirmwareVersionTitle = sensorFirmwareVersionTitle;
    this.smartSockWithBase = smartSockWithBase;
    this.sockDsn = sockDsn;
    this.sockWifiLayout = sockWifiLayout;
    this.sockWifiText = sockWifiText;
    this.wifiHint = wifiHint;
    this.sockHint = sockHint;
    this.upNavigation = upNavigation;
    this.wellnessAlarmLayout = wellnessAlarmLayout;
    this.wellnessAlarmStateTv = wellnessAlarmStateTv;
    this.wellnessAlertBusy = wellnessAlertBusy;
    this.wellnessAlertSwitch = wellnessAlertSwitch;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout. This is valid because bind cast the root
   * to that class before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException for the first required id that has no matching view. Throws
   * ClassCastException when a found view, or the root, is of a class that is incompatible with its
   * field. Example: if baseDsnTitle and baseFirmwareVersionText are found but
   * baseFirmwareVersionTitle is not, the message names baseFirmwareVersionTitle and none of the
   * later ids are looked up.
   */
  @NonNull
  public static DeviceSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return statement and falls through to the throw
    // after it. At that point id still holds the value assigned just before the failed lookup.
    missingId: {
      id = R.id.baseDsnTitle;
      // findChildViewById is generic, so its result type comes from this variable. A view that has
      // this id but an incompatible class fails here with ClassCastException and is not reported
      // as missing.
      TextView baseDsnTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseDsnTitle == null) {
        break missingId;
      }

      id = R.id.baseFirmwareVersionText;
      TextView baseFirmwareVersionText = ViewBindings.findChildViewById(rootView, id);
      if (baseFirmwareVersionText == null) {
        break missingId;
      }

      id = R.id.baseFirmwareVersionTitle;
      TextView baseFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseFirmwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.baseInfoHeader;
      TextView baseInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoHeader == null) {
        break missingId;
      }

      id = R.id.childProfileListLayout;
      LinearLayout childProfileListLayout = ViewBindings.findChildViewById(rootView, id);
      if (childProfileListLayout == null) {
        break missingId;
      }

      id = R.id.childSelectionList;
      RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (childSelectionList == null) {
        break missingId;
      }

      id = R.id.healthNotificationsRequiredLearningButton;
      TextView healthNotificationsRequiredLearningButton = ViewBindings.findChildViewById(rootView, id);
      if (healthNotificationsRequiredLearningButton == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notificationSensitivityView;
      NotificationSensitivityView notificationSensitivityView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSensitivityView == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Typed as plain View because the whole view is passed to LinearLayoutBinding.bind below
      // instead of being stored.
      id = R.id.removeDevice;
      View removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly from this line. It bypasses the
      // missingId label, so it does not produce this method's missing-view message.
      LinearLayoutBinding removeDeviceButton = LinearLayoutBinding.bind(removeDevice);

      id = R.id.sensorFirmwareVersionText;
      TextView sensorFirmwareVersionText = ViewBindings.findChildViewById(rootView, id);
      if (sensorFirmwareVersionText == null) {
        break missingId;
      }

      id = R.id.sensorFirmwareVersionTitle;
      TextView sensorFirmwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorFirmwareVersionTitle == null) {
        break missingId;
      }

      id = R.id.smartSockWithBase;
      AppCompatImageView smartSockWithBase = ViewBindings.findChildViewById(rootView, id);
      if (smartSockWithBase == null) {
        break missingId;
      }

      id = R.id.sockDsn;
      TextView sockDsn = ViewBindings.findChildViewById(rootView, id);
      if (sockDsn == null) {
        break missingId;
      }

      id = R.id.sockWifiLayout;
      LinearLayout sockWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockWifiLayout == null) {
        break missingId;
      }

      id = R.id.sockWifiText;
      TextView sockWifiText = ViewBindings.findChildViewById(rootView, id);
      if (sockWifiText == null) {
        break missingId;
      }

      // wifiHint and sockHint are filled from the generic ids textView6 and textView7, so
      // searching the layout for the field names will not find them.
      id = R.id.textView6;
      TextView wifiHint = ViewBindings.findChildViewById(rootView, id);
      if (wifiHint == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView sockHint = ViewBindings.findChildViewById(rootView, id);
      if (sockHint == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wellnessAlarmLayout;
      ConstraintLayout wellnessAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAlarmLayout == null) {
        break missingId;
      }

      id = R.id.wellnessAlarmStateTv;
      TextView wellnessAlarmStateTv = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAlarmStateTv == null) {
        break missingId;
      }

      id = R.id.wellnessAlertBusy;
      ProgressBar wellnessAlertBusy = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAlertBusy == null) {
        break missingId;
      }

      id = R.id.wellnessAlertSwitch;
      SwitchCompat wellnessAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAlertSwitch == null) {
        break missingId;
      }

      // This cast runs only after every child lookup has succeeded. A root of another class
      // therefore surfaces as ClassCastException, never as a missing-view message.
      return new DeviceSettingsBinding((LinearLayout) rootView, baseDsnTitle,
          baseFirmwareVersionText, baseFirmwareVersionTitle, baseInfoHeader, childProfileListLayout,
          childSelectionList, healthNotificationsRequiredLearningButton, image,
          notificationSensitivityView, pageTitle, removeDeviceButton, sensorFirmwareVersionText,
          sensorFirmwareVersionTitle, smartSockWithBase, sockDsn, sockWifiLayout, sockWifiText,
          wifiHint, sockHint, upNavigation, wellnessAlarmLayout, wellnessAlarmStateTv,
          wellnessAlertBusy, wellnessAlertSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a name such as one ending in id/sockDsn rather than a raw integer. In Java, labels and local
    // variables live in separate namespaces, so this local does not clash with the missingId
    // label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
