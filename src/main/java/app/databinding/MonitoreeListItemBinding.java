/*
 * Gives typed access to the five child views of monitoree_list_item: an image, a status view, a
 * vitals view, a navigation button and a no-device layout, all under a NotchConstraintLayout root.
 * inflate builds the row and passes it to bind. bind looks the children up in a fixed order and
 * throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.MonitoreeSelectionChildStatus;
import com.galbelia.galbelia.ui.MonitoreeSelectionVitals;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

/**
 * Binds monitoree_list_item: one child of the child list with its status and sock readings.
 */
public final class MonitoreeListItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView babyImage;

  /**
   * The view with this id is assigned to a MonitoreeSelectionChildStatus in bind, so a view of
   * another type under that id fails there with ClassCastException.
   */
  @NonNull
  public final MonitoreeSelectionChildStatus monitoreeStatus;

  /**
   * As with monitoreeStatus, the view under sockInfo's id must be a MonitoreeSelectionVitals, or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MonitoreeSelectionVitals sockInfo;

  @NonNull
  public final AppCompatImageButton navigationButton;

  @NonNull
  public final LinearLayout noDeviceLayout;

  private MonitoreeListItemBinding(@NonNull NotchConstraintLayout rootView, @NonNull AppCompatImageView babyImage, @NonNull MonitoreeSelectionChildStatus monitoreeStatus, @NonNull MonitoreeSelectionVitals sockInfo, @NonNull AppCompatImageButton navigationButton, @NonNull LinearLayout noDeviceLayout) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.monitoreeStatus = monitoreeStatus;
    this.sockInfo = sockInfo;
    this.navigationButton = navigationButton;
    this.noDeviceLayout = noDeviceLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the NotchConstraintLayout root that bind casts.
    // A true attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.monitoree_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitoreeListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. If babyImage and monitoreeStatus are found but sockInfo is
    // missing, id is R.id.sockInfo, navigationButton and noDeviceLayout are never searched, and
    // the message names sockInfo.
    missingId: {
      id = R.id.babyImage;
      AppCompatImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      id = R.id.monitoreeStatus;
      MonitoreeSelectionChildStatus monitoreeStatus = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeStatus == null) {
        break missingId;
      }

      id = R.id.sockInfo;
      MonitoreeSelectionVitals sockInfo = ViewBindings.findChildViewById(rootView, id);
      if (sockInfo == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      AppCompatImageButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.noDeviceLayout;
      LinearLayout noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }

      // The root cast runs last, after all five children were found.
      return new MonitoreeListItemBinding((NotchConstraintLayout) rootView, babyImage, monitoreeStatus, sockInfo, navigationButton, noDeviceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
