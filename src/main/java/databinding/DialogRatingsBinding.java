/*
 * Binds the rating dialog's views: the RatingBar and the two buttons. Both inflate overloads end
 * in bind, which checks ratingBar, notNowButton and rateButton in that order. It throws with the
 * resource name of the first missing id. The layout is always inflated detached and added to
 * parent by hand only when attachToParent is true.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds dialog_ratings: the star rating with its rate and not-now buttons.
 */
public final class DialogRatingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final Button rateButton;

  private DialogRatingsBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBar, @NonNull Button notNowButton, @NonNull Button rateButton) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.notNowButton = notNowButton;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For a dialog with no parent: inflates detached and attaches nothing.
   */
  @NonNull
  public static DialogRatingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the returned view is the layout root rather
    // than parent; attaching is done below.
    View root = inflater.inflate(R.layout.dialog_ratings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      return new DialogRatingsBinding((LinearLayout) rootView, ratingBar, notNowButton, rateButton);
    }
    // id holds whichever lookup failed; for example, it is R.id.rateButton when the first two
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
