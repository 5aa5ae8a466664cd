/*
 * Binds a week row rooted in a NotchConstraintLayout, exposing a CalendarMonthViewGroup and two
 * padding views as fields. bind resolves the three ids in order and builds the binding once all
 * are present. Otherwise it throws a NullPointerException naming the first missing id; for
 * example, if both padding views are absent, only left_padding is named.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.calendar.CalendarMonthViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class CalendarWeekBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final CalendarMonthViewGroup calendarDateWeek;

  @NonNull
  public final View leftPadding;

  @NonNull
  public final View rightPadding;

  private CalendarWeekBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull CalendarMonthViewGroup calendarDateWeek, @NonNull View leftPadding,
      @NonNull View rightPadding) {
    this.rootView = rootView;
    this.calendarDateWeek = calendarDateWeek;
    this.leftPadding = leftPadding;
    this.rightPadding = rightPadding;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.calendarDateWeek;
      CalendarMonthViewGroup calendarDateWeek = ViewBindings.findChildViewById(rootView, id);
      if (calendarDateWeek == null) {
        break missingId;
      }

      id = R.id.left_padding;
      View leftPadding = ViewBindings.findChildViewById(rootView, id);
      if (leftPadding == null) {
        break missingId;
      }

      id = R.id.right_padding;
      View rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      // The root cast runs after the three lookups succeed, so a root of another class surfaces as
      // a ClassCastException, not as the missing-view error.
      return new CalendarWeekBinding((NotchConstraintLayout) rootView, calendarDateWeek,
          leftPadding, rightPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
