/*
 * Binds a small row layout whose root LinearLayout is also exposed as container, alongside an icon
 * and a text child found under it; a missing child ends binding with a NullPointerException naming
 * its id.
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

public final class NextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final TextView nextTextView;

  private NextRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView nextIcon, @NonNull TextView nextTextView) {
    this.rootView = rootView;
    this.container = container;
    this.nextIcon = nextIcon;
    this.nextTextView = nextTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextRowBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when both children exist.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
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

      // container and the root are the same object, so changes made through either affect the
      // whole row.
      return new NextRowBinding((LinearLayout) rootView, container, nextIcon, nextTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
