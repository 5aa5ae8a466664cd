/*
 * Holds the views of the registration-progress page beneath a LinearLayout root: back navigation,
 * status and connecting texts, a progress bar with its own text, a pairing notice, a plain
 * LinearLayout for next navigation, and an included retry layout wrapped in its own binding. bind
 * finds each view in turn and throws with the resource name of the first one missing. Only a
 * complete set reaches the private constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_setup_while_registering: the camera being found on the Wi-Fi and added to the account.
 */
public final class FragmentCameraSetupWhileRegisteringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView connectingText;

  /**
   * This binding does not link the progress bar to progressText; each view keeps its own state.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView pleaseWaitWhilePairing;

  /**
   * Bound as a bare LinearLayout, unlike the warning page, where the same id nextNavigation is an
   * included layout bound as SetupNextNavigationBinding.
   */
  @NonNull
  public final LinearLayout nextNavigation;

  /**
   * The retry layout's binding; its views are reached through it rather than through this class.
   */
  @NonNull
  public final SetupRetryBinding retry;

  private FragmentCameraSetupWhileRegisteringBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backNavigation, @NonNull TextView statusText, @NonNull TextView connectingText, @NonNull ProgressBar progress, @NonNull TextView progressText, @NonNull TextView pleaseWaitWhilePairing, @NonNull LinearLayout nextNavigation, @NonNull SetupRetryBinding retry) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.statusText = statusText;
    this.connectingText = connectingText;
    this.progress = progress;
    this.progressText = progressText;
    this.pleaseWaitWhilePairing = pleaseWaitWhilePairing;
    this.nextNavigation = nextNavigation;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupWhileRegisteringBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order. For example, with backNavigation, statusText and
    // connectingText present but progress absent, the block is left with id set to R.id.progress,
    // and the three views already found are dropped.
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.connectingText;
      TextView connectingText = ViewBindings.findChildViewById(rootView, id);
      if (connectingText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.pleaseWaitWhilePairing;
      TextView pleaseWaitWhilePairing = ViewBindings.findChildViewById(rootView, id);
      if (pleaseWaitWhilePairing == null) {
        break missingId;
      }

      id = R.id.nextNavigation;
      LinearLayout nextNavigation = ViewBindings.findChildViewById(rootView, id);
      if (nextNavigation == null) {
        break missingId;
      }

      id = R.id.retry;
      View retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }
      // retry is the last lookup, so the included layout is bound only after all seven plain views
      // have been found.
      SetupRetryBinding binding_retry = SetupRetryBinding.bind(retry);

      return new FragmentCameraSetupWhileRegisteringBinding((LinearLayout) rootView, backNavigation, statusText, connectingText, progress, progressText, pleaseWaitWhilePairing, nextNavigation, binding_retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
