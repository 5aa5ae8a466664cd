/*
 * Binds a LinearLayout-rooted layout that holds an AppCompatImageView, a TextView and a plain
 * View. inflate creates full_article_view_holder under the given parent without attaching it and
 * then calls bind. bind finds the three views in order and throws NullPointerException naming the
 * first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds full_article_view_holder: an article tile of the articles carousel with its unread dot.
 */
public final class FullArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView articleImage;

  @NonNull
  public final TextView articleMessage;

  /**
   * Stored as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View readIndicator;

  private FullArticleBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView articleImage, @NonNull TextView articleMessage, @NonNull View readIndicator) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleMessage = articleMessage;
    this.readIndicator = readIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the call returns the item root. When attachToParent is true,
    // the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.full_article_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.articleImage;
      AppCompatImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.articleMessage;
      TextView articleMessage = ViewBindings.findChildViewById(rootView, id);
      if (articleMessage == null) {
        break missingId;
      }

      id = R.id.readIndicator;
      View readIndicator = ViewBindings.findChildViewById(rootView, id);
      if (readIndicator == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout. Otherwise
      // ClassCastException is thrown after all three lookups have succeeded.
      return new FullArticleBinding((LinearLayout) rootView, articleImage, articleMessage, readIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
