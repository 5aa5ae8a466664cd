/*
 * Inflates the activity_video_maximized layout and binds its three children: a CameraView, a
 * CameraFullScreenSockView and a FrameLayout, under a NotchConstraintLayout root. Both inflate
 * overloads end in bind. bind throws with the resource name of the first child it cannot find.
 * Otherwise it returns an instance whose fields and getRoot all refer to the inflated views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.CameraFullScreenSockView;
import com.galbelia.galbelia.ui.CameraView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class VideoMaximizedBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final CameraView cameraViewMaximized;

  @NonNull
  public final CameraFullScreenSockView smartSockVitals;

  @NonNull
  public final FrameLayout videoLayoutMaximized;

  private VideoMaximizedBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull CameraView cameraViewMaximized,
      @NonNull CameraFullScreenSockView smartSockVitals,
      @NonNull FrameLayout videoLayoutMaximized) {
    this.rootView = rootView;
    this.cameraViewMaximized = cameraViewMaximized;
    this.smartSockVitals = smartSockVitals;
    this.videoLayoutMaximized = videoLayoutMaximized;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent with attach set to false. The root therefore gets no layout
   * parameters from a parent and is left detached for the caller to place.
   */
  @NonNull
  public static VideoMaximizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoMaximizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens by hand below, so the return
    // value stays the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_video_maximized, parent, false);
    // When attachToParent is true, parent must be a real ViewGroup, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NotchConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static VideoMaximizedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The checks run as camera view, vitals overlay, then video container. A break leaves id at
    // the first missing one.
    missingId: {
      id = R.id.cameraViewMaximized;
      CameraView cameraViewMaximized = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewMaximized == null) {
        break missingId;
      }

      id = R.id.smartSockVitals;
      CameraFullScreenSockView smartSockVitals = ViewBindings.findChildViewById(rootView, id);
      if (smartSockVitals == null) {
        break missingId;
      }

      id = R.id.videoLayoutMaximized;
      FrameLayout videoLayoutMaximized = ViewBindings.findChildViewById(rootView, id);
      if (videoLayoutMaximized == null) {
        break missingId;
      }

      // The three children are stored alongside the root so callers can reach them without further
      // lookups.
      return new VideoMaximizedBinding((NotchConstraintLayout) rootView, cameraViewMaximized,
          smartSockVitals, videoLayoutMaximized);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
