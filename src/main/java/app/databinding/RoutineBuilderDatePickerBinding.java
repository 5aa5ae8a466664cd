/*
 * Wraps routine_builder_date_picker. inflate creates the layout and passes the root to bind, which
 * needs all eight IDs: icon, label, hint and selectedText, then pickerIcon, pickerLabel,
 * pickerHint and pickerText. Lookups run in that order, and the first missing one throws a
 * NullPointerException naming it. No field is optional, so a layout carrying only one of the two
 * sets cannot be bound. The root must be a LinearLayout.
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

import com.galbelia.sleep.R;

/**
 * Binding for the routine_builder_date_picker layout, which both Routine Builder pickers inflate:
 * the date picker fills icon, label, hint and selectedText, the time picker the picker* views.
 */
public final class RoutineBuilderDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four fields from here to selectedText and the four picker fields are looked up
   * independently; the binding does not link one set to the other.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final ImageView pickerIcon;

  @NonNull
  public final TextView pickerLabel;

  @NonNull
  public final TextView pickerHint;

  @NonNull
  public final TextView pickerText;

  /**
   * Each argument arrives non-null from bind, so callers can use any field without a null check.
   */
  private RoutineBuilderDatePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView hint, @NonNull TextView selectedText, @NonNull ImageView pickerIcon, @NonNull TextView pickerLabel, @NonNull TextView pickerHint, @NonNull TextView pickerText) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.hint = hint;
    this.selectedText = selectedText;
    this.pickerIcon = pickerIcon;
    this.pickerLabel = pickerLabel;
    this.pickerHint = pickerHint;
    this.pickerText = pickerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineBuilderDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent supplying layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.routine_builder_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineBuilderDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if pickerHint is missing, the first six lookups succeed and the break leaves id
    // as R.id.pickerHint. pickerText is then never looked up, and the exception names pickerHint.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }
      id = R.id.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }
      id = R.id.pickerIcon;
      ImageView pickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickerIcon == null) {
        break missingId;
      }
      id = R.id.pickerLabel;
      TextView pickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickerLabel == null) {
        break missingId;
      }
      id = R.id.pickerHint;
      TextView pickerHint = ViewBindings.findChildViewById(rootView, id);
      if (pickerHint == null) {
        break missingId;
      }
      id = R.id.pickerText;
      TextView pickerText = ViewBindings.findChildViewById(rootView, id);
      if (pickerText == null) {
        break missingId;
      }
      return new RoutineBuilderDatePickerBinding((LinearLayout) rootView, icon, label, hint, selectedText, pickerIcon, pickerLabel, pickerHint, pickerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
