/*
 * Binds the firebase_auth_drawer_module layout, whose root is a DebugDrawerExpandableView holding
 * two text views, two separators and a button. The one-argument inflate forwards to the
 * three-argument form with no parent; that form inflates, optionally attaches, and passes the root
 * to bind. bind resolves the five children in order and builds the binding, or throws naming the
 * first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

public final class FirebaseAuthDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView loadingAndTimeout;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final Button updateUserButton;

  private FirebaseAuthDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull TextView description, @NonNull TextView loadingAndTimeout,
      @NonNull View separator1, @NonNull View separator2, @NonNull Button updateUserButton) {
    this.rootView = rootView;
    this.description = description;
    this.loadingAndTimeout = loadingAndTimeout;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.updateUserButton = updateUserButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirebaseAuthDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from. The root's layout
    // attributes from XML are therefore not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirebaseAuthDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.firebase_auth_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirebaseAuthDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loadingAndTimeout;
      TextView loadingAndTimeout = ViewBindings.findChildViewById(rootView, id);
      if (loadingAndTimeout == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The XML ID is updateUserBtn while the field is updateUserButton; the error message below
      // reports the XML name.
      id = R.id.updateUserBtn;
      Button updateUserButton = ViewBindings.findChildViewById(rootView, id);
      if (updateUserButton == null) {
        break missingId;
      }

      return new FirebaseAuthDrawerBinding((DebugDrawerExpandableView) rootView, description,
          loadingAndTimeout, separator1, separator2, updateUserButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message reads
    // like the ID in the layout file rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
