package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binds the status header layout. The root must be a ScrollView containing a close bar and a
 * status text view.
 */
public final class StatusHeaderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButtonBinding closeBar;

  @NonNull
  public final TextView headerStatus;

  private StatusHeaderBinding(@NonNull ScrollView rootView, @NonNull ImageButtonBinding closeBar,
      @NonNull TextView headerStatus) {
    this.rootView = rootView;
    this.closeBar = closeBar;
    this.headerStatus = headerStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      View closeBar = ViewBindings.findChildViewById(rootView, id);
      if (closeBar == null) {
        break missingId;
      }
      // The close bar is an included layout, so it gets its own binding. A view missing inside it
      // fails in ImageButtonBinding.bind, not here.
      ImageButtonBinding binding_closeBar = ImageButtonBinding.bind(closeBar);

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here instead of the missing-view
      // error.
      return new StatusHeaderBinding((ScrollView) rootView, binding_closeBar, headerStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
