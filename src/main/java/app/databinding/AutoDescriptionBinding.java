/*
 * Turns an inflated scroll-view layout into one object whose public fields point at its title,
 * description, status header and close-button children. bind looks the children up by id in a
 * fixed order, wraps the close child in its own ImageButtonBinding and casts the root to
 * ScrollView. The first id that is not found ends the lookups and is reported by resource name in
 * a NullPointerException. References are captured once and not refreshed.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class AutoDescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView autoDescription;

  @NonNull
  public final TextView autoTitle;

  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView headerStatus;

  private AutoDescriptionBinding(@NonNull ScrollView rootView, @NonNull TextView autoDescription,
      @NonNull TextView autoTitle, @NonNull ImageButtonBinding close,
      @NonNull TextView headerStatus) {
    this.rootView = rootView;
    this.autoDescription = autoDescription;
    this.autoTitle = autoTitle;
    this.close = close;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.autoDescription;
      TextView autoDescription = ViewBindings.findChildViewById(rootView, id);
      if (autoDescription == null) {
        break missingId;
      }

      id = R.id.autoTitle;
      TextView autoTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTitle == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind propagate as they are and skip the missing-id message
      // below.
      ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      return new AutoDescriptionBinding((ScrollView) rootView, autoDescription, autoTitle,
          binding_close, headerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
