/*
 * Binds live_health_readings_disabled, a LinearLayout holding one button. inflate creates the
 * tree, optionally adds it to parent, and passes it to bind, which requires the button to be
 * present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binding for live_health_readings_disabled. The root must be a LinearLayout.
 */
public final class LiveHealthReadingsDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button liveHealthReadingsDisabledButton;

  private LiveHealthReadingsDisabledBinding(@NonNull LinearLayout rootView, @NonNull Button liveHealthReadingsDisabledButton) {
    this.rootView = rootView;
    this.liveHealthReadingsDisabledButton = liveHealthReadingsDisabledButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHealthReadingsDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the layout root rather than parent, so bind can cast it. The manual
    // addView below runs only when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.live_health_readings_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveHealthReadingsDisabledBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, id is set before the search so that the exception after the block
    // can name the missing view.
    missingId: {
      id = R.id.liveHealthReadingsDisabledButton;
      Button liveHealthReadingsDisabledButton = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsDisabledButton == null) {
        break missingId;
      }

      // Reached only when the button was found; a root of another type fails this cast with
      // ClassCastException.
      return new LiveHealthReadingsDisabledBinding((LinearLayout) rootView, liveHealthReadingsDisabledButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
