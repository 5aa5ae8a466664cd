/*
 * Wraps the base-station picker screen: an up button, a progress bar, an empty-state title and
 * text, a RecyclerView for the stations found, and a skip button. bind checks the six children in
 * field order and returns the binding only when every one exists. The binding holds references
 * only and configures nothing, so adapters, visibility and click handling are set by its user.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_dream_sock_setup_select_base_access_point: the Dream Sock base stations found nearby, to pick the one to set up.
 */
public final class FragmentDreamSockSetupSelectBaseAccessPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView noDevicesFoundTitle;

  @NonNull
  public final TextView noDevicesFoundText;

  /**
   * List of the stations found; the binding attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final MaterialButton skipButton;

  private FragmentDreamSockSetupSelectBaseAccessPointBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull ProgressBar progress, @NonNull TextView noDevicesFoundTitle, @NonNull TextView noDevicesFoundText, @NonNull RecyclerView devicesRecyclerView, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.progress = progress;
    this.noDevicesFoundTitle = noDevicesFoundTitle;
    this.noDevicesFoundText = noDevicesFoundText;
    this.devicesRecyclerView = devicesRecyclerView;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs an inflated root. Of the six checks, the first to return null decides the reported id;
   * for example, a layout lacking both progress and skipButton reports progress.
   */
  @NonNull
  public static FragmentDreamSockSetupSelectBaseAccessPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.noDevicesFoundTitle;
      TextView noDevicesFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFoundTitle == null) {
        break missingId;
      }

      id = R.id.noDevicesFoundText;
      TextView noDevicesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFoundText == null) {
        break missingId;
      }

      id = R.id.devicesRecyclerView;
      RecyclerView devicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's top element is a LinearLayout.
      return new FragmentDreamSockSetupSelectBaseAccessPointBinding((LinearLayout) rootView, upNavigation, progress, noDevicesFoundTitle, noDevicesFoundText, devicesRecyclerView, skipButton);
    }
    // Always throws: control gets here only through a break, because the labelled block otherwise
    // ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
