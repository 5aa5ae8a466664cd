/*
 * Binds the global video toolbar layout, exposing its image buttons, text views, badge, microphone
 * views and a guideline as typed fields. inflate builds the layout from
 * R.layout.global_video_toolbar and hands the root to bind, and bind can also be called on a root
 * built elsewhere. bind performs twelve child lookups in field order, stops at the first missing
 * one and reports it by resource name; otherwise it builds the binding. The root is stored twice,
 * as rootView behind getRoot() and as the public field layout, and both hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.MicrophonePulseView;
import com.galbelia.sleep.R;

public final class GlobalVideoToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final ImageView audioButtonBadge;

  @NonNull
  public final ImageButton buttonPictureInPicture;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageButton humidityIcon;

  @NonNull
  public final TextView humidityValue;

  @NonNull
  public final ImageButton maximize;

  @NonNull
  public final AppCompatImageView microphone;

  @NonNull
  public final MicrophonePulseView microphonePulse;

  @NonNull
  public final RelativeLayout microphoneView;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final ImageButton temperatureIcon;

  /**
   * Holds the same object as rootView, exposed as a public field. It is assigned from the cast
   * root in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  private GlobalVideoToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton audioButton, @NonNull ImageView audioButtonBadge,
      @NonNull ImageButton buttonPictureInPicture, @NonNull Guideline guidelineBottom,
      @NonNull ImageButton humidityIcon, @NonNull TextView humidityValue,
      @NonNull ImageButton maximize, @NonNull AppCompatImageView microphone,
      @NonNull MicrophonePulseView microphonePulse, @NonNull RelativeLayout microphoneView,
      @NonNull TextView temperature, @NonNull ImageButton temperatureIcon,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioButtonBadge = audioButtonBadge;
    this.buttonPictureInPicture = buttonPictureInPicture;
    this.guidelineBottom = guidelineBottom;
    this.humidityIcon = humidityIcon;
    this.humidityValue = humidityValue;
    this.maximize = maximize;
    this.microphone = microphone;
    this.microphonePulse = microphonePulse;
    this.microphoneView = microphoneView;
    this.temperature = temperature;
    this.temperatureIcon = temperatureIcon;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalVideoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below when asked. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.global_video_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalVideoToolbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break jumps past the constructor call to the error path, with id left at the lookup that
    // failed. For example, if audioButton and audioButtonBadge are found but
    // buttonPictureInPicture is not, id holds R.id.buttonPictureInPicture, the exception names it,
    // and the nine later lookups are skipped.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audioButtonBadge;
      ImageView audioButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (audioButtonBadge == null) {
        break missingId;
      }

      id = R.id.buttonPictureInPicture;
      ImageButton buttonPictureInPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonPictureInPicture == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      // The Guideline is looked up like any other child, so the layout must give it this id. If it
      // is absent, bind fails just as it would for a missing button.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.humidityIcon;
      ImageButton humidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (humidityIcon == null) {
        break missingId;
      }

      id = R.id.humidityValue;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      id = R.id.maximize;
      ImageButton maximize = ViewBindings.findChildViewById(rootView, id);
      if (maximize == null) {
        break missingId;
      }

      id = R.id.microphone;
      AppCompatImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.microphonePulse;
      // The generic lookup result is cast to the local's type on assignment. A view of another
      // class at this id therefore throws ClassCastException here instead of returning null.
      MicrophonePulseView microphonePulse = ViewBindings.findChildViewById(rootView, id);
      if (microphonePulse == null) {
        break missingId;
      }

      id = R.id.microphoneView;
      RelativeLayout microphoneView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneView == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.temperatureIcon;
      ImageButton temperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureIcon == null) {
        break missingId;
      }

      // The root is cast once here for the public layout field, and the constructor receives a
      // second cast of the same root. Both fields end up holding one object, and a root that is
      // not a ConstraintLayout throws ClassCastException at this line.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new GlobalVideoToolbarBinding((ConstraintLayout) rootView, audioButton,
          audioButtonBadge, buttonPictureInPicture, guidelineBottom, humidityIcon, humidityValue,
          maximize, microphone, microphonePulse, microphoneView, temperature, temperatureIcon,
          layout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
