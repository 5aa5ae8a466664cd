/*
 * Binds the six child views of sleep_status_not_capable (a card group, an avatar image, an
 * indicator view, a title, a message and a gauge view) under a LinearLayout root. inflate inflates
 * without attaching, adds the root to parent on request and then calls bind. bind finds each id in
 * turn and throws a NullPointerException naming the first missing one. The indicator, title and
 * message use the same ids and types as in SleepStatusCapableBinding, but the two classes share no
 * type beyond ViewBinding, so code touching those fields must handle each class separately.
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
import com.galbelia.galbelia.fragments.subscription.AnimatedSliderView;
import com.galbelia.galbelia.ui.GlobalSleepStatusPulsingGlowView;
import com.galbelia.sleep.R;

/**
 * Binding for sleep_status_not_capable. The root must be a LinearLayout.
 */
public final class SleepStatusNotCapableBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. It is distinct from sleepStatusCard, which is a
   * LinearLayout found among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout lacking this card fails before any other view is checked.
   */
  @NonNull
  public final LinearLayout sleepStatusCard;

  @NonNull
  public final ImageView sleepStatusAvatar;

  /**
   * Same id and type as the indicator in SleepStatusCapableBinding.
   */
  @NonNull
  public final GlobalSleepStatusPulsingGlowView sleepStatusIndicator;

  @NonNull
  public final TextView sleepStatusTitle;

  @NonNull
  public final TextView sleepStatusMessage;

  /**
   * Looked up last, so its absence is reported only when the other five views were all found.
   */
  @NonNull
  public final AnimatedSliderView sleepStatusMovementGauge;

  /**
   * Private and called only from bind, so each field holds a view that bind has found.
   */
  private SleepStatusNotCapableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout sleepStatusCard, @NonNull ImageView sleepStatusAvatar, @NonNull GlobalSleepStatusPulsingGlowView sleepStatusIndicator, @NonNull TextView sleepStatusTitle, @NonNull TextView sleepStatusMessage, @NonNull AnimatedSliderView sleepStatusMovementGauge) {
    this.rootView = rootView;
    this.sleepStatusCard = sleepStatusCard;
    this.sleepStatusAvatar = sleepStatusAvatar;
    this.sleepStatusIndicator = sleepStatusIndicator;
    this.sleepStatusTitle = sleepStatusTitle;
    this.sleepStatusMessage = sleepStatusMessage;
    this.sleepStatusMovementGauge = sleepStatusMovementGauge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStatusNotCapableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the parent provide layout params without adding the view; if
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.sleep_status_not_capable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepStatusNotCapableBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first view that was not found. For
    // example, a missing avatar reports R.id.sleepStatusAvatar, and the four views after it are
    // never searched.
    missingId: {
      id = R.id.sleepStatusCard;
      LinearLayout sleepStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusCard == null) {
        break missingId;
      }

      id = R.id.sleepStatusAvatar;
      ImageView sleepStatusAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusAvatar == null) {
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

      id = R.id.sleepStatusMovementGauge;
      AnimatedSliderView sleepStatusMovementGauge = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusMovementGauge == null) {
        break missingId;
      }

      // All six views exist at this point; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SleepStatusNotCapableBinding((LinearLayout) rootView, sleepStatusCard, sleepStatusAvatar, sleepStatusIndicator, sleepStatusTitle, sleepStatusMessage, sleepStatusMovementGauge);
    }
    // getResourceName maps the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
