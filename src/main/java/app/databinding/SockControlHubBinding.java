/*
 * Gives typed access to every required view of a status panel layout whose root is a LinearLayout.
 * The panel has rows for backup battery, base station, battery, Bluetooth, recovery mode and
 * Wi-Fi, plus status, title and expand/collapse views. inflate builds the layout and passes its
 * root to bind, which searches for 44 child IDs in a fixed order and stops at the first one
 * absent. Only when all 44 are present does bind call the private constructor, which stores each
 * view in a public final field. Dropping or renaming any listed ID in the layout makes binding
 * fail at runtime with a NullPointerException naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.AnimatedImageView;
import com.galbelia.sleep.R;

/**
 * Instances are immutable holders: every field is final and set once in the constructor. Binding
 * the same root again gives a new object that points at the same views.
 */
public final class SockControlHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six rows has separate collapsed and expanded image views with distinct IDs.
   * Changing one image therefore leaves its counterpart unchanged.
   */
  @NonNull
  public final AppCompatImageView backupBatteryCollapsedImage;

  @NonNull
  public final AppCompatImageView backupBatteryExpandedImage;

  /**
   * The info buttons are ImageButton, while the row images are AppCompatImageView. If the layout
   * uses a different widget type for any of these IDs, bind throws ClassCastException at that
   * lookup instead of the missing-ID exception.
   */
  @NonNull
  public final ImageButton backupBatteryInfoButton;

  /**
   * backupBatteryRow and baseStationRow lack the Expanded infix used by batteryExpandedRow,
   * bluetoothExpandedRow, recoveryModeExpandedRow and wifiExpandedRow. The fields mirror the
   * layout IDs exactly, so a search by that naming pattern misses these two.
   */
  @NonNull
  public final LinearLayout backupBatteryRow;

  /**
   * backupBatteryStatus and backupBatteryStatusLabel are two distinct TextViews, as are the
   * battery and bluetooth status/label pairs. Recovery mode has only a label, and Wi-Fi has only
   * wifiState.
   */
  @NonNull
  public final TextView backupBatteryStatus;

  @NonNull
  public final TextView backupBatteryStatusLabel;

  /**
   * SwitchCompat is not a subclass of the platform android.widget.Switch. Code typed against the
   * platform Switch cannot take this field or recoveryModeSwitch.
   */
  @NonNull
  public final SwitchCompat baseOnSwitch;

  @NonNull
  public final AppCompatImageView baseStationCollapsedImage;

  @NonNull
  public final AppCompatImageView baseStationExpandedImage;

  @NonNull
  public final TextView baseStationOnOffLabel;

  @NonNull
  public final LinearLayout baseStationRow;

  @NonNull
  public final TextView baseStationState;

  @NonNull
  public final TextView baseStationWifiText;

  @NonNull
  public final AppCompatImageView batteryCollapsedImage;

  @NonNull
  public final AppCompatImageView batteryExpandedImage;

  @NonNull
  public final LinearLayout batteryExpandedRow;

  @NonNull
  public final ImageButton batteryInfoButton;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final TextView batteryStatusLabel;

  @NonNull
  public final AppCompatImageView bluetoothCollapsedImage;

  @NonNull
  public final AppCompatImageView bluetoothExpandedImage;

  @NonNull
  public final LinearLayout bluetoothExpandedRow;

  @NonNull
  public final ImageButton bluetoothInfoButton;

  @NonNull
  public final TextView bluetoothStatus;

  @NonNull
  public final TextView bluetoothStatusLabel;

  /**
   * collapsedLayout is a ConstraintLayout, while expandedLayout is a LinearLayout. Each is looked
   * up on its own, and findViewById also finds hidden views, so both must exist in the layout
   * whatever their visibility.
   */
  @NonNull
  public final ConstraintLayout collapsedLayout;

  /**
   * This field is typed as AnimatedImageView, so if the layout declares any other view class under
   * this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AnimatedImageView expandCollapseButton;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final AppCompatImageView recoveryModeCollapsedImage;

  @NonNull
  public final AppCompatImageView recoveryModeExpandedImage;

  @NonNull
  public final LinearLayout recoveryModeExpandedRow;

  @NonNull
  public final ImageButton recoveryModeInfoButton;

  @NonNull
  public final TextView recoveryModeStatusLabel;

  @NonNull
  public final SwitchCompat recoveryModeSwitch;

  @NonNull
  public final TextView sockStatusTextView;

  /**
   * This field is typed as plain View, so any widget carrying this ID satisfies bind. Callers that
   * need a specific subtype must cast it themselves.
   */
  @NonNull
  public final View statusViewBackgroundBar;

  @NonNull
  public final AppCompatImageView statusViewImage;

  @NonNull
  public final AppCompatImageView statusViewSettings;

  /**
   * bind looks up this view with an ID from another package's R class, not this app's R.id.
   * Renaming a title ID in this app's resources does not change what bind searches for.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView wifiCollapsedImage;

  @NonNull
  public final AppCompatImageView wifiExpandedImage;

  @NonNull
  public final LinearLayout wifiExpandedRow;

  @NonNull
  public final ImageButton wifiInfoButton;

  @NonNull
  public final TextView wifiState;

  /**
   * The parameter order must match the argument list in bind. Many neighbouring parameters share a
   * type, such as each collapsed/expanded image pair, so a swapped argument still compiles and
   * quietly binds the wrong view.
   */
  private SockControlHubBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backupBatteryCollapsedImage,
      @NonNull AppCompatImageView backupBatteryExpandedImage,
      @NonNull ImageButton backupBatteryInfoButton, @NonNull LinearLayout backupBatteryRow,
      @NonNull TextView backupBatteryStatus, @NonNull TextView backupBatteryStatusLabel,
      @NonNull SwitchCompat baseOnSwitch, @NonNull AppCompatImageView baseStationCollapsedImage,
      @NonNull AppCompatImageView baseStationExpandedImage,
      @NonNull TextView baseStationOnOffLabel, @NonNull LinearLayout baseStationRow,
      @NonNull TextView baseStationState, @NonNull TextView baseStationWifiText,
      @NonNull AppCompatImageView batteryCollapsedImage,
      @NonNull AppCompatImageView batteryExpandedImage, @NonNull LinearLayout batteryExpandedRow,
      @NonNull ImageButton batteryInfoButton, @NonNull TextView batteryStatus,
      @NonNull TextView batteryStatusLabel,
      @NonNull AppCompatImageView bluetoothCollapsedImage,
      @NonNull AppCompatImageView bluetoothExpandedImage,
      @NonNull LinearLayout bluetoothExpandedRow, @NonNull ImageButton bluetoothInfoButton,
      @NonNull TextView bluetoothStatus, @NonNull TextView bluetoothStatusLabel,
      @NonNull ConstraintLayout collapsedLayout, @NonNull AnimatedImageView expandCollapseButton,
      @NonNull LinearLayout expandedLayout,
      @NonNull AppCompatImageView recoveryModeCollapsedImage,
      @NonNull AppCompatImageView recoveryModeExpandedImage,
      @NonNull LinearLayout recoveryModeExpandedRow,
      @NonNull ImageButton recoveryModeInfoButton, @NonNull TextView recoveryModeStatusLabel,
      @NonNull SwitchCompat recoveryModeSwitch, @NonNull TextView sockStatusTextView,
      @NonNull View statusViewBackgroundBar, @NonNull AppCompatImageView statusViewImage,
      @NonNull AppCompatImageView statusViewSettings, @NonNull TextView title,
      @NonNull AppCompatImageView wifiCollapsedImage,
      @NonNull AppCompatImageView wifiExpandedImage, @NonNull LinearLayout wifiExpandedRow,
      @NonNull ImageButton wifiInfoButton, @NonNull TextView wifiState) {
    // Only assignment happens here and no null checks run. The @NonNull contract rests on bind
    // having rejected every null first.
    this.rootView = rootView;
    this.backupBatteryCollapsedImage = backupBatteryCollapsedImage;
    this.backupBatteryExpandedImage = backupBatteryExpandedImage;
    this.backupBatteryInfoButton = backupBatteryInfoButton;
    this.backupBatteryRow = backupBatteryRow;
    this.backupBatteryStatus = backupBatteryStatus;
    this.backupBatteryStatusLabel = backupBatteryStatusLabel;
    this.baseOnSwitch = baseOnSwitch;
    this.baseStationCollapsedImage = baseStationCollapsedImage;
    this.baseStationExpandedImage = baseStationExpandedImage;
    this.baseStationOnOffLabel = baseStationOnOffLabel;
    this.baseStationRow = baseStationRow;
    this.baseStationState = baseStationState;
    this.baseStationWifiText = baseStationWifiText;
    this.batteryCollapsedImage = batteryCollapsedImage;
    this.batteryExpandedImage = batteryExpandedImage;
    this.batteryExpandedRow = batteryExpandedRow;
    this.batteryInfoButton = batteryInfoButton;
    this.batteryStatus = batteryStatus;
    this.batteryStatusLabel = batteryStatusLabel;
    this.bluetoothCollapsedImage = bluetoothCollapsedImage;
    this.bluetoothExpandedImage = bluetoothExpandedImage;
    this.bluetoothExpandedRow = bluetoothExpandedRow;
    this.bluetoothInfoButton = bluetoothInfoButton;
    this.bluetoothStatus = bluetoothStatus;
    this.bluetoothStatusLabel = bluetoothStatusLabel;
    this.collapsedLayout = collapsedLayout;
    this.expandCollapseButton = expandCollapseButton;
    this.expandedLayout = expandedLayout;
    this.recoveryModeCollapsedImage = recoveryModeCollapsedImage;
    this.recoveryModeExpandedImage = recoveryModeExpandedImage;
    this.recoveryModeExpandedRow = recoveryModeExpandedRow;
    this.recoveryModeInfoButton = recoveryModeInfoButton;
    this.recoveryModeStatusLabel = recoveryModeStatusLabel;
    this.recoveryModeSwitch = recoveryModeSwitch;
    this.sockStatusTextView = sockStatusTextView;
    this.statusViewBackgroundBar = statusViewBackgroundBar;
    this.statusViewImage = statusViewImage;
    this.statusViewSettings = statusViewSettings;
    this.title = title;
    this.wifiCollapsedImage = wifiCollapsedImage;
    this.wifiExpandedImage = wifiExpandedImage;
    this.wifiExpandedRow = wifiExpandedRow;
    this.wifiInfoButton = wifiInfoButton;
    this.wifiState = wifiState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockControlHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means the binding always wraps the inflated
    // LinearLayout, not the parent. With attachToParent true, a null parent fails at addView
    // before any binding happens.
    View root = inflater.inflate(R.layout.global_sock_control_hub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root's type is not checked until the last step of bind, so a wrong root type is reported
    // only after all 44 lookups succeed.
    return bind(root);
  }

  @NonNull
  public static SockControlHubBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves the block with id still holding the value of the lookup that failed. The
    // block ends in a return, so the throw below is reached only through a break.
    missingId: {
      // Example: if the layout lacks this image, id equals R.id.backupBatteryCollapsedImage when
      // break runs. The message then carries that ID's resource name, in the
      // package:id/backupBatteryCollapsedImage form.
      id = R.id.backupBatteryCollapsedImage;
      AppCompatImageView backupBatteryCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (backupBatteryCollapsedImage == null) {
        break missingId;
      }

      id = R.id.backupBatteryExpandedImage;
      AppCompatImageView backupBatteryExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (backupBatteryExpandedImage == null) {
        break missingId;
      }

      id = R.id.backupBatteryInfoButton;
      ImageButton backupBatteryInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (backupBatteryInfoButton == null) {
        break missingId;
      }

      // If backupBatteryRow and batteryStatus were both missing, only backupBatteryRow would be
      // reported. Restoring it would surface batteryStatus on the next bind.
      id = R.id.backupBatteryRow;
      LinearLayout backupBatteryRow = ViewBindings.findChildViewById(rootView, id);
      if (backupBatteryRow == null) {
        break missingId;
      }

      id = R.id.backupBatteryStatus;
      TextView backupBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (backupBatteryStatus == null) {
        break missingId;
      }

      id = R.id.backupBatteryStatusLabel;
      TextView backupBatteryStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (backupBatteryStatusLabel == null) {
        break missingId;
      }

      // The search covers descendants of the root at any depth, so the switch may be nested
      // anywhere. If two descendants share this ID, the first child subtree searched supplies the
      // match.
      id = R.id.baseOnSwitch;
      SwitchCompat baseOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (baseOnSwitch == null) {
        break missingId;
      }

      id = R.id.baseStationCollapsedImage;
      AppCompatImageView baseStationCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (baseStationCollapsedImage == null) {
        break missingId;
      }

      id = R.id.baseStationExpandedImage;
      AppCompatImageView baseStationExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (baseStationExpandedImage == null) {
        break missingId;
      }

      id = R.id.baseStationOnOffLabel;
      TextView baseStationOnOffLabel = ViewBindings.findChildViewById(rootView, id);
      if (baseStationOnOffLabel == null) {
        break missingId;
      }

      // A missing row container stops binding even if its images and labels, which are looked up
      // separately, are present. Nothing here checks that those views sit inside this row.
      id = R.id.baseStationRow;
      LinearLayout baseStationRow = ViewBindings.findChildViewById(rootView, id);
      if (baseStationRow == null) {
        break missingId;
      }

      id = R.id.baseStationState;
      TextView baseStationState = ViewBindings.findChildViewById(rootView, id);
      if (baseStationState == null) {
        break missingId;
      }

      id = R.id.baseStationWifiText;
      TextView baseStationWifiText = ViewBindings.findChildViewById(rootView, id);
      if (baseStationWifiText == null) {
        break missingId;
      }

      id = R.id.batteryCollapsedImage;
      AppCompatImageView batteryCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryCollapsedImage == null) {
        break missingId;
      }

      id = R.id.batteryExpandedImage;
      AppCompatImageView batteryExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryExpandedImage == null) {
        break missingId;
      }

      id = R.id.batteryExpandedRow;
      LinearLayout batteryExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (batteryExpandedRow == null) {
        break missingId;
      }

      id = R.id.batteryInfoButton;
      ImageButton batteryInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryInfoButton == null) {
        break missingId;
      }

      id = R.id.batteryStatus;
      TextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.batteryStatusLabel;
      TextView batteryStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusLabel == null) {
        break missingId;
      }

      id = R.id.bluetoothCollapsedImage;
      AppCompatImageView bluetoothCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothCollapsedImage == null) {
        break missingId;
      }

      id = R.id.bluetoothExpandedImage;
      AppCompatImageView bluetoothExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothExpandedImage == null) {
        break missingId;
      }

      id = R.id.bluetoothExpandedRow;
      LinearLayout bluetoothExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothExpandedRow == null) {
        break missingId;
      }

      id = R.id.bluetoothInfoButton;
      ImageButton bluetoothInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothInfoButton == null) {
        break missingId;
      }

      id = R.id.bluetoothStatus;
      TextView bluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStatus == null) {
        break missingId;
      }

      id = R.id.bluetoothStatusLabel;
      TextView bluetoothStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStatusLabel == null) {
        break missingId;
      }

      // Adding extra views to the layout needs no change here. Removing or renaming any ID checked
      // in this method makes every bind of this layout throw.
      id = R.id.collapsedLayout;
      ConstraintLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.expandCollapseButton;
      AnimatedImageView expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.recoveryModeCollapsedImage;
      AppCompatImageView recoveryModeCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeCollapsedImage == null) {
        break missingId;
      }

      id = R.id.recoveryModeExpandedImage;
      AppCompatImageView recoveryModeExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeExpandedImage == null) {
        break missingId;
      }

      id = R.id.recoveryModeExpandedRow;
      LinearLayout recoveryModeExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeExpandedRow == null) {
        break missingId;
      }

      id = R.id.recoveryModeInfoButton;
      ImageButton recoveryModeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeInfoButton == null) {
        break missingId;
      }

      id = R.id.recoveryModeStatusLabel;
      TextView recoveryModeStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeStatusLabel == null) {
        break missingId;
      }

      // The switch is looked up after recoveryModeStatusLabel, so a layout missing both reports
      // the label.
      id = R.id.recoveryModeSwitch;
      SwitchCompat recoveryModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeSwitch == null) {
        break missingId;
      }

      id = R.id.sockStatusTextView;
      TextView sockStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (sockStatusTextView == null) {
        break missingId;
      }

      id = R.id.statusViewBackgroundBar;
      View statusViewBackgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (statusViewBackgroundBar == null) {
        break missingId;
      }

      id = R.id.statusViewImage;
      AppCompatImageView statusViewImage = ViewBindings.findChildViewById(rootView, id);
      if (statusViewImage == null) {
        break missingId;
      }

      id = R.id.statusViewSettings;
      AppCompatImageView statusViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (statusViewSettings == null) {
        break missingId;
      }

      // This is the only lookup that does not use this app's R.id. If it fails, the message names
      // whatever resource that other ID resolves to.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifiCollapsedImage;
      AppCompatImageView wifiCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCollapsedImage == null) {
        break missingId;
      }

      id = R.id.wifiExpandedImage;
      AppCompatImageView wifiExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiExpandedImage == null) {
        break missingId;
      }

      id = R.id.wifiExpandedRow;
      LinearLayout wifiExpandedRow = ViewBindings.findChildViewById(rootView, id);
      if (wifiExpandedRow == null) {
        break missingId;
      }

      id = R.id.wifiInfoButton;
      ImageButton wifiInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoButton == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local is non-null, which is what lets the
      // constructor's @NonNull parameters hold.
      id = R.id.wifiState;
      TextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only here, after every child has been found. A root of
      // another type throws ClassCastException, not the missing-view NullPointerException.
      return new SockControlHubBinding((LinearLayout) rootView, backupBatteryCollapsedImage,
          backupBatteryExpandedImage, backupBatteryInfoButton, backupBatteryRow,
          backupBatteryStatus, backupBatteryStatusLabel, baseOnSwitch, baseStationCollapsedImage,
          baseStationExpandedImage, baseStationOnOffLabel, baseStationRow, baseStationState,
          baseStationWifiText, batteryCollapsedImage, batteryExpandedImage, batteryExpandedRow,
          batteryInfoButton, batteryStatus, batteryStatusLabel, bluetoothCollapsedImage,
          bluetoothExpandedImage, bluetoothExpandedRow, bluetoothInfoButton, bluetoothStatus,
          bluetoothStatusLabel, collapsedLayout, expandCollapseButton, expandedLayout,
          recoveryModeCollapsedImage, recoveryModeExpandedImage, recoveryModeExpandedRow,
          recoveryModeInfoButton, recoveryModeStatusLabel, recoveryModeSwitch, sockStatusTextView,
          statusViewBackgroundBar, statusViewImage, statusViewSettings, title, wifiCollapsedImage,
          wifiExpandedImage, wifiExpandedRow, wifiInfoButton, wifiState);
    }
    // Converts the numeric ID into its package:type/name form for the message. For example, a
    // missing wifiState yields a name ending in id/wifiState.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
