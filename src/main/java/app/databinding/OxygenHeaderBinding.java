/*
 * Binds the oxygen_header_view layout, rooted at a NotchConstraintLayout, to six typed child
 * references: image views, a Lottie animation view and a text view. Both inflate overloads end in
 * bind. bind looks the children up one by one by ID and stops at the first missing one with a
 * NullPointerException carrying that ID's resource name. A returned binding therefore has every
 * field non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class OxygenHeaderBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final LottieAnimationView loadingDotsOxygenOverview;

  @NonNull
  public final AppCompatImageView notificationImage;

  @NonNull
  public final AppCompatImageView oxygenIcon;

  @NonNull
  public final AppCompatImageView oxygenInfoDot;

  @NonNull
  public final TextView oxygenLevelText;

  private OxygenHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView forwardButton,
      @NonNull LottieAnimationView loadingDotsOxygenOverview,
      @NonNull AppCompatImageView notificationImage, @NonNull AppCompatImageView oxygenIcon,
      @NonNull AppCompatImageView oxygenInfoDot, @NonNull TextView oxygenLevelText) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.loadingDotsOxygenOverview = loadingDotsOxygenOverview;
    this.notificationImage = notificationImage;
    this.oxygenIcon = oxygenIcon;
    this.oxygenInfoDot = oxygenInfoDot;
    this.oxygenLevelText = oxygenLevelText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OxygenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then calling addView keeps one path for both cases. The
   * inflater returns the layout's own root, which is what bind expects, rather than the parent it
   * would return when attaching.
   */
  @NonNull
  public static OxygenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.oxygen_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OxygenHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a single failure exit: any null lookup jumps past the
    // constructor call to the throw, with id still holding the ID that failed. For example, a
    // layout lacking oxygenInfoDot passes the first four lookups and then reports oxygenInfoDot.
    missingId: {
      id = R.id.forwardButton;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.loadingDotsOxygenOverview;
      LottieAnimationView loadingDotsOxygenOverview = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotsOxygenOverview == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      AppCompatImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.oxygenIcon;
      AppCompatImageView oxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenIcon == null) {
        break missingId;
      }

      id = R.id.oxygenInfoDot;
      AppCompatImageView oxygenInfoDot = ViewBindings.findChildViewById(rootView, id);
      if (oxygenInfoDot == null) {
        break missingId;
      }

      id = R.id.oxygenLevelText;
      TextView oxygenLevelText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelText == null) {
        break missingId;
      }

      // The cast only succeeds if the passed view is a NotchConstraintLayout. Children are cast to
      // their declared types when findChildViewById's generic result is assigned, so a type
      // mismatch there also surfaces as ClassCastException rather than the missing-view exception.
      return new OxygenHeaderBinding((NotchConstraintLayout) rootView, forwardButton,
          loadingDotsOxygenOverview, notificationImage, oxygenIcon, oxygenInfoDot, oxygenLevelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
