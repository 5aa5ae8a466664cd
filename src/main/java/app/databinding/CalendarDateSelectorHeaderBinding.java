/*
 * Binds the calendar date selector header layout to typed fields so callers can reach its views
 * without searching for them. Callers either call inflate, which builds the layout and passes its
 * root to bind, or call bind on a root they already have. bind looks up each required child in
 * field order and builds the instance only when all are found. The first missing child stops the
 * search and is reported by its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class CalendarDateSelectorHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView calendarSelector;

  @NonNull
  public final AppCompatImageView forwardArrow;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final TextView selectedDateTextView;

  /**
   * Private, so bind is the only way to build the binding, and each field receives a reference
   * that bind has already checked for null.
   */
  private CalendarDateSelectorHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView backArrow, @NonNull AppCompatImageView calendarSelector,
      @NonNull AppCompatImageView forwardArrow, @NonNull AppCompatImageView more,
      @NonNull TextView selectedDateTextView) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.calendarSelector = calendarSelector;
    this.forwardArrow = forwardArrow;
    this.more = more;
    this.selectedDateTextView = selectedDateTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDateSelectorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens below only on request, so a true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.calendar_date_selector_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDateSelectorHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the constructor and reaches the error path with id
    // still holding the failed lookup. For example, if backArrow is found but calendarSelector is
    // not, the message names calendarSelector and the three later ids are never checked.
    missingId: {
      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.calendarSelector;
      AppCompatImageView calendarSelector = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelector == null) {
        break missingId;
      }

      id = R.id.forwardArrow;
      AppCompatImageView forwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (forwardArrow == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.selectedDateTextView;
      TextView selectedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTextView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a
      // NotchConstraintLayout throws ClassCastException here rather than the missing-view
      // exception.
      return new CalendarDateSelectorHeaderBinding((NotchConstraintLayout) rootView, backArrow,
          calendarSelector, forwardArrow, more, selectedDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
