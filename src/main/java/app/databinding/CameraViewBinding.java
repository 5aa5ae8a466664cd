/*
 * Builds the video frame binding in one step and keeps the parent group as root, along with the
 * video surface, toolbar, state icon and text, and three buttons. There is no bind method: inflate
 * both adds the views and looks them up, so it is the only way to build this binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.VideoSurface;
import com.galbelia.galbelia.ui.VideoToolbar;
import com.galbelia.sleep.R;

/**
 * Binding for R.layout.camera_view, the full-screen video frame (CameraView). The layout is
 * inflated into the parent, which is also the root.
 */
public final class CameraViewBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final VideoSurface videoSurface;
  @NonNull public final VideoToolbar videoToolbar;
  @NonNull public final AppCompatImageView cameraStateIcon;
  @NonNull public final TextView cameraStateText;
  @NonNull public final Button tryAgainButton;
  @NonNull public final Button learnMoreButton;
  @NonNull public final Button cameraViewCenterButton;

  private CameraViewBinding(@NonNull ViewGroup rootView, @NonNull VideoSurface videoSurface,
      @NonNull VideoToolbar videoToolbar, @NonNull AppCompatImageView cameraStateIcon,
      @NonNull TextView cameraStateText, @NonNull Button tryAgainButton,
      @NonNull Button learnMoreButton, @NonNull Button cameraViewCenterButton) {
    this.rootView = rootView;
    this.videoSurface = videoSurface;
    this.videoToolbar = videoToolbar;
    this.cameraStateIcon = cameraStateIcon;
    this.cameraStateText = cameraStateText;
    this.tryAgainButton = tryAgainButton;
    this.learnMoreButton = learnMoreButton;
    this.cameraViewCenterButton = cameraViewCenterButton;
  }

  /**
   * Returns the parent group passed to inflate, typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the inflated views to parent, so calling it again on the
    // same parent adds a second set of children.
    inflater.inflate(R.layout.camera_view, parent);
    // The lookups search under parent only after the inflate above has added the layout's views,
    // so the order of these two steps matters.
    return new CameraViewBinding(parent,
        ViewBindings.findChildViewById(parent, R.id.videoSurface),
        ViewBindings.findChildViewById(parent, R.id.videoToolbar),
        ViewBindings.findChildViewById(parent, R.id.cameraStateIcon),
        ViewBindings.findChildViewById(parent, R.id.cameraStateText),
        ViewBindings.findChildViewById(parent, R.id.tryAgainButton),
        ViewBindings.findChildViewById(parent, R.id.learnMoreButton),
        ViewBindings.findChildViewById(parent, R.id.cameraViewCenterButton));
  }
}
