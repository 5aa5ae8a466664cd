/*
 * Binds the device_basics layout, a CardView holding an image and a title. inflate builds the
 * layout detached, optionally adds it to the parent, and passes its root to bind. bind finds the
 * two children by their deviceBasics_ ids and throws a NullPointerException naming the first one
 * that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for one device basics tile of the guide feed: an image and a title.
 */
public final class DeviceBasicsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  private DeviceBasicsBinding(@NonNull CardView rootView, @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, so callers pass a parent or null explicitly. A non-null
   * parent with attachToParent false gives the root layout params from that parent without adding
   * it.
   */
  @NonNull
  public static DeviceBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_basics, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBasicsBinding bind(@NonNull View rootView) {
    // After a break, id is the first of the two ids whose view was not found; for example, it is
    // R.id.deviceBasics_title when only the image exists.
    int id;
    missingId: {
      id = R.id.deviceBasics_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.deviceBasics_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a CardView, otherwise a ClassCastException is thrown.
      return new DeviceBasicsBinding((CardView) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
