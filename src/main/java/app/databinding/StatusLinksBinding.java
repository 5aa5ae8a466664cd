/*
 * Binds a layout rooted in a ScrollView to three typed child views and a nested binding for an
 * included close button. bind looks up the close button first and wraps it with
 * ImageButtonBinding.bind, then resolves the remaining ids in order. It throws a
 * NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class StatusLinksBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the binding built from the included close view, not the view itself.
   */
  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView deviceStatusDescription;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  private StatusLinksBinding(@NonNull ScrollView rootView, @NonNull ImageButtonBinding close,
      @NonNull TextView deviceStatusDescription, @NonNull TextView headerStatus,
      @NonNull LinearLayout linksContainer) {
    this.rootView = rootView;
    this.close = close;
    this.deviceStatusDescription = deviceStatusDescription;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusLinksBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Labeled block: a break skips construction and carries the failed id to the error path.
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // The nested bind runs before any other child is looked up.
      ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

      id = R.id.deviceStatusDescription;
      TextView deviceStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusDescription == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      // Casts the root to ScrollView, which throws ClassCastException for any other root type.
      return new StatusLinksBinding((ScrollView) rootView, binding_close, deviceStatusDescription,
          headerStatus, linksContainer);
    }
    // Example: if linksContainer is missing, the three earlier lookups passed and the message
    // names linksContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
