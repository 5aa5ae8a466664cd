/*
 * Binds a header whose root is a NotchConstraintLayout: a name label, an up button with its own
 * NotchFrameLayout, and an included next-button sub-layout. bind looks up the four ids in order
 * and wraps the included view in NextButtonBinding. It then either returns everything together or
 * throws, naming the first id not found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class MonitoreeHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView monitoreeName;

  /**
   * Stored as a nested binding: bind finds the included view by R.id.nextBar and keeps what
   * NextButtonBinding.bind returns for it.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private MonitoreeHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView monitoreeName, @NonNull NextButtonBinding nextBar,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // This nested bind runs before upNavigation is looked up, so if it fails, that failure
      // surfaces before the up-button checks are reached.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // Both upNavigation and upNavigationLayout are searched from the root, so each is found by
      // its id alone, whichever of them contains the other.
      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      return new MonitoreeHeaderBinding((NotchConstraintLayout) rootView, monitoreeName,
          binding_nextBar, upNavigation, upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
