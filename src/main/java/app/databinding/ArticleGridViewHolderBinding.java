/*
 * Holds direct references to the image and message views of a CardView-rooted layout, so callers
 * reach them without repeated ID searches. inflate builds the view tree from the layout resource
 * and hands its root to bind, which finds each required child and builds the holder; bind can also
 * be called alone on a tree inflated elsewhere.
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

public final class ArticleGridViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView articleImage;

  @NonNull
  public final TextView articleMessage;

  private ArticleGridViewHolderBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView articleImage, @NonNull TextView articleMessage) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleMessage = articleMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleGridViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout parameters without
    // attaching. Attaching happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.article_grid_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleGridViewHolderBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.article_image;
      AppCompatImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_message;
      TextView articleMessage = ViewBindings.findChildViewById(rootView, id);
      if (articleMessage == null) {
        break missingId;
      }

      // The root is cast only after both children were found, so a root that is not a CardView
      // fails with ClassCastException rather than the missing-view error.
      return new ArticleGridViewHolderBinding((CardView) rootView, articleImage, articleMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
