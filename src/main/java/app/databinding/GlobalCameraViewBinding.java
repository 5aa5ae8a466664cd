/*
 * Binds the eight views of a camera card layout into final fields: the card, a state icon and
 * text, three buttons, a video toolbar and a video view. inflate adds the layout to a caller's
 * parent and then runs bind on that parent, so on that path the binding's root is the parent
 * itself. bind looks each view up in order and throws an exception naming the first one that is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.GlobalVideoToolbar;
import com.galbelia.galbelia.ui.GlobalVideoView;
import com.galbelia.sleep.R;

import java.util.Objects;

public final class GlobalCameraViewBinding implements ViewBinding {
  /**
   * Typed as a plain View and never cast, because when the binding is built through inflate this
   * is the caller's parent, whose class this binding does not fix.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cameraCard;

  @NonNull
  public final AppCompatImageView cameraStateIcon;

  @NonNull
  public final TextView cameraStateText;

  @NonNull
  public final Button cameraViewCenterButton;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final GlobalVideoToolbar videoToolbar;

  @NonNull
  public final GlobalVideoView videoView;

  /**
   * Private, so instances come only from bind or inflate, both of which have already checked every
   * view for null.
   */
  private GlobalCameraViewBinding(@NonNull View rootView, @NonNull CardView cameraCard,
      @NonNull AppCompatImageView cameraStateIcon, @NonNull TextView cameraStateText,
      @NonNull Button cameraViewCenterButton, @NonNull Button learnMoreButton,
      @NonNull Button tryAgainButton, @NonNull GlobalVideoToolbar videoToolbar,
      @NonNull GlobalVideoView videoView) {
    this.rootView = rootView;
    this.cameraCard = cameraCard;
    this.cameraStateIcon = cameraStateIcon;
    this.cameraStateText = cameraStateText;
    this.cameraViewCenterButton = cameraViewCenterButton;
    this.learnMoreButton = learnMoreButton;
    this.tryAgainButton = tryAgainButton;
    this.videoToolbar = videoToolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first null. With several views absent, only the
   * earliest is named; for example, cameraStateText is named before videoView.
   */
  @NonNull
  public static GlobalCameraViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cameraCard;
      CardView cameraCard = ViewBindings.findChildViewById(rootView, id);
      if (cameraCard == null) {
        break missingId;
      }

      id = R.id.cameraStateIcon;
      AppCompatImageView cameraStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraStateIcon == null) {
        break missingId;
      }

      id = R.id.cameraStateText;
      TextView cameraStateText = ViewBindings.findChildViewById(rootView, id);
      if (cameraStateText == null) {
        break missingId;
      }

      id = R.id.cameraViewCenterButton;
      Button cameraViewCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewCenterButton == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.videoToolbar;
      // Custom view types are checked at assignment, so a different class under this id throws
      // ClassCastException rather than reaching the missing-view path.
      GlobalVideoToolbar videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }

      id = R.id.videoView;
      GlobalVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed through unchanged; no cast is needed because the field is a plain View.
      return new GlobalCameraViewBinding(rootView, cameraCard, cameraStateIcon, cameraStateText,
          cameraViewCenterButton, learnMoreButton, tryAgainButton, videoToolbar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated views to the parent, which is
   * why a parent is required here; each call adds another copy of the layout to it.
   */
  @NonNull
  public static GlobalCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.global_camera_view, parent);
    // bind receives the parent, so the lookups search it and getRoot on the result returns the
    // parent.
    return bind(parent);
  }
}
