/*
 * Holds typed references to four views under a LinearLayout root: a TextView title and three plain
 * Views for the divider, the socks row and the continue control. bind is the only way to build
 * one. It checks each id in turn and throws on the first one missing, so the public fields are
 * never null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_what_device_do_i_have: the title, the socks row with its divider, and Continue.
 */
public final class FragmentWhatDeviceDoIHaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  /**
   * Typed only as View, so callers cast it themselves to reach anything specific to the row.
   */
  @NonNull
  public final View socksRow;

  @NonNull
  public final View continueButton;

  private FragmentWhatDeviceDoIHaveBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull View divider, @NonNull View socksRow, @NonNull View continueButton) {
    this.rootView = rootView;
    this.title = title;
    this.divider = divider;
    this.socksRow = socksRow;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatDeviceDoIHaveBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out here with id naming that view. Title is checked
    // first, so a layout lacking both title and divider reports title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.socksRow;
      View socksRow = ViewBindings.findChildViewById(rootView, id);
      if (socksRow == null) {
        break missingId;
      }
      id = R.id.continueButton;
      View continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentWhatDeviceDoIHaveBinding((LinearLayout) rootView, title, divider, socksRow, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
