/*
 * Holds typed references to the views of a device list screen, found once from an already inflated
 * root so callers avoid repeated id lookups. bind is the only way in: it checks each required
 * child in a fixed order, then passes all of them to the private constructor, whose final fields
 * keep them for the binding's life. The root must be a ConstraintLayout, and getRoot hands that
 * same view back. A layout lacking any listed id makes bind throw rather than return a partial
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class DevicesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the View that ViewBinding
   * declares to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView noDevicesFoundText;

  @NonNull
  public final TextView noDevicesFoundTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageButton upNavigation;

  private DevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView devicesRecyclerView, @NonNull View line,
      @NonNull TextView noDevicesFoundText, @NonNull TextView noDevicesFoundTitle,
      @NonNull TextView pageTitle, @NonNull ProgressBar progress,
      @NonNull MaterialButton skipButton, @NonNull TextView title, @NonNull FrameLayout toolbar,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.devicesRecyclerView = devicesRecyclerView;
    this.line = line;
    this.noDevicesFoundText = noDevicesFoundText;
    this.noDevicesFoundTitle = noDevicesFoundTitle;
    this.pageTitle = pageTitle;
    this.progress = progress;
    this.skipButton = skipButton;
    this.title = title;
    this.toolbar = toolbar;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the error
    int id;
    // The labeled block gives every failed lookup one shared error path; the code after it runs
    // only through a break, because the block's last statement returns.
    missingId: {
      id = R.id.devicesRecyclerView;
      // findChildViewById searches rootView's descendants, so rootView itself can never satisfy
      // any of these ids.
      RecyclerView devicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.noDevicesFoundText;
      TextView noDevicesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFoundText == null) {
        break missingId;
      }

      id = R.id.noDevicesFoundTitle;
      TextView noDevicesFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFoundTitle == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The title id comes from another module's R class rather than this app's, so the layout
      // must carry a view under that id.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after every child has been found.
      return new DevicesBinding((ConstraintLayout) rootView, devicesRecyclerView, line,
          noDevicesFoundText, noDevicesFoundTitle, pageTitle, progress, skipButton, title, toolbar,
          upNavigation);
    }
    // Reached only after a break, so id is the first view that was not found; for example, without
    // the line view the message ends in the name in package:id/line form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
