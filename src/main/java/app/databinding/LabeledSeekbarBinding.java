/*
 * Binds a seekbar row laid out in a ConstraintLayout: a Material RangeSlider between two value
 * labels, plus a title. inflate builds it from labeled_seekbar and calls bind. bind finds the four
 * children in order and returns a filled binding or throws naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;
import com.galbelia.sleep.R;

public final class LabeledSeekbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView largestValue;

  /**
   * A Material RangeSlider, which can hold more than one thumb value.
   */
  @NonNull
  public final RangeSlider slider;

  @NonNull
  public final TextView smallestValue;

  @NonNull
  public final TextView title;

  private LabeledSeekbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView largestValue,
      @NonNull RangeSlider slider, @NonNull TextView smallestValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.largestValue = largestValue;
    this.slider = slider;
    this.smallestValue = smallestValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so parent, if any, only gives layout params. With attachToParent true,
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static LabeledSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.labeled_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledSeekbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.largestValue;
      TextView largestValue = ViewBindings.findChildViewById(rootView, id);
      if (largestValue == null) {
        break missingId;
      }

      id = R.id.slider;
      RangeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.smallestValue;
      TextView smallestValue = ViewBindings.findChildViewById(rootView, id);
      if (smallestValue == null) {
        break missingId;
      }

      // This id is read from com.tutk.IOTC.R rather than the app's R class, so the lookup finds
      // the title only when the layout's title view carries that same int.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LabeledSeekbarBinding((ConstraintLayout) rootView, largestValue, slider,
          smallestValue, title);
    }
    // For example, a layout missing both slider and title yields a message naming slider, because
    // its check runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
