/*
 * Binds a promo card with a CardView root to a dismiss ImageButton, an image and a message text.
 * inflate builds it from promo_with_image_view_holder and passes the root to bind. bind looks up
 * promoImage_dismiss, promoImage_image and promoImage_message in order, then returns a full
 * binding or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class PromoImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView message;

  private PromoImageBinding(@NonNull CardView rootView, @NonNull ImageButton dismissButton,
      @NonNull AppCompatImageView image, @NonNull TextView message) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so parent, if given, only supplies layout params. attachToParent
   * then decides whether parent.addView runs, which needs a non-null parent.
   */
  @NonNull
  public static PromoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_with_image_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.promoImage_dismiss;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.promoImage_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.promoImage_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView must be a CardView; this cast is reached only after all three children are found.
      return new PromoImageBinding((CardView) rootView, dismissButton, image, message);
    }
    // With promoImage_image missing, the break there leaves id at R.id.promoImage_image, and the
    // message names it whether or not promoImage_message exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
