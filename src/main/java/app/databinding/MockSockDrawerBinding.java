/*
 * Binds the mock sock drawer module layout, whose root is a DebugDrawerExpandableView holding one
 * required button. inflate builds the layout and passes it to bind, or bind can take an existing
 * root. bind fails with the button's resource name if the button is missing.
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

public final class MockSockDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button mockSockButton;

  private MockSockDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button mockSockButton) {
    this.rootView = rootView;
    this.mockSockButton = mockSockButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static MockSockDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.mock_sock_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockSockDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mockSockButton;
      Button mockSockButton = ViewBindings.findChildViewById(rootView, id);
      if (mockSockButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a DebugDrawerExpandableView, even though
      // the button was found.
      return new MockSockDrawerBinding((DebugDrawerExpandableView) rootView, mockSockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
