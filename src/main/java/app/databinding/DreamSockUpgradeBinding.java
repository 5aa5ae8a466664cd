/*
 * Binds dream_sock_upgrade. inflate builds the layout and passes its root to bind, which looks up
 * a header text, a message text and an action button and returns them with the LinearLayout root.
 * The fields are named header and message but are found under the ids upgradeHeader and
 * upgradeMessage, so a search by field name will not match the layout ids. A missing view makes
 * bind throw a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds dream_sock_upgrade: the health-notifications upgrade card of the guide feed.
 */
public final class DreamSockUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton upgradeActionButton;

  private DreamSockUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView header, @NonNull TextView message, @NonNull MaterialButton upgradeActionButton) {
    this.rootView = rootView;
    this.header = header;
    this.message = message;
    this.upgradeActionButton = upgradeActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamSockUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, so bind receives the layout root and the parent only gives layout params.
    View root = inflater.inflate(R.layout.dream_sock_upgrade, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamSockUpgradeBinding bind(@NonNull View rootView) {
    // After a break, holds the id that had no view. The message shows the resource name rather
    // than the field name, for example upgradeMessage rather than message.
    int id;
    missingId: {
      id = R.id.upgradeHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.upgradeMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.upgradeActionButton;
      MaterialButton upgradeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeActionButton == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise a ClassCastException is thrown.
      return new DreamSockUpgradeBinding((LinearLayout) rootView, header, message, upgradeActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
