/*
 * Gives typed access to a card layout whose root is a CardView holding two image views. Only bind
 * is provided, so callers inflate the layout themselves and pass its root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class LearnMoreSockCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView dismissLearnMoreSock;

  /**
   * The same object as the root, obtained by a cast rather than a child lookup, so it needs no id
   * of its own.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView videoLearnImage;

  private LearnMoreSockCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView dismissLearnMoreSock, @NonNull CardView card,
      @NonNull AppCompatImageView videoLearnImage) {
    this.rootView = rootView;
    this.dismissLearnMoreSock = dismissLearnMoreSock;
    this.card = card;
    this.videoLearnImage = videoLearnImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnMoreSockCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dismissLearnMoreSock;
      AppCompatImageView dismissLearnMoreSock = ViewBindings.findChildViewById(rootView, id);
      if (dismissLearnMoreSock == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a CardView throws a
      // ClassCastException before videoLearnImage is checked.
      CardView card = (CardView) rootView;

      id = R.id.videoLearnImage;
      AppCompatImageView videoLearnImage = ViewBindings.findChildViewById(rootView, id);
      if (videoLearnImage == null) {
        break missingId;
      }

      return new LearnMoreSockCardBinding((CardView) rootView, dismissLearnMoreSock, card,
          videoLearnImage);
    }
    // Reports whichever of the two image ids was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
