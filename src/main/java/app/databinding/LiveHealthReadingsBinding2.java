/*
 * Binds a live health readings layout rooted at a ConstraintLayout. It offers only bind, so the
 * view must already be inflated elsewhere. Five children become direct view fields, while the
 * indicators and loading children are each wrapped in a nested binding built from the view found
 * under their ID. Lookups run in a fixed order and stop at the first missing ID with a
 * NullPointerException naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.sleep.R;

public final class LiveHealthReadingsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final LottieAnimationView feetAnimation;

  /**
   * A nested binding rather than a view. Its root is the view found under
   * liveHealthReadingsIndicators, and that view's own children are reached through it.
   */
  @NonNull
  public final LiveHealthReadingsBinding indicators;

  @NonNull
  public final LiveHealthLoadingBinding loading;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton tooltipButton;

  private LiveHealthReadingsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView details, @NonNull LottieAnimationView feetAnimation,
      @NonNull LiveHealthReadingsBinding indicators, @NonNull LiveHealthLoadingBinding loading,
      @NonNull Space spacer, @NonNull TextView title, @NonNull ImageButton tooltipButton) {
    this.rootView = rootView;
    this.details = details;
    this.feetAnimation = feetAnimation;
    this.indicators = indicators;
    this.loading = loading;
    this.spacer = spacer;
    this.title = title;
    this.tooltipButton = tooltipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups and nested binds are interleaved, so the order below decides which failure surfaces
   * first when the layout differs from what is expected.
   */
  @NonNull
  public static LiveHealthReadingsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every ID carries the liveHealthReadings prefix that the field names drop, so error
      // messages show the prefixed form, such as liveHealthReadingsTitle for title.
      id = R.id.liveHealthReadingsDetails;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsFeetAnimation;
      LottieAnimationView feetAnimation = ViewBindings.findChildViewById(rootView, id);
      if (feetAnimation == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsIndicators;
      View indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind never receives null. It runs before
      // the loading lookup, so any failure it raises comes ahead of checks on later IDs.
      LiveHealthReadingsBinding binding_indicators = LiveHealthReadingsBinding.bind(indicators);

      id = R.id.liveHealthReadingsLoading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Same pattern as indicators: the found view becomes the root of a LiveHealthLoadingBinding
      // before the spacer is looked up.
      LiveHealthLoadingBinding binding_loading = LiveHealthLoadingBinding.bind(loading);

      id = R.id.liveHealthReadingsSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsTooltipButton;
      ImageButton tooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (tooltipButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups. A root of another
      // class throws ClassCastException.
      return new LiveHealthReadingsBinding2((ConstraintLayout) rootView, details, feetAnimation,
          binding_indicators, binding_loading, spacer, title, tooltipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
