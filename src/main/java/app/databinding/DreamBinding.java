/*
 * Inflates camera_full_screen_dream, adds it to the given parent every time, and collects its four
 * reading views from the inflated layout. There is no bind method. The lookups happen inside
 * inflate, and their results are passed straight to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for R.layout.camera_full_screen_dream, the Dream Sock readings over the full-screen
 * video. The layout is inflated into the parent, which is also the root.
 */
public final class DreamBinding implements ViewBinding {
  @NonNull private final ViewGroup rootView;
  @NonNull public final TextView heartRateText;
  @NonNull public final View noHeartReadingDash;
  @NonNull public final TextView oxygenLevelText;
  @NonNull public final View noOxygenReadingDash;

  /**
   * Only inflate calls this.
   */
  private DreamBinding(@NonNull ViewGroup rootView, @NonNull TextView heartRateText,
      @NonNull View noHeartReadingDash, @NonNull TextView oxygenLevelText,
      @NonNull View noOxygenReadingDash) {
    this.rootView = rootView;
    this.heartRateText = heartRateText;
    this.noHeartReadingDash = noHeartReadingDash;
    this.oxygenLevelText = oxygenLevelText;
    this.noOxygenReadingDash = noOxygenReadingDash;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null, since the new layout is always added to it.
    View root = inflater.inflate(R.layout.camera_full_screen_dream, parent, false);
    parent.addView(root);
    // Lookups are made under root, the newly inflated layout, so views with the same ids elsewhere
    // in parent are not picked up.
    return new DreamBinding(parent,
        ViewBindings.findChildViewById(root, R.id.dreamHeartRateText),
        ViewBindings.findChildViewById(root, R.id.dreamNoHeartReadingDash),
        ViewBindings.findChildViewById(root, R.id.dreamOxygenLevelText),
        ViewBindings.findChildViewById(root, R.id.dreamNoOxygenReadingDash));
  }
}
