/*
 * Wraps the views of a bottom sheet layout under a ConstraintLayout root: a kilogram text input,
 * number pickers for pounds and ounces, two switch buttons and a confirm button. inflate creates
 * the tree without attaching it, optionally adds it to the parent, then has bind fetch all six
 * children by id. bind can also be used alone on a tree inflated elsewhere. Either path returns a
 * binding with every field set, or it throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.sleep.R;

public final class ChildWeightBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayoutView kilogramsInput;

  @NonNull
  public final AppCompatButton kilogramsSwitch;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final NumberPicker ozNumberPicker;

  @NonNull
  public final NumberPicker poundsNumberPicker;

  @NonNull
  public final AppCompatButton poundsSwitch;

  private ChildWeightBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayoutView kilogramsInput, @NonNull AppCompatButton kilogramsSwitch,
      @NonNull MaterialButton okButton, @NonNull NumberPicker ozNumberPicker,
      @NonNull NumberPicker poundsNumberPicker, @NonNull AppCompatButton poundsSwitch) {
    this.rootView = rootView;
    this.kilogramsInput = kilogramsInput;
    this.kilogramsSwitch = kilogramsSwitch;
    this.okButton = okButton;
    this.ozNumberPicker = ozNumberPicker;
    this.poundsNumberPicker = poundsNumberPicker;
    this.poundsSwitch = poundsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildWeightBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent, while
    // the call still returns the root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_child_weight_bottom_sheet, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildWeightBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in field order, so if both pickers were absent, id would hold
    // R.id.ozNumberPicker at the break and only that name would be reported.
    missingId: {
      id = R.id.kilogramsInput;
      TextInputLayoutView kilogramsInput = ViewBindings.findChildViewById(rootView, id);
      if (kilogramsInput == null) {
        break missingId;
      }

      id = R.id.kilogramsSwitch;
      AppCompatButton kilogramsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (kilogramsSwitch == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ozNumberPicker;
      NumberPicker ozNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (ozNumberPicker == null) {
        break missingId;
      }

      id = R.id.poundsNumberPicker;
      NumberPicker poundsNumberPicker = ViewBindings.findChildViewById(rootView, id);
      if (poundsNumberPicker == null) {
        break missingId;
      }

      id = R.id.poundsSwitch;
      AppCompatButton poundsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (poundsSwitch == null) {
        break missingId;
      }

      return new ChildWeightBottomSheetBinding((ConstraintLayout) rootView, kilogramsInput,
          kilogramsSwitch, okButton, ozNumberPicker, poundsNumberPicker, poundsSwitch);
    }
    // getResourceName turns the int id into a full name of the form package:id/entry, so the
    // message names the view, for example ending in id/poundsSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
