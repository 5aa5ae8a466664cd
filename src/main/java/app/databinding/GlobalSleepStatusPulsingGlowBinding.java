/*
 * Binds global_sleep_status_pulsing_glow, whose root holds a single LottieAnimationView. inflate
 * inflates the layout detached, attaches it on request and calls bind. bind fails with
 * NullPointerException naming animationView when that view is absent.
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
import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.sleep.R;

/**
 * Binding for global_sleep_status_pulsing_glow. The root must be a FrameLayout.
 */
public final class GlobalSleepStatusPulsingGlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child reference kept; it is a descendant of the root returned by getRoot.
   */
  @NonNull
  public final LottieAnimationView animationView;

  private GlobalSleepStatusPulsingGlowBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSleepStatusPulsingGlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.global_sleep_status_pulsing_glow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSleepStatusPulsingGlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a root of any other type, after the
      // lookup has already succeeded.
      return new GlobalSleepStatusPulsingGlowBinding((FrameLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
