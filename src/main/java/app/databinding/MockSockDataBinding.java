/*
 * Binds the views of the activity_mock_sock_data layout, whose root is a ScrollView, to typed
 * public fields: text fields, check boxes, buttons, a spinner and one plain text view. The inflate
 * overload that takes only an inflater delegates to the three-argument form with no parent. That
 * form inflates the layout, adds it to the parent if asked, and passes the new root to bind. bind
 * resolves each view by ID in a fixed order and throws at the first missing one; only after all
 * are found does it cast the root to ScrollView and build the binding, which is the only way
 * instances are created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class MockSockDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every field below, this is set once by the constructor to a view found under rootView
   * when bind ran; the fields are not refreshed if views are later replaced in the tree.
   */
  @NonNull
  public final EditText alertsPaused;

  @NonNull
  public final CheckBox basePowerLoss;

  @NonNull
  public final EditText baseStationOn;

  @NonNull
  public final EditText batteryLevel;

  @NonNull
  public final EditText batteryTime;

  @NonNull
  public final EditText bluetoothRssiLevel;

  /**
   * The Button fields are plain references; nothing here attaches click listeners, so the holder
   * of the binding has to wire them.
   */
  @NonNull
  public final Button chargingStateButton;

  @NonNull
  public final EditText connectionStatus;

  /**
   * Nothing here gives the spinner an adapter or items, so the caller must supply them before it
   * can offer choices.
   */
  @NonNull
  public final Spinner deviceSpinner;

  @NonNull
  public final CheckBox discomfortAlert;

  @NonNull
  public final EditText firmwareUpdateStatus;

  @NonNull
  public final EditText hardwareVersion;

  @NonNull
  public final EditText heartRate;

  @NonNull
  public final CheckBox highHrAlert;

  @NonNull
  public final CheckBox highPriorityPreviewAlert;

  /**
   * The only plain TextView among the fields; its ID comes from a different package than every
   * other ID looked up in bind.
   */
  @NonNull
  public final TextView info;

  @NonNull
  public final CheckBox lowBatteryAlert;

  @NonNull
  public final CheckBox lowHrAlert;

  @NonNull
  public final CheckBox lowIntegrityAlert;

  @NonNull
  public final CheckBox lowO2Alert;

  @NonNull
  public final CheckBox lowPriorityPreviewAlert;

  @NonNull
  public final CheckBox mediumPriorityPreviewAlert;

  @NonNull
  public final EditText movement;

  @NonNull
  public final EditText movementBucket;

  @NonNull
  public final Button normalReadingsStateButton;

  @NonNull
  public final Button notLoadedStateButton;

  @NonNull
  public final EditText oxygenLevel;

  @NonNull
  public final EditText oxygenTenMinuteAverage;

  @NonNull
  public final Button placementIssueStateButton;

  @NonNull
  public final CheckBox sensorDisconnectedAlert;

  @NonNull
  public final CheckBox sensorOffAlert;

  @NonNull
  public final EditText skinTemperature;

  @NonNull
  public final EditText sleepState;

  @NonNull
  public final EditText sockChargingStatus;

  @NonNull
  public final EditText sockConnection;

  @NonNull
  public final EditText sockReadingsFlag;

  @NonNull
  public final Button sockSessionStateButton;

  @NonNull
  public final EditText softBrickStatus;

  @NonNull
  public final Button startButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final EditText timeEdit;

  @NonNull
  public final EditText updateRateEdit;

  @NonNull
  public final EditText wellnessAlerts;

  /**
   * Private, so bind, which checks every view first, is the only way to get an instance. The
   * argument list in bind must match this parameter order: many parameters share a type, and
   * swapping two of them would still compile while binding the wrong views.
   */
  private MockSockDataBinding(@NonNull ScrollView rootView, @NonNull EditText alertsPaused,
      @NonNull CheckBox basePowerLoss, @NonNull EditText baseStationOn,
      @NonNull EditText batteryLevel, @NonNull EditText batteryTime,
      @NonNull EditText bluetoothRssiLevel, @NonNull Button chargingStateButton,
      @NonNull EditText connectionStatus, @NonNull Spinner deviceSpinner,
      @NonNull CheckBox discomfortAlert, @NonNull EditText firmwareUpdateStatus,
      @NonNull EditText hardwareVersion, @NonNull EditText heartRate, @NonNull CheckBox highHrAlert,
      @NonNull CheckBox highPriorityPreviewAlert, @NonNull TextView info,
      @NonNull CheckBox lowBatteryAlert, @NonNull CheckBox lowHrAlert,
      @NonNull CheckBox lowIntegrityAlert, @NonNull CheckBox lowO2Alert,
      @NonNull CheckBox lowPriorityPreviewAlert, @NonNull CheckBox mediumPriorityPreviewAlert,
      @NonNull EditText movement, @NonNull EditText movementBucket,
      @NonNull Button normalReadingsStateButton, @NonNull Button notLoadedStateButton,
      @NonNull EditText oxygenLevel, @NonNull EditText oxygenTenMinuteAverage,
      @NonNull Button placementIssueStateButton, @NonNull CheckBox sensorDisconnectedAlert,
      @NonNull CheckBox sensorOffAlert, @NonNull EditText skinTemperature,
      @NonNull EditText sleepState, @NonNull EditText sockChargingStatus,
      @NonNull EditText sockConnection, @NonNull EditText sockReadingsFlag,
      @NonNull Button sockSessionStateButton, @NonNull EditText softBrickStatus,
      @NonNull Button startButton, @NonNull Button stopButton, @NonNull EditText timeEdit,
      @NonNull EditText updateRateEdit, @NonNull EditText wellnessAlerts) {
    this.rootView = rootView;
    this.alertsPaused = alertsPaused;
    this.basePowerLoss = basePowerLoss;
    this.baseStationOn = baseStationOn;
    this.batteryLevel = batteryLevel;
    this.batteryTime = batteryTime;
    this.bluetoothRssiLevel = bluetoothRssiLevel;
    this.chargingStateButton = chargingStateButton;
    this.connectionStatus = connectionStatus;
    this.deviceSpinner = deviceSpinner;
    this.discomfortAlert = discomfortAlert;
    this.firmwareUpdateStatus = firmwareUpdateStatus;
    this.hardwareVersion = hardwareVersion;
    this.heartRate = heartRate;
    this.highHrAlert = highHrAlert;
    this.highPriorityPreviewAlert = highPriorityPreviewAlert;
    this.info = info;
    this.lowBatteryAlert = lowBatteryAlert;
    this.lowHrAlert = lowHrAlert;
    this.lowIntegrityAlert = lowIntegrityAlert;
    this.lowO2Alert = lowO2Alert;
    this.lowPriorityPreviewAlert = lowPriorityPreviewAlert;
    this.mediumPriorityPreviewAlert = mediumPriorityPreviewAlert;
    this.movement = movement;
    this.movementBucket = movementBucket;
    this.normalReadingsStateButton = normalReadingsStateButton;
    this.notLoadedStateButton = notLoadedStateButton;
    this.oxygenLevel = oxygenLevel;
    this.oxygenTenMinuteAverage = oxygenTenMinuteAverage;
    this.placementIssueStateButton = placementIssueStateButton;
    this.sensorDisconnectedAlert = sensorDisconnectedAlert;
    this.sensorOffAlert = sensorOffAlert;
    this.skinTemperature = skinTemperature;
    this.sleepState = sleepState;
    this.sockChargingStatus = sockChargingStatus;
    this.sockConnection = sockConnection;
    this.sockReadingsFlag = sockReadingsFlag;
    this.sockSessionStateButton = sockSessionStateButton;
    this.softBrickStatus = softBrickStatus;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.timeEdit = timeEdit;
    this.updateRateEdit = updateRateEdit;
    this.wellnessAlerts = wellnessAlerts;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MockSockDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the three-argument form never touches parent.
    // The result is a detached ScrollView, and without a parent the inflater creates no layout
    // params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MockSockDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A parent, when present, only supplies the root's layout
    // params, so the layout's own root is returned and bound rather than parent.
    View root = inflater.inflate(R.layout.activity_mock_sock_data, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      // The view is added before bind runs, so a missing view still throws, but only after the
      // root has already been placed in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockSockDataBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view that was not found.
    int id;
    // Every lookup that returns null breaks to the error path after this block; the block can only
    // be left normally through its final return.
    missingId: {
      id = R.id.alertsPaused;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view that has the right ID but a different class throws ClassCastException instead of
      // taking the missing-view path.
      EditText alertsPaused = ViewBindings.findChildViewById(rootView, id);
      if (alertsPaused == null) {
        break missingId;
      }

      id = R.id.basePowerLoss;
      CheckBox basePowerLoss = ViewBindings.findChildViewById(rootView, id);
      if (basePowerLoss == null) {
        break missingId;
      }

      id = R.id.baseStationOn;
      EditText baseStationOn = ViewBindings.findChildViewById(rootView, id);
      if (baseStationOn == null) {
        break missingId;
      }

      id = R.id.batteryLevel;
      EditText batteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevel == null) {
        break missingId;
      }

      id = R.id.batteryTime;
      EditText batteryTime = ViewBindings.findChildViewById(rootView, id);
      if (batteryTime == null) {
        break missingId;
      }

      id = R.id.bluetoothRssiLevel;
      EditText bluetoothRssiLevel = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothRssiLevel == null) {
        break missingId;
      }

      id = R.id.chargingStateButton;
      Button chargingStateButton = ViewBindings.findChildViewById(rootView, id);
      if (chargingStateButton == null) {
        break missingId;
      }

      id = R.id.connectionStatus;
      EditText connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      // Looked up in the same way as the text fields; only its declared type is Spinner, so a
      // non-Spinner view with this ID fails on the cast.
      id = R.id.deviceSpinner;
      Spinner deviceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpinner == null) {
        break missingId;
      }

      id = R.id.discomfortAlert;
      CheckBox discomfortAlert = ViewBindings.findChildViewById(rootView, id);
      if (discomfortAlert == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateStatus;
      EditText firmwareUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateStatus == null) {
        break missingId;
      }

      id = R.id.hardwareVersion;
      EditText hardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (hardwareVersion == null) {
        break missingId;
      }

      id = R.id.heartRate;
      EditText heartRate = ViewBindings.findChildViewById(rootView, id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.highHrAlert;
      CheckBox highHrAlert = ViewBindings.findChildViewById(rootView, id);
      if (highHrAlert == null) {
        break missingId;
      }

      id = R.id.highPriorityPreviewAlert;
      CheckBox highPriorityPreviewAlert = ViewBindings.findChildViewById(rootView, id);
      if (highPriorityPreviewAlert == null) {
        break missingId;
      }

      // This ID comes from a different package than the rest. If the layout's text view uses
      // another ID, this lookup returns null and bind reports this ID's name.
      id = com.tutk.IOTC.R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lowBatteryAlert;
      CheckBox lowBatteryAlert = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryAlert == null) {
        break missingId;
      }

      id = R.id.lowHrAlert;
      CheckBox lowHrAlert = ViewBindings.findChildViewById(rootView, id);
      if (lowHrAlert == null) {
        break missingId;
      }

      id = R.id.lowIntegrityAlert;
      CheckBox lowIntegrityAlert = ViewBindings.findChildViewById(rootView, id);
      if (lowIntegrityAlert == null) {
        break missingId;
      }

      id = R.id.lowO2Alert;
      CheckBox lowO2Alert = ViewBindings.findChildViewById(rootView, id);
      if (lowO2Alert == null) {
        break missingId;
      }

      id = R.id.lowPriorityPreviewAlert;
      CheckBox lowPriorityPreviewAlert = ViewBindings.findChildViewById(rootView, id);
      if (lowPriorityPreviewAlert == null) {
        break missingId;
      }

      id = R.id.mediumPriorityPreviewAlert;
      CheckBox mediumPriorityPreviewAlert = ViewBindings.findChildViewById(rootView, id);
      if (mediumPriorityPreviewAlert == null) {
        break missingId;
      }

      // For example, if every view up to movementBucket is present except movement, id is left at
      // the movement ID when the break happens. The exception then names movement, and nothing
      // after it is looked up.
      id = R.id.movement;
      EditText movement = ViewBindings.findChildViewById(rootView, id);
      if (movement == null) {
        break missingId;
      }

      id = R.id.movementBucket;
      EditText movementBucket = ViewBindings.findChildViewById(rootView, id);
      if (movementBucket == null) {
        break missingId;
      }

      id = R.id.normalReadingsStateButton;
      Button normalReadingsStateButton = ViewBindings.findChildViewById(rootView, id);
      if (normalReadingsStateButton == null) {
        break missingId;
      }

      id = R.id.notLoadedStateButton;
      Button notLoadedStateButton = ViewBindings.findChildViewById(rootView, id);
      if (notLoadedStateButton == null) {
        break missingId;
      }

      id = R.id.oxygenLevel;
      EditText oxygenLevel = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevel == null) {
        break missingId;
      }

      id = R.id.oxygenTenMinuteAverage;
      EditText oxygenTenMinuteAverage = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTenMinuteAverage == null) {
        break missingId;
      }

      id = R.id.placementIssueStateButton;
      Button placementIssueStateButton = ViewBindings.findChildViewById(rootView, id);
      if (placementIssueStateButton == null) {
        break missingId;
      }

      id = R.id.sensorDisconnectedAlert;
      CheckBox sensorDisconnectedAlert = ViewBindings.findChildViewById(rootView, id);
      if (sensorDisconnectedAlert == null) {
        break missingId;
      }

      id = R.id.sensorOffAlert;
      CheckBox sensorOffAlert = ViewBindings.findChildViewById(rootView, id);
      if (sensorOffAlert == null) {
        break missingId;
      }

      id = R.id.skinTemperature;
      EditText skinTemperature = ViewBindings.findChildViewById(rootView, id);
      if (skinTemperature == null) {
        break missingId;
      }

      id = R.id.sleepState;
      EditText sleepState = ViewBindings.findChildViewById(rootView, id);
      if (sleepState == null) {
        break missingId;
      }

      id = R.id.sockChargingStatus;
      EditText sockChargingStatus = ViewBindings.findChildViewById(rootView, id);
      if (sockChargingStatus == null) {
        break missingId;
      }

      id = R.id.sockConnection;
      EditText sockConnection = ViewBindings.findChildViewById(rootView, id);
      if (sockConnection == null) {
        break missingId;
      }

      id = R.id.sockReadingsFlag;
      EditText sockReadingsFlag = ViewBindings.findChildViewById(rootView, id);
      if (sockReadingsFlag == null) {
        break missingId;
      }

      id = R.id.sockSessionStateButton;
      Button sockSessionStateButton = ViewBindings.findChildViewById(rootView, id);
      if (sockSessionStateButton == null) {
        break missingId;
      }

      id = R.id.softBrickStatus;
      EditText softBrickStatus = ViewBindings.findChildViewById(rootView, id);
      if (softBrickStatus == null) {
        break missingId;
      }

      // startButton and stopButton are looked up late in the order, so a layout missing both
      // reports only startButton, the first one reached.
      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timeEdit;
      EditText timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.updateRateEdit;
      EditText updateRateEdit = ViewBindings.findChildViewById(rootView, id);
      if (updateRateEdit == null) {
        break missingId;
      }

      id = R.id.wellnessAlerts;
      EditText wellnessAlerts = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAlerts == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The ScrollView cast comes last, so a root of any
      // other type fails with ClassCastException only after all the child views were found.
      return new MockSockDataBinding((ScrollView) rootView, alertsPaused, basePowerLoss,
          baseStationOn, batteryLevel, batteryTime, bluetoothRssiLevel, chargingStateButton,
          connectionStatus, deviceSpinner, discomfortAlert, firmwareUpdateStatus, hardwareVersion,
          heartRate, highHrAlert, highPriorityPreviewAlert, info, lowBatteryAlert, lowHrAlert,
          lowIntegrityAlert, lowO2Alert, lowPriorityPreviewAlert, mediumPriorityPreviewAlert,
          movement, movementBucket, normalReadingsStateButton, notLoadedStateButton, oxygenLevel,
          oxygenTenMinuteAverage, placementIssueStateButton, sensorDisconnectedAlert,
          sensorOffAlert, skinTemperature, sleepState, sockChargingStatus, sockConnection,
          sockReadingsFlag, sockSessionStateButton, softBrickStatus, startButton, stopButton,
          timeEdit, updateRateEdit, wellnessAlerts);
    }
    // getResourceName turns the saved numeric ID into a package:type/entry name for the message,
    // so the error points to one concrete ID in the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
