/*
 * Binds a total sleep duration card with a ConstraintLayout root to an icon and two text views.
 * inflate builds it from total_sleep_duration_card and calls bind. bind finds sleepIcon,
 * totalSleepTitle and totalSleepValue in that order, then returns a full binding or throws naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class TotalSleepCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sleepIcon;

  /**
   * Found by R.id.totalSleepTitle; the field name differs from the id.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found by R.id.totalSleepValue; the field name differs from the id.
   */
  @NonNull
  public final TextView valueText;

  private TotalSleepCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sleepIcon,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.sleepIcon = sleepIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, using parent only for layout params, then adds the root if attachToParent
   * is true. A null parent with true throws NullPointerException at addView.
   */
  @NonNull
  public static TotalSleepCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.total_sleep_duration_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalSleepCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.sleepIcon;
      ImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.totalSleepTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.totalSleepValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast runs after all three lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TotalSleepCardBinding((ConstraintLayout) rootView, sleepIcon, titleText,
          valueText);
    }
    // Missing both title and value gives a message naming totalSleepTitle, because that check runs
    // before totalSleepValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
