/*
 * Binds the safety-warning page beneath a LinearLayout root: back navigation, a title, the warning
 * text, a safety check box, a frame for a name popup, and an included next-navigation bar held as
 * its own binding. bind resolves these views in that order and throws on the first one absent. The
 * private constructor only stores the results, and getRoot returns the root view that bind was
 * given.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_setup_warning: the camera's safety warnings.
 */
public final class FragmentCameraSetupWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warningText;

  /**
   * Typed as CheckBox, so the element with this id must be a CheckBox or a subclass for the lookup
   * in bind to succeed.
   */
  @NonNull
  public final CheckBox safetyCheckBox;

  /**
   * Only the FrameLayout container is bound; none of its children are looked up by this class.
   */
  @NonNull
  public final FrameLayout namePopup;

  @NonNull
  public final SetupNextNavigationBinding nextNavigation;

  private FragmentCameraSetupWarningBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backNavigation, @NonNull TextView title, @NonNull TextView warningText, @NonNull CheckBox safetyCheckBox, @NonNull FrameLayout namePopup, @NonNull SetupNextNavigationBinding nextNavigation) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.title = title;
    this.warningText = warningText;
    this.safetyCheckBox = safetyCheckBox;
    this.namePopup = namePopup;
    this.nextNavigation = nextNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupWarningBinding bind(@NonNull View rootView) {
    int id;
    // The lookups fill id one at a time. With backNavigation and title present but warningText
    // absent, the block is left with id equal to R.id.warningText, and the message names
    // warningText.
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.safetyCheckBox;
      CheckBox safetyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (safetyCheckBox == null) {
        break missingId;
      }

      id = R.id.namePopup;
      FrameLayout namePopup = ViewBindings.findChildViewById(rootView, id);
      if (namePopup == null) {
        break missingId;
      }

      id = R.id.nextNavigation;
      View nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
        break missingId;
      }
      // The included layout is bound from the View found for its id; the constructor stores the
      // wrapper binding, not the View.
      SetupNextNavigationBinding binding_nextNavigation = SetupNextNavigationBinding.bind(nextNavigation);

      return new FragmentCameraSetupWarningBinding((LinearLayout) rootView, backNavigation, title, warningText, safetyCheckBox, namePopup, binding_nextNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
