/*
 * Binds a layout rooted in a NotchConstraintLayout that holds a date text view and back and
 * forward image buttons. inflate builds the layout without attaching it, optionally adds it to
 * parent, then calls bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class TimeStatusPickerBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton navBack;

  @NonNull
  public final ImageButton navForward;

  private TimeStatusPickerBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageButton navBack, @NonNull ImageButton navForward) {
    this.rootView = rootView;
    this.date = date;
    this.navBack = navBack;
    this.navForward = navForward;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStatusPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root for bind, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.time_status_picker_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens first, so if bind then throws, the inflated view stays added to parent.
    return bind(root);
  }

  @NonNull
  public static TimeStatusPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.navBack;
      ImageButton navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.navForward;
      ImageButton navForward = ViewBindings.findChildViewById(rootView, id);
      if (navForward == null) {
        break missingId;
      }

      return new TimeStatusPickerBinding((NotchConstraintLayout) rootView, date, navBack,
          navForward);
    }
    // Reached only via break; for example, if navBack is absent, id is R.id.navBack and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
