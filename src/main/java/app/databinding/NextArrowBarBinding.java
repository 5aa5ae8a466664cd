/*
 * Binds an already inflated next_arrow_bar tree: a LinearLayout root with a TextView and an arrow
 * ImageView. There is no inflate method, so bind works on a root the caller supplies and needs
 * both children.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds next_arrow_bar: a next bar whose root LinearLayout is also exposed as layout, with its label and arrow.
 */
public final class NextArrowBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView arrow;

  private NextArrowBarBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull ImageView arrow) {
    this.rootView = rootView;
    // layout has no lookup: it is the root object itself, so layout and getRoot always return the
    // same view.
    this.layout = rootView;
    this.textView = textView;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextArrowBarBinding bind(@NonNull View rootView) {
    int id;
    // If textView is missing, id is R.id.textView, the arrow is never searched, and the message
    // names textView.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }
      // The cast to LinearLayout runs only after both children were found.
      return new NextArrowBarBinding((LinearLayout) rootView, textView, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
