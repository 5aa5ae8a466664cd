/*
 * Wraps push_notifications_disabled, whose only required child is pushNotificationsEnableButton.
 * inflate creates the layout, attaches it only on request and calls bind, which finds the button
 * or throws a NullPointerException naming its ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binding for push_notifications_disabled. The root must be a LinearLayout.
 */
public final class PushNotificationsDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button pushNotificationsEnableButton;

  private PushNotificationsDisabledBinding(@NonNull LinearLayout rootView, @NonNull Button pushNotificationsEnableButton) {
    this.rootView = rootView;
    this.pushNotificationsEnableButton = pushNotificationsEnableButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationsDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the root gets the parent's
    // layout params and is attached once by addView; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.push_notifications_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationsDisabledBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds a single lookup; a break skips the return and reaches the throw.
    missingId: {
      id = R.id.pushNotificationsEnableButton;
      Button pushNotificationsEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsEnableButton == null) {
        break missingId;
      }

      return new PushNotificationsDisabledBinding((LinearLayout) rootView, pushNotificationsEnableButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
