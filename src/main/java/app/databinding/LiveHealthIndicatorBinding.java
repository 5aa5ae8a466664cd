/*
 * Holds typed references to six views of one ConstraintLayout-rooted layout: a Barrier, an
 * ImageView and four TextViews. inflate builds the layout from its resource and passes the root to
 * bind, or callers may call bind on a tree built elsewhere. bind looks up each child by resource
 * ID in field order and builds the holder only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first absent ID, so an instance never carries a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class LiveHealthIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier liveHealthReadingsBarrier;

  @NonNull
  public final TextView liveHealthReadingsBlankSpace;

  @NonNull
  public final ImageView liveHealthReadingsIcon;

  @NonNull
  public final TextView liveHealthReadingsText;

  @NonNull
  public final TextView liveHealthReadingsTypeLabel;

  @NonNull
  public final TextView liveHealthReadingsUnit;

  /**
   * The constructor is private, so bind is the only way to get an instance. Every field therefore
   * comes from a successful lookup and is never reassigned.
   */
  private LiveHealthIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier liveHealthReadingsBarrier, @NonNull TextView liveHealthReadingsBlankSpace,
      @NonNull ImageView liveHealthReadingsIcon, @NonNull TextView liveHealthReadingsText,
      @NonNull TextView liveHealthReadingsTypeLabel, @NonNull TextView liveHealthReadingsUnit) {
    this.rootView = rootView;
    this.liveHealthReadingsBarrier = liveHealthReadingsBarrier;
    this.liveHealthReadingsBlankSpace = liveHealthReadingsBlankSpace;
    this.liveHealthReadingsIcon = liveHealthReadingsIcon;
    this.liveHealthReadingsText = liveHealthReadingsText;
    this.liveHealthReadingsTypeLabel = liveHealthReadingsTypeLabel;
    this.liveHealthReadingsUnit = liveHealthReadingsUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHealthIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while false keeps it detached. attachToParent
    // then decides whether the root is added to parent.
    View root = inflater.inflate(R.layout.global_live_health_single_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveHealthIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's ID. This skips
    // the return and falls through to the throw. Example: if liveHealthReadingsIcon is absent, the
    // first two lookups pass, the third breaks, and the message names the icon's ID.
    missingId: {
      id = R.id.liveHealthReadingsBarrier;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // that has this ID but a different class fails with ClassCastException here, not with the
      // NullPointerException below.
      Barrier liveHealthReadingsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsBarrier == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsBlankSpace;
      TextView liveHealthReadingsBlankSpace = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsBlankSpace == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsIcon;
      ImageView liveHealthReadingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsIcon == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsText;
      TextView liveHealthReadingsText = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsText == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsTypeLabel;
      TextView liveHealthReadingsTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsTypeLabel == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsUnit;
      TextView liveHealthReadingsUnit = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsUnit == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The root must be a ConstraintLayout,
      // or the cast throws.
      return new LiveHealthIndicatorBinding((ConstraintLayout) rootView, liveHealthReadingsBarrier,
          liveHealthReadingsBlankSpace, liveHealthReadingsIcon, liveHealthReadingsText,
          liveHealthReadingsTypeLabel, liveHealthReadingsUnit);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message reads like
    // "<package>:id/liveHealthReadingsIcon" rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a broken layout must catch NullPointerException, since no
    // dedicated exception type is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
