/*
 * Holds typed references to the controls and readings of the video_toolbar layout: camera sound
 * with its badge, microphone and its pulse indicator, picture-in-picture, maximize, temperature
 * and humidity. Inflate builds the tree and passes it to bind, which resolves all ten views by id
 * under the root in one constructor call. The root is kept as a plain View and is not cast. The
 * toolbar row is a separate LinearLayout child, looked up like the others.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.MicrophonePulseView;
import com.galbelia.sleep.R;

/**
 * Binding for R.layout.video_toolbar, the full-screen video's controls (VideoToolbar).
 */
public final class VideoToolbarBinding implements ViewBinding {
  /**
   * The root is typed as View rather than a layout class, so getRoot returns whatever root the
   * layout declares.
   */
  @NonNull private final View rootView;
  @NonNull public final LinearLayout toolbar;
  @NonNull public final ImageButton camAudioButton;
  @NonNull public final ImageView audioButtonBadge;
  @NonNull public final ImageButton microphoneButton;
  /**
   * MicrophonePulseView is an app view; the lookup's generic result takes this type from the
   * matching constructor parameter.
   */
  @NonNull public final MicrophonePulseView microphoneIndicator;
  @NonNull public final ImageButton buttonPictureInPicture;
  @NonNull public final ImageButton maximizeButton;
  @NonNull public final TextView tempText;
  @NonNull public final ImageView humidityIcon;
  @NonNull public final TextView humidityText;

  private VideoToolbarBinding(@NonNull View rootView, @NonNull LinearLayout toolbar,
      @NonNull ImageButton camAudioButton, @NonNull ImageView audioButtonBadge,
      @NonNull ImageButton microphoneButton, @NonNull MicrophonePulseView microphoneIndicator,
      @NonNull ImageButton buttonPictureInPicture, @NonNull ImageButton maximizeButton,
      @NonNull TextView tempText, @NonNull ImageView humidityIcon, @NonNull TextView humidityText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.camAudioButton = camAudioButton;
    this.audioButtonBadge = audioButtonBadge;
    this.microphoneButton = microphoneButton;
    this.microphoneIndicator = microphoneIndicator;
    this.buttonPictureInPicture = buttonPictureInPicture;
    this.maximizeButton = maximizeButton;
    this.tempText = tempText;
    this.humidityIcon = humidityIcon;
    this.humidityText = humidityText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so a null parent is allowed. It is added to the parent only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.video_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToolbarBinding bind(@NonNull View rootView) {
    // Each lookup result is passed straight into the constructor in field order, from toolbar
    // through humidityText.
    return new VideoToolbarBinding(rootView,
        ViewBindings.findChildViewById(rootView, R.id.toolbar),
        ViewBindings.findChildViewById(rootView, R.id.camAudioButton),
        ViewBindings.findChildViewById(rootView, R.id.audioButtonBadge),
        ViewBindings.findChildViewById(rootView, R.id.microphoneButton),
        ViewBindings.findChildViewById(rootView, R.id.microphoneIndicator),
        ViewBindings.findChildViewById(rootView, R.id.buttonPictureInPicture),
        ViewBindings.findChildViewById(rootView, R.id.maximizeButton),
        ViewBindings.findChildViewById(rootView, R.id.tempText),
        ViewBindings.findChildViewById(rootView, R.id.humidityIcon),
        ViewBindings.findChildViewById(rootView, R.id.humidityText));
  }
}
