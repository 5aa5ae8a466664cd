/*
 * Binds the child-profile layout: bind finds five plain child views plus the nextBar child, which
 * it wraps in its own NextButtonBinding, and stores them with the root. Lookups run in a fixed
 * order, and the first missing id aborts with a NullPointerException naming it. Callers reach the
 * nested bar's views through nextBar rather than through this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class ChildProfileBinding2 implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final TextView addPictureSubtitle;

  @NonNull
  public final AppCompatImageView childProfilePicture;

  @NonNull
  public final TextView monitoreeName;

  /**
   * A nested binding for an included layout, built from the child view found under the nextBar id
   * rather than holding that view itself.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Only bind calls this, after every argument has been found, so no field is ever null.
   */
  private ChildProfileBinding2(@NonNull NotchLinearLayout rootView,
      @NonNull TextView addPictureSubtitle, @NonNull AppCompatImageView childProfilePicture,
      @NonNull TextView monitoreeName, @NonNull NextButtonBinding nextBar,
      @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureSubtitle = addPictureSubtitle;
    this.childProfilePicture = childProfilePicture;
    this.monitoreeName = monitoreeName;
    this.nextBar = nextBar;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a NotchLinearLayout; the cast happens only once all six children are found,
   * so a wrong root type shows up as ClassCastException, not as a missing-view message.
   */
  @NonNull
  public static ChildProfileBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addPictureSubtitle;
      TextView addPictureSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureSubtitle == null) {
        break missingId;
      }

      id = R.id.childProfilePicture;
      AppCompatImageView childProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (childProfilePicture == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because only its subtree matters here; the nested binding does
      // the typed lookups inside it.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs before upNavigation and upNavigationLayout are checked, so anything thrown while
      // binding the bar surfaces ahead of a missing id further down.
      NextButtonBinding bindingNextBar = NextButtonBinding.bind(nextBar);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      return new ChildProfileBinding2((NotchLinearLayout) rootView, addPictureSubtitle,
          childProfilePicture, monitoreeName, bindingNextBar, upNavigation, upNavigationLayout);
    }
    // id still holds the lookup that failed, for example R.id.monitoreeName if only that child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
