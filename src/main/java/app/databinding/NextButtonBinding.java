/*
 * Binds a LinearLayout root to an icon and a text view inside it. bind casts the root, then finds
 * nextIcon and nextTextView in that order, and returns a binding or throws naming the first id not
 * found.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class NextButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself under a second name, not a looked-up child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final TextView nextTextView;

  private NextButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull AppCompatImageView nextIcon, @NonNull TextView nextTextView) {
    this.rootView = rootView;
    this.layout = layout;
    this.nextIcon = nextIcon;
    this.nextTextView = nextTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.nextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      return new NextButtonBinding((LinearLayout) rootView, layout, nextIcon, nextTextView);
    }
    // If both children are absent, id still holds R.id.nextIcon from the first failed check, so
    // the message names nextIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
