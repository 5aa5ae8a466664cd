/*
 * Binds one articles carousel row. inflate reads articles_carousel, and bind finds the carousel
 * list, title text and view-all button under a LinearLayout root, in that order. Only a complete
 * set is wrapped; the first missing view makes bind throw a NullPointerException naming its
 * resource. There is no one-argument inflate, so callers always pass a parent and the attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds articles_carousel: one guide feed row with a title, a view-all button and a horizontal carousel.
 */
public final class ArticlesCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView carouselList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button viewAllButton;

  private ArticlesCarouselBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView carouselList, @NonNull TextView titleText, @NonNull Button viewAllButton) {
    this.rootView = rootView;
    this.carouselList = carouselList;
    this.titleText = titleText;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but unattached lets the row take its layout params from parent.
    // addView then runs only when attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.articles_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing view's id for the error
    // message.
    missingId: {
      id = R.id.carouselList;
      RecyclerView carouselList = ViewBindings.findChildViewById(rootView, id);
      if (carouselList == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      Button viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new ArticlesCarouselBinding((LinearLayout) rootView, carouselList, titleText, viewAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
