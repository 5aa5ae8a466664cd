/*
 * Holds five views of a list row under a FrameLayout root: a notched container plus an icon and
 * three texts for title, dates and timespan. inflate inflates without attaching, optionally adds
 * the root to parent, then hands off to bind. bind resolves the ids in declaration order and stops
 * at the first one that is absent, reporting it by resource name in a NullPointerException. Only
 * when all five are present does it cast the root and build the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * One sleep session or sleep event row of a History day (sleep_session_item).
 */
public final class SleepSessionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NotchConstraintLayout sleepSessionListItemLayout;

  @NonNull
  public final TextView sleepSessionDatesTextView;

  @NonNull
  public final ImageView sleepSessionIconImageView;

  @NonNull
  public final TextView sleepSessionTitleTextView;

  @NonNull
  public final TextView sleepSessionTimespanTextView;

  private SleepSessionItemBinding(@NonNull FrameLayout rootView, @NonNull NotchConstraintLayout sleepSessionListItemLayout, @NonNull TextView sleepSessionDatesTextView, @NonNull ImageView sleepSessionIconImageView, @NonNull TextView sleepSessionTitleTextView, @NonNull TextView sleepSessionTimespanTextView) {
    this.rootView = rootView;
    this.sleepSessionListItemLayout = sleepSessionListItemLayout;
    this.sleepSessionDatesTextView = sleepSessionDatesTextView;
    this.sleepSessionIconImageView = sleepSessionIconImageView;
    this.sleepSessionTitleTextView = sleepSessionTitleTextView;
    this.sleepSessionTimespanTextView = sleepSessionTimespanTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the container without
    // adding it twice; when attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.sleep_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepSessionItemBinding bind(@NonNull View rootView) {
    int id;
    // Reassigning id before each lookup lets the code after the block know which view was missing.
    // For example, if only the icon is absent, id ends as R.id.sleepSessionIconImageView, and the
    // title and timespan views are never searched.
    missingId: {
      id = R.id.sleepSessionListItemLayout;
      NotchConstraintLayout sleepSessionListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionListItemLayout == null) {
        break missingId;
      }

      id = R.id.sleepSessionDatesTextView;
      TextView sleepSessionDatesTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionDatesTextView == null) {
        break missingId;
      }

      id = R.id.sleepSessionIconImageView;
      ImageView sleepSessionIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionIconImageView == null) {
        break missingId;
      }

      id = R.id.sleepSessionTitleTextView;
      TextView sleepSessionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTitleTextView == null) {
        break missingId;
      }

      id = R.id.sleepSessionTimespanTextView;
      TextView sleepSessionTimespanTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionTimespanTextView == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so no field of the binding is null; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new SleepSessionItemBinding((FrameLayout) rootView, sleepSessionListItemLayout, sleepSessionDatesTextView, sleepSessionIconImageView, sleepSessionTitleTextView, sleepSessionTimespanTextView);
    }
    // Reached only through a break, so id names the first view the block failed to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
