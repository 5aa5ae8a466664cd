/*
 * Gives typed access to a ConstraintLayout holding a guideline and two single-reading views, told
 * apart as heart rate and oxygen only by their ids. bind checks the guideline first, then heart
 * rate, then oxygen, and throws naming the first missing one. Otherwise it returns a binding whose
 * getRoot is the root it was given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.GlobalHealthSingleReadingView;
import com.galbelia.sleep.R;

public final class LiveHealthReadingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is required like the other children, so a layout without it fails bind even
   * though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline liveHealthReadingsGuideline;

  @NonNull
  public final GlobalHealthSingleReadingView liveHealthReadingsHeartRate;

  @NonNull
  public final GlobalHealthSingleReadingView liveHealthReadingsOxygen;

  private LiveHealthReadingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline liveHealthReadingsGuideline,
      @NonNull GlobalHealthSingleReadingView liveHealthReadingsHeartRate,
      @NonNull GlobalHealthSingleReadingView liveHealthReadingsOxygen) {
    this.rootView = rootView;
    this.liveHealthReadingsGuideline = liveHealthReadingsGuideline;
    this.liveHealthReadingsHeartRate = liveHealthReadingsHeartRate;
    this.liveHealthReadingsOxygen = liveHealthReadingsOxygen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHealthReadingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.liveHealthReadingsGuideline;
      Guideline liveHealthReadingsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsGuideline == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsHeartRate;
      GlobalHealthSingleReadingView liveHealthReadingsHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsHeartRate == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsOxygen;
      GlobalHealthSingleReadingView liveHealthReadingsOxygen = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsOxygen == null) {
        break missingId;
      }

      // Both reading views have the same type, so only their ids tell them apart. Swapping these
      // two arguments would compile and silently exchange heart rate and oxygen.
      return new LiveHealthReadingsBinding((ConstraintLayout) rootView,
          liveHealthReadingsGuideline, liveHealthReadingsHeartRate, liveHealthReadingsOxygen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
