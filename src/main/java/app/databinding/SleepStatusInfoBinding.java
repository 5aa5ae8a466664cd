/*
 * Holds references to two inner layouts and two text views of a LinearLayout-rooted view tree.
 * inflate creates the tree from its layout resource and passes its root to bind. bind checks the
 * four required children in order and builds the holder only when all are found; otherwise it
 * throws, naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class SleepStatusInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout camLayout;

  /**
   * Typed as TextView, so the layout's view under doneButton must be a TextView or a subclass.
   */
  @NonNull
  public final TextView doneButton;

  @NonNull
  public final LinearLayout sockLayout;

  @NonNull
  public final TextView titleLabel;

  private SleepStatusInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout camLayout,
      @NonNull TextView doneButton, @NonNull LinearLayout sockLayout,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.camLayout = camLayout;
    this.doneButton = doneButton;
    this.sockLayout = sockLayout;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the next step, so attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_sleep_status_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepStatusInfoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.camLayout;
      LinearLayout camLayout = ViewBindings.findChildViewById(rootView, id);
      if (camLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.sockLayout;
      LinearLayout sockLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four children were found. A root of
      // another type therefore fails with ClassCastException instead of the missing-view error.
      return new SleepStatusInfoBinding((LinearLayout) rootView, camLayout, doneButton, sockLayout,
          titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
