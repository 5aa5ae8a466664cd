/*
 * Binds the featured layout. inflate creates it without attaching, adds it to the parent if asked
 * and calls bind, which looks up an image, a title, an unread indicator and a dismiss button in
 * that order. The first one missing stops the lookups, and bind throws a NullPointerException with
 * that id's resource name. The dismiss button is found under R.id.featuredDismiss, not under an id
 * matching its field name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds featured: a featured inbox card with image, title, unread dot and dismiss button.
 */
public final class FeaturedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final TextView featuredTitle;

  /**
   * A plain View, so only View methods such as visibility apply without a cast.
   */
  @NonNull
  public final View unreadIndicator;

  @NonNull
  public final ImageButton dismissButton;

  private FeaturedBinding(@NonNull LinearLayout rootView, @NonNull ImageView featuredImage, @NonNull TextView featuredTitle, @NonNull View unreadIndicator, @NonNull ImageButton dismissButton) {
    this.rootView = rootView;
    this.featuredImage = featuredImage;
    this.featuredTitle = featuredTitle;
    this.unreadIndicator = unreadIndicator;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation gives bind the layout root; the parent contributes layout params only.
    View root = inflater.inflate(R.layout.featured, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedBinding bind(@NonNull View rootView) {
    // After a break, this is the id of the first view not found. For example, it is
    // R.id.unreadIndicator when the image and title exist but the indicator does not.
    int id;
    missingId: {
      id = R.id.featuredImage;
      ImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredImage == null) {
        break missingId;
      }

      id = R.id.featuredTitle;
      TextView featuredTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredTitle == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      id = R.id.featuredDismiss;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise a ClassCastException is thrown.
      return new FeaturedBinding((LinearLayout) rootView, featuredImage, featuredTitle, unreadIndicator, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
