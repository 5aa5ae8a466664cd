/*
 * Binds the views of the clean-sock reminder bottom-sheet layout, whose root is a
 * NestedScrollView, to typed fields. inflate creates that layout, optionally adds it to a parent,
 * and hands the new root to bind. bind can also be called directly with a root inflated elsewhere.
 * It requires all six children and throws naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class CleanSockReminderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cleanSockInformation;

  @NonNull
  public final AppCompatImageView cleanSockReminderImage;

  @NonNull
  public final TextView cleanSockTitle;

  /**
   * Typed as AppCompatImageButton, so the view with this id must be that class or a subclass, or
   * bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton dismissButton;

  @NonNull
  public final Button learnMoreButton;

  /**
   * Typed as plain View, so any kind of view carrying this id is accepted.
   */
  @NonNull
  public final View thumbSlider;

  private CleanSockReminderBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cleanSockInformation, @NonNull AppCompatImageView cleanSockReminderImage,
      @NonNull TextView cleanSockTitle, @NonNull AppCompatImageButton dismissButton,
      @NonNull Button learnMoreButton, @NonNull View thumbSlider) {
    this.rootView = rootView;
    this.cleanSockInformation = cleanSockInformation;
    this.cleanSockReminderImage = cleanSockReminderImage;
    this.cleanSockTitle = cleanSockTitle;
    this.dismissButton = dismissButton;
    this.learnMoreButton = learnMoreButton;
    this.thumbSlider = thumbSlider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds the view tree and then binds it. attachToParent controls whether the new root is added
   * to parent before bind runs.
   */
  @NonNull
  public static CleanSockReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but without attaching still lets the parent supply layout
    // parameters. Passing false also makes inflate return the new root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.bottom_sheet_clean_sock_reminder, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CleanSockReminderBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the failed lookup's id, which the code after this block reports.
    missingId: {
      id = R.id.cleanSockInformation;
      TextView cleanSockInformation = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockInformation == null) {
        break missingId;
      }

      id = R.id.cleanSockReminderImage;
      AppCompatImageView cleanSockReminderImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockReminderImage == null) {
        break missingId;
      }

      id = R.id.cleanSockTitle;
      TextView cleanSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockTitle == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      AppCompatImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.thumbSlider;
      View thumbSlider = ViewBindings.findChildViewById(rootView, id);
      if (thumbSlider == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails here with a ClassCastException, even after all
      // six children were found.
      return new CleanSockReminderBinding((NestedScrollView) rootView, cleanSockInformation,
          cleanSockReminderImage, cleanSockTitle, dismissButton, learnMoreButton, thumbSlider);
    }
    // Builds the message from the resource name of the first missing id, so only one missing view
    // is ever reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
