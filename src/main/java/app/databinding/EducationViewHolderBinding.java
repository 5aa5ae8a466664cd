/*
 * Binds education_view_holder, a CardView with an image, a title and an unread marker. inflate
 * builds it without attaching, adds it to the parent only when asked, and hands the root to bind.
 * bind looks up the three children by their education_ ids in order. The first missing child stops
 * the lookups and is reported through a NullPointerException with its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for one education card of the guide feed: an image, a title and an unread marker.
 */
public final class EducationViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View unread;

  private EducationViewHolderBinding(@NonNull CardView rootView, @NonNull AppCompatImageView image, @NonNull TextView title, @NonNull View unread) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.unread = unread;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives bind the card itself; the parent supplies layout params only.
    View root = inflater.inflate(R.layout.education_view_holder, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationViewHolderBinding bind(@NonNull View rootView) {
    // After a break, id names the first absent child; for example, it is R.id.education_unread
    // when image and title exist.
    int id;
    missingId: {
      id = R.id.education_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.education_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.education_unread;
      View unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // Needs a CardView root, otherwise a ClassCastException is thrown.
      return new EducationViewHolderBinding((CardView) rootView, image, title, unread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
