/*
 * Binds the four child views of sleep_status_capable (an icon, an indicator view, a title and a
 * message) under a LinearLayout root. inflate inflates without attaching, adds the root to parent
 * only on request, and then calls bind. bind resolves the ids in a fixed order and builds the
 * binding only if all four exist. Otherwise it throws a NullPointerException carrying the resource
 * name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.GlobalSleepStatusPulsingGlowView;
import com.galbelia.sleep.R;

/**
 * Binding for sleep_status_capable. The root must be a LinearLayout.
 */
public final class SleepStatusCapableBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sleepStatusIcon;

  @NonNull
  public final GlobalSleepStatusPulsingGlowView sleepStatusIndicator;

  @NonNull
  public final TextView sleepStatusTitle;

  @NonNull
  public final TextView sleepStatusMessage;

  /**
   * Private, and called only from bind, so every field holds a view that bind has confirmed
   * exists.
   */
  private SleepStatusCapableBinding(@NonNull LinearLayout rootView, @NonNull ImageView sleepStatusIcon, @NonNull GlobalSleepStatusPulsingGlowView sleepStatusIndicator, @NonNull TextView sleepStatusTitle, @NonNull TextView sleepStatusMessage) {
    this.rootView = rootView;
    this.sleepStatusIcon = sleepStatusIcon;
    this.sleepStatusIndicator = sleepStatusIndicator;
    this.sleepStatusTitle = sleepStatusTitle;
    this.sleepStatusMessage = sleepStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStatusCapableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attach is false so the view
    // is not added twice; a true attachToParent requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.sleep_status_capable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepStatusCapableBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id naming the missing view. For
    // example, a missing title stops the block at R.id.sleepStatusTitle, and sleepStatusMessage is
    // never looked up.
    missingId: {
      id = R.id.sleepStatusIcon;
      ImageView sleepStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusIcon == null) {
        break missingId;
      }

      id = R.id.sleepStatusIndicator;
      GlobalSleepStatusPulsingGlowView sleepStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusIndicator == null) {
        break missingId;
      }

      id = R.id.sleepStatusTitle;
      TextView sleepStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusTitle == null) {
        break missingId;
      }

      id = R.id.sleepStatusMessage;
      TextView sleepStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SleepStatusCapableBinding((LinearLayout) rootView, sleepStatusIcon, sleepStatusIndicator, sleepStatusTitle, sleepStatusMessage);
    }
    // id holds the id of the lookup that failed, turned here into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
