/*
 * Wraps a debug drawer module that has three buttons, giving callers typed fields for the buttons
 * and for the drawer root. inflate builds the module layout and delegates to bind. bind requires
 * all three buttons under the root and a DebugDrawerExpandableView as the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

public final class IdentifiersDebugBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button authTokenButton;

  @NonNull
  public final Button embraceIdButton;

  @NonNull
  public final Button userIdButton;

  private IdentifiersDebugBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button authTokenButton, @NonNull Button embraceIdButton,
      @NonNull Button userIdButton) {
    this.rootView = rootView;
    this.authTokenButton = authTokenButton;
    this.embraceIdButton = embraceIdButton;
    this.userIdButton = userIdButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentifiersDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent. The
    // attach happens only in the next step and only when asked; parent must then be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.identifiers_debug_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentifiersDebugBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authTokenButton;
      // If this button is absent the later two are never searched, so a layout missing all three
      // reports authTokenButton.
      Button authTokenButton = ViewBindings.findChildViewById(rootView, id);
      if (authTokenButton == null) {
        break missingId;
      }

      id = R.id.embraceIdButton;
      Button embraceIdButton = ViewBindings.findChildViewById(rootView, id);
      if (embraceIdButton == null) {
        break missingId;
      }

      id = R.id.userIdButton;
      Button userIdButton = ViewBindings.findChildViewById(rootView, id);
      if (userIdButton == null) {
        break missingId;
      }

      // The root is cast directly, so a root of another type throws ClassCastException rather than
      // the missing-id message.
      return new IdentifiersDebugBinding((DebugDrawerExpandableView) rootView, authTokenButton,
          embraceIdButton, userIdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
