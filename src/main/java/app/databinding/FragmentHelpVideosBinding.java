/*
 * Binds the help-videos layout to its root LinearLayout, a back Button and a GridView. With no
 * inflate method, callers inflate the layout and hand its root to bind. bind either returns a
 * complete binding or throws a NullPointerException naming the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binds the help videos screen: its back button and the grid of how-to topics.
 */
public final class FragmentHelpVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBackToSettings;

  @NonNull
  public final GridView menuGrid;

  private FragmentHelpVideosBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBackToSettings, @NonNull GridView menuGrid) {
    this.rootView = rootView;
    this.buttonBackToSettings = buttonBackToSettings;
    this.menuGrid = menuGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * buttonBackToSettings is checked before menuGrid, so when both are missing the error names the
   * button.
   */
  @NonNull
  public static FragmentHelpVideosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonBackToSettings;
      Button buttonBackToSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToSettings == null) {
        break missingId;
      }

      id = R.id.menuGrid;
      GridView menuGrid = ViewBindings.findChildViewById(rootView, id);
      if (menuGrid == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentHelpVideosBinding((LinearLayout) rootView, buttonBackToSettings, menuGrid);
    }
    // id keeps the value from the failed lookup, which gives the message its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
