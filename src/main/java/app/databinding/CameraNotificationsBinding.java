/*
 * Binds the camera notifications screen, a ScrollView holding a connection status area and alert
 * sections for cry, sound, motion and room comfort. Instead of a labeled block, every view is
 * looked up by the private find helper inside the constructor, in field order, and the first
 * absent id throws straight out of the constructor. bind only casts the root and constructs.
 * inflate creates the tree unattached, optionally adds it to parent, then binds. Fields are final
 * and set once, so the binding is a fixed set of references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.slider.LabeledSeekbar;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_notifications: the camera's connection banner and its cry, sound, motion
 * and room comfort alert sections (switch, range bar, interval button, clip checkbox, learn more).
 */
public final class CameraNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final ImageView noInternetImage;

  @NonNull
  public final ProgressBar connectingProgress;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout cryLayout;

  @NonNull
  public final SwitchCompat cryToggle;

  @NonNull
  public final TextView learnMoreAboutCry;

  @NonNull
  public final LabeledSeekbar crySeekBar;

  @NonNull
  public final LinearLayout cryTimeBar;

  @NonNull
  public final TextView cryTimeButton;

  @NonNull
  public final CheckBox cryRecordVideoCheckBox;

  @NonNull
  public final View cryDividerLine;

  @NonNull
  public final SwitchCompat soundToggle;

  @NonNull
  public final TextView learnMoreAboutSound;

  @NonNull
  public final LabeledSeekbar soundSeekBar;

  @NonNull
  public final LinearLayout soundTimeBar;

  @NonNull
  public final TextView soundTimeButton;

  @NonNull
  public final CheckBox soundRecordVideoCheckBox;

  @NonNull
  public final SwitchCompat motionToggle;

  @NonNull
  public final TextView learnMoreAboutMotion;

  @NonNull
  public final LabeledSeekbar motionSeekBar;

  @NonNull
  public final LinearLayout motionTimeBar;

  @NonNull
  public final TextView motionTimeButton;

  @NonNull
  public final CheckBox motionRecordVideoCheckBox;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout roomComfortLayout;

  @NonNull
  public final SwitchCompat comfortToggle;

  @NonNull
  public final TextView learnMoreAboutRoomComfort;

  @NonNull
  public final LabeledSeekbar temperatureSeekBar;

  @NonNull
  public final LabeledSeekbar humiditySeekBar;

  @NonNull
  public final LinearLayout comfortTimeBar;

  @NonNull
  public final TextView comfortTimeButton;

  private CameraNotificationsBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // Lookups run in this order, so when several ids are missing only the first is reported. For
    // example, with cryToggle and soundToggle both absent, the message names cryToggle and the
    // later fields are never assigned.
    backButton = find(rootView, R.id.backButton);
    statusLayout = find(rootView, R.id.statusLayout);
    noInternetImage = find(rootView, R.id.noInternetImage);
    connectingProgress = find(rootView, R.id.connectingProgress);
    statusText = find(rootView, R.id.statusText);
    cryLayout = find(rootView, R.id.cryLayout);
    cryToggle = find(rootView, R.id.cryToggle);
    learnMoreAboutCry = find(rootView, R.id.learnMoreAboutCry);
    crySeekBar = find(rootView, R.id.crySeekBar);
    cryTimeBar = find(rootView, R.id.cryTimeBar);
    cryTimeButton = find(rootView, R.id.cryTimeButton);
    cryRecordVideoCheckBox = find(rootView, R.id.cryRecordVideoCheckBox);
    // cryDividerLine and dividerLine are plain View fields, so any view class under those ids is
    // accepted.
    cryDividerLine = find(rootView, R.id.cryDividerLine);
    soundToggle = find(rootView, R.id.soundToggle);
    learnMoreAboutSound = find(rootView, R.id.learnMoreAboutSound);
    soundSeekBar = find(rootView, R.id.soundSeekBar);
    soundTimeBar = find(rootView, R.id.soundTimeBar);
    soundTimeButton = find(rootView, R.id.soundTimeButton);
    soundRecordVideoCheckBox = find(rootView, R.id.soundRecordVideoCheckBox);
    motionToggle = find(rootView, R.id.motionToggle);
    learnMoreAboutMotion = find(rootView, R.id.learnMoreAboutMotion);
    motionSeekBar = find(rootView, R.id.motionSeekBar);
    motionTimeBar = find(rootView, R.id.motionTimeBar);
    motionTimeButton = find(rootView, R.id.motionTimeButton);
    motionRecordVideoCheckBox = find(rootView, R.id.motionRecordVideoCheckBox);
    dividerLine = find(rootView, R.id.dividerLine);
    roomComfortLayout = find(rootView, R.id.roomComfortLayout);
    comfortToggle = find(rootView, R.id.comfortToggle);
    learnMoreAboutRoomComfort = find(rootView, R.id.learnMoreAboutRoomComfort);
    // The room comfort section takes two LabeledSeekbar fields, temperature and humidity, and no
    // CheckBox, unlike the cry, sound and motion sections above.
    temperatureSeekBar = find(rootView, R.id.temperatureSeekBar);
    humiditySeekBar = find(rootView, R.id.humiditySeekBar);
    comfortTimeBar = find(rootView, R.id.comfortTimeBar);
    comfortTimeButton = find(rootView, R.id.comfortTimeButton);
  }

  /** The view with that id; a missing one fails the binding with its name. */
  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from the field being assigned. A view of another class under that id makes the
    // implied cast at that assignment throw ClassCastException rather than the
    // NullPointerException below.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the id's full resource name, so the message identifies the layout
      // entry rather than a raw number.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for the root's layout params. Attaching
    // is done by addView only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_camera_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNotificationsBinding bind(@NonNull View rootView) {
    // A root that is not a ScrollView throws ClassCastException here, before any child lookup; the
    // constructor does all the child checks.
    return new CameraNotificationsBinding((ScrollView) rootView);
  }
}
