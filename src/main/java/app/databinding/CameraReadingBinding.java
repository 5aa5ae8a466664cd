/*
 * Holds typed references to an icon and three text views inside one reading layout whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up each
 * child by id in a fixed order, and only once all four are found does it cast the root and call
 * the private constructor. A missing child ends in a NullPointerException that names its id.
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

public final class CameraReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camReadingIcon;

  @NonNull
  public final TextView camReadingLabel;

  @NonNull
  public final TextView camReadingUnit;

  @NonNull
  public final TextView camReadingValue;

  private CameraReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView camReadingIcon, @NonNull TextView camReadingLabel,
      @NonNull TextView camReadingUnit, @NonNull TextView camReadingValue) {
    this.rootView = rootView;
    this.camReadingIcon = camReadingIcon;
    this.camReadingLabel = camReadingLabel;
    this.camReadingUnit = camReadingUnit;
    this.camReadingValue = camReadingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself rather than parent, and
    // bind needs that root to cast it to ConstraintLayout. Parent is still passed so the root gets
    // layout params from it.
    View root = inflater.inflate(R.layout.global_camera_single_reading_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.camReadingIcon;
      ImageView camReadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (camReadingIcon == null) {
        break missingId;
      }

      id = R.id.camReadingLabel;
      TextView camReadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (camReadingLabel == null) {
        break missingId;
      }

      id = R.id.camReadingUnit;
      TextView camReadingUnit = ViewBindings.findChildViewById(rootView, id);
      if (camReadingUnit == null) {
        break missingId;
      }

      id = R.id.camReadingValue;
      TextView camReadingValue = ViewBindings.findChildViewById(rootView, id);
      if (camReadingValue == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, otherwise a ClassCastException is thrown here,
      // after every child has already been found.
      return new CameraReadingBinding((ConstraintLayout) rootView, camReadingIcon, camReadingLabel,
          camReadingUnit, camReadingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
