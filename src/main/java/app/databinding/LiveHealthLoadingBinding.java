/*
 * Gives typed access to four views under a ConstraintLayout root: two Guideline objects and two
 * GlobalLoadingStateView objects. bind looks them up by id in the order the fields are declared
 * and hands them to the private constructor. If any is absent it throws a NullPointerException
 * with that view's resource name instead of returning, so a constructed binding has no null
 * fields. getRoot returns the root view given to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.GlobalLoadingStateView;
import com.galbelia.sleep.R;

public final class LiveHealthLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline firstLineGuideline;

  @NonNull
  public final GlobalLoadingStateView liveHealthReadingsLoadingFirstLine;

  @NonNull
  public final GlobalLoadingStateView liveHealthReadingsLoadingSecondLine;

  @NonNull
  public final Guideline secondLineGuideline;

  private LiveHealthLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline firstLineGuideline,
      @NonNull GlobalLoadingStateView liveHealthReadingsLoadingFirstLine,
      @NonNull GlobalLoadingStateView liveHealthReadingsLoadingSecondLine,
      @NonNull Guideline secondLineGuideline) {
    this.rootView = rootView;
    this.firstLineGuideline = firstLineGuideline;
    this.liveHealthReadingsLoadingFirstLine = liveHealthReadingsLoadingFirstLine;
    this.liveHealthReadingsLoadingSecondLine = liveHealthReadingsLoadingSecondLine;
    this.secondLineGuideline = secondLineGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHealthLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.firstLineGuideline;
      // Both guidelines share one type and differ only by id, so pairing R.id.firstLineGuideline
      // with the wrong variable would compile and quietly swap the fields.
      Guideline firstLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstLineGuideline == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsLoadingFirstLine;
      // The two loading views share the GlobalLoadingStateView type as well; swapping the
      // first-line and second-line ids here would exchange the fields rather than fail.
      GlobalLoadingStateView liveHealthReadingsLoadingFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsLoadingFirstLine == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsLoadingSecondLine;
      GlobalLoadingStateView liveHealthReadingsLoadingSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsLoadingSecondLine == null) {
        break missingId;
      }

      id = R.id.secondLineGuideline;
      Guideline secondLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondLineGuideline == null) {
        break missingId;
      }

      // Casting the root happens only after all four lookups succeed, so a wrong root type shows
      // up as ClassCastException and a missing child as NullPointerException.
      return new LiveHealthLoadingBinding((ConstraintLayout) rootView, firstLineGuideline,
          liveHealthReadingsLoadingFirstLine, liveHealthReadingsLoadingSecondLine,
          secondLineGuideline);
    }
    // With only the second guideline absent, id is R.id.secondLineGuideline here and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
