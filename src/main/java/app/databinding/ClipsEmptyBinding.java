/*
 * Gives typed access to the views of a layout rooted at a ConstraintLayout: an AppCompatImageView
 * and two TextViews found by id in bind, plus the root itself exposed a second time as
 * rootContainer. bind throws a NullPointerException naming the first missing child id, so every
 * constructed binding has all fields set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class ClipsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clipsIconImageView;

  @NonNull
  public final TextView clipsMessageTextView;

  @NonNull
  public final TextView clipsTitleTextView;

  /**
   * Same object as rootView, only public; getRoot returns that same view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private ClipsEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView clipsIconImageView, @NonNull TextView clipsMessageTextView,
      @NonNull TextView clipsTitleTextView, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.clipsIconImageView = clipsIconImageView;
    this.clipsMessageTextView = clipsMessageTextView;
    this.clipsTitleTextView = clipsTitleTextView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipsEmptyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Checks run image, message, title; with all three absent the error names clipsIconImageView.
    missingId: {
      id = R.id.clipsIconImageView;
      AppCompatImageView clipsIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (clipsIconImageView == null) {
        break missingId;
      }

      id = R.id.clipsMessageTextView;
      TextView clipsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipsMessageTextView == null) {
        break missingId;
      }

      id = R.id.clipsTitleTextView;
      TextView clipsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (clipsTitleTextView == null) {
        break missingId;
      }

      // The root is reused by cast rather than looked up, so rootContainer and rootView always
      // refer to one view; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ClipsEmptyBinding((ConstraintLayout) rootView, clipsIconImageView,
          clipsMessageTextView, clipsTitleTextView, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
