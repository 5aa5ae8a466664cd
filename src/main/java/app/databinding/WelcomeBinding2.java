/*
 * Wraps a welcome screen's root and five of its children, home, a navigation bar and three text
 * views, in final typed fields. bind resolves them in order and fails fast on the first missing
 * id; the root must be a NotchConstraintLayout, which getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.tutk.IOTC.R;

public final class WelcomeBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final NotchLinearLayout navigationBar;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView subtextView;

  @NonNull
  public final TextView youreOwlSetTextView;

  private WelcomeBinding2(@NonNull NotchConstraintLayout rootView, @NonNull LinearLayout home,
      @NonNull NotchLinearLayout navigationBar, @NonNull TextView nextTextView,
      @NonNull TextView subtextView, @NonNull TextView youreOwlSetTextView) {
    this.rootView = rootView;
    this.home = home;
    this.navigationBar = navigationBar;
    this.nextTextView = nextTextView;
    this.subtextView = subtextView;
    this.youreOwlSetTextView = youreOwlSetTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the error
    int id;
    missingId: {
      // The R imported here belongs to another module, so home resolves there, while the other
      // four ids name this app's R class in full.
      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.subtextView;
      TextView subtextView = ViewBindings.findChildViewById(rootView, id);
      if (subtextView == null) {
        break missingId;
      }

      id = com.galbelia.sleep.R.id.youreOwlSetTextView;
      TextView youreOwlSetTextView = ViewBindings.findChildViewById(rootView, id);
      if (youreOwlSetTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NotchConstraintLayout, after every child
      // lookup has passed.
      return new WelcomeBinding2((NotchConstraintLayout) rootView, home, navigationBar,
          nextTextView, subtextView, youreOwlSetTextView);
    }
    // Only a break reaches here, so id names the first absent view; if navigationBar and
    // subtextView are both missing, the message names navigationBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
