/*
 * Binds a screen whose three children are themselves included layouts. bind finds each include's
 * root by id and then wraps it in that layout's own binding class, so callers reach the toolbar
 * and the two button bars through nested bindings rather than through raw views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ToolbarBackBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_do_you_have_device: the back bar and the yes and no button bars.
 */
public final class FragmentDoYouHaveDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBackBinding upNavigationLayout;

  @NonNull
  public final ButtonBarBinding navYes;

  @NonNull
  public final ButtonBarBinding navNo;

  private FragmentDoYouHaveDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBackBinding upNavigationLayout, @NonNull ButtonBarBinding navYes,
      @NonNull ButtonBarBinding navNo) {
    this.rootView = rootView;
    this.upNavigationLayout = upNavigationLayout;
    this.navYes = navYes;
    this.navNo = navNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works on an already inflated root; nothing here inflates the layout.
   */
  @NonNull
  public static FragmentDoYouHaveDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigationLayout;
      // Looked up as a plain View, because the nested binding, not this class, knows the type of
      // the include's root.
      View upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }
      id = R.id.navYes;
      View navYes = ViewBindings.findChildViewById(rootView, id);
      if (navYes == null) {
        break missingId;
      }
      id = R.id.navNo;
      View navNo = ViewBindings.findChildViewById(rootView, id);
      if (navNo == null) {
        break missingId;
      }
      // The nested bind calls run only after all three ids are found, in the order toolbar, yes,
      // no, so a missing include is always reported here before any nested lookup starts.
      return new FragmentDoYouHaveDeviceBinding((LinearLayout) rootView,
          ToolbarBackBinding.bind(upNavigationLayout), ButtonBarBinding.bind(navYes), ButtonBarBinding.bind(navNo));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
