/*
 * Binds a debug drawer module whose root is a DebugDrawerExpandableView, holding a button, a
 * notification switch, a delay text field with its label, and a subtitle. inflate builds the view
 * from network_drawer_module, attaches it only on request, and hands it to bind. bind looks up all
 * five ids in order and throws on the first one missing. Only the three-argument inflate exists,
 * so callers must give a parent (or null) and the attach flag explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

public final class NetworkDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button chuckerButton;

  @NonNull
  public final SwitchMaterial chuckerNotificationSwitch;

  @NonNull
  public final EditText delayEdit;

  @NonNull
  public final TextView delayLabel;

  @NonNull
  public final TextView subtitle;

  private NetworkDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button chuckerButton, @NonNull SwitchMaterial chuckerNotificationSwitch,
      @NonNull EditText delayEdit, @NonNull TextView delayLabel, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.chuckerButton = chuckerButton;
    this.chuckerNotificationSwitch = chuckerNotificationSwitch;
    this.delayEdit = delayEdit;
    this.delayLabel = delayLabel;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root can get layout params from it. Attaching is
    // left to the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.network_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also accepts a view inflated elsewhere, as long as its root is a
   * DebugDrawerExpandableView containing all five ids. For example, a view lacking delayEdit
   * passes the first two checks, leaves id at R.id.delayEdit, and the exception message ends with
   * that id's resource name.
   */
  @NonNull
  public static NetworkDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chuckerButton;
      Button chuckerButton = ViewBindings.findChildViewById(rootView, id);
      if (chuckerButton == null) {
        break missingId;
      }

      id = R.id.chuckerNotificationSwitch;
      SwitchMaterial chuckerNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chuckerNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.delayEdit;
      EditText delayEdit = ViewBindings.findChildViewById(rootView, id);
      if (delayEdit == null) {
        break missingId;
      }

      id = R.id.delayLabel;
      TextView delayLabel = ViewBindings.findChildViewById(rootView, id);
      if (delayLabel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast comes after every child is found, so a wrongly typed root is reported as
      // ClassCastException only when no id is missing.
      return new NetworkDrawerBinding((DebugDrawerExpandableView) rootView, chuckerButton,
          chuckerNotificationSwitch, delayEdit, delayLabel, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
