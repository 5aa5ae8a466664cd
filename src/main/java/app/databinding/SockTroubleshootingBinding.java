/*
 * Wraps the inflated sock_troubleshooting layout and exposes only its root, since the layout has
 * no bound child views. Inflate creates the view tree and hands it to bind, which casts the root
 * to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galbelia.sleep.R;

/**
 * Binding for sock_troubleshooting. The root must be a LinearLayout.
 */
public final class SockTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SockTroubleshootingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockTroubleshootingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so the parent can be null, and it is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sock_troubleshooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SockTroubleshootingBinding bind(@NonNull View rootView) {
    return new SockTroubleshootingBinding((LinearLayout) rootView);
  }
}
