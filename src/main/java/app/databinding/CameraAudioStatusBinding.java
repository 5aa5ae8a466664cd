/*
 * Binds the camera audio info page in two ways: inflate creates the view tree unattached,
 * optionally adds it to the parent, then delegates to bind, which finds the header include and six
 * text views under the root. The header include is turned into its own HeaderStatusBinding before
 * the text lookups, so that nested binding is ready when the outer binding is constructed. A
 * missing view ends the lookups at once and is reported by resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the camera audio info page: its header with the close button and the on, off and background texts.
 */
public final class CameraAudioStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderStatusBinding header;

  @NonNull
  public final TextView onLabel;

  @NonNull
  public final TextView audioOnBody;

  @NonNull
  public final TextView offLabel;

  @NonNull
  public final TextView audioOffBody;

  @NonNull
  public final TextView backgroundLabel;

  @NonNull
  public final TextView backgroundBody;

  private CameraAudioStatusBinding(@NonNull LinearLayout rootView, @NonNull HeaderStatusBinding header, @NonNull TextView onLabel, @NonNull TextView audioOnBody, @NonNull TextView offLabel, @NonNull TextView audioOffBody, @NonNull TextView backgroundLabel, @NonNull TextView backgroundBody) {
    this.rootView = rootView;
    this.header = header;
    this.onLabel = onLabel;
    this.audioOnBody = audioOnBody;
    this.offLabel = offLabel;
    this.audioOffBody = audioOffBody;
    this.backgroundLabel = backgroundLabel;
    this.backgroundBody = backgroundBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAudioStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_audio_status, parent, false);
    // attachToParent takes effect only through this addView; with a null parent and true, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAudioStatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs only after the header view is found. Anything it throws is not caught
      // here and leaves this method directly, without reaching the error message below.
      HeaderStatusBinding header = HeaderStatusBinding.bind(headerView);

      id = R.id.onLabel;
      TextView onLabel = ViewBindings.findChildViewById(rootView, id);
      if (onLabel == null) {
        break missingId;
      }

      id = R.id.audioOnBody;
      TextView audioOnBody = ViewBindings.findChildViewById(rootView, id);
      if (audioOnBody == null) {
        break missingId;
      }

      id = R.id.offLabel;
      TextView offLabel = ViewBindings.findChildViewById(rootView, id);
      if (offLabel == null) {
        break missingId;
      }

      id = R.id.audioOffBody;
      TextView audioOffBody = ViewBindings.findChildViewById(rootView, id);
      if (audioOffBody == null) {
        break missingId;
      }

      id = R.id.backgroundLabel;
      TextView backgroundLabel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLabel == null) {
        break missingId;
      }

      id = R.id.backgroundBody;
      TextView backgroundBody = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBody == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new CameraAudioStatusBinding((LinearLayout) rootView, header, onLabel, audioOnBody, offLabel, audioOffBody, backgroundLabel, backgroundBody);
    }
    // Only the id of the first missing view is reported, because the lookups stop at the first
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
