/*
 * Binds a LinearLayout-rooted list page made of a progress bar, a no-devices text, a RecyclerView
 * of results, a skip link and a continue button. bind looks up all five by id in declaration
 * order. It returns the immutable binding when all of them exist and otherwise throws with the
 * resource name of the first missing id.
 */
package app.databinding;

import android.view.View;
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
 * Binds fragment_select_base_access_point: the base stations found nearby, to pick the one to set up.
 */
public final class FragmentSelectBaseAccessPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView noNearbyDevices;

  @NonNull
  public final RecyclerView ssids;

  /**
   * A TextView rather than a button; any click handling for it is set by the caller.
   */
  @NonNull
  public final TextView skipWifiSetup;

  /**
   * Typed as MaterialButton, so a view with this id that is not a MaterialButton fails the cast on
   * assignment in bind.
   */
  @NonNull
  public final MaterialButton continueButton;

  private FragmentSelectBaseAccessPointBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull TextView noNearbyDevices, @NonNull RecyclerView ssids, @NonNull TextView skipWifiSetup, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.progress = progress;
    this.noNearbyDevices = noNearbyDevices;
    this.ssids = ssids;
    this.skipWifiSetup = skipWifiSetup;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBaseAccessPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      // Each lookup assigns to the declared type, so a view with the right id but the wrong class
      // throws ClassCastException instead of the missing-view error.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.noNearbyDevices;
      TextView noNearbyDevices = ViewBindings.findChildViewById(rootView, id);
      if (noNearbyDevices == null) {
        break missingId;
      }

      id = R.id.ssids;
      RecyclerView ssids = ViewBindings.findChildViewById(rootView, id);
      if (ssids == null) {
        break missingId;
      }

      id = R.id.skipWifiSetup;
      TextView skipWifiSetup = ViewBindings.findChildViewById(rootView, id);
      if (skipWifiSetup == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new FragmentSelectBaseAccessPointBinding((LinearLayout) rootView, progress, noNearbyDevices, ssids, skipWifiSetup, continueButton);
    }
    // For example, a missing ssids list stops binding at the third lookup, so id names R.id.ssids
    // and the last two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
