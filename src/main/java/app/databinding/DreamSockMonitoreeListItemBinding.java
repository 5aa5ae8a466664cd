/*
 * Builds the typed view holder for one list row: the baby image, the device status view, the
 * navigation button and the no-device layout. inflate creates the row without attaching it and
 * adds it to the parent only when asked. It then calls bind, which checks the four children in
 * order and throws on the first one it cannot find. The root is cast to NotchConstraintLayout only
 * after all four are present.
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

import com.galbelia.galbelia.ui.DreamSockMonitoreeStatus;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class DreamSockMonitoreeListItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView babyImage;

  @NonNull
  public final DreamSockMonitoreeStatus dreamSockStatus;

  @NonNull
  public final AppCompatImageButton navigationButton;

  @NonNull
  public final LinearLayout noDeviceLayout;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DreamSockMonitoreeListItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView babyImage, @NonNull DreamSockMonitoreeStatus dreamSockStatus,
      @NonNull AppCompatImageButton navigationButton, @NonNull LinearLayout noDeviceLayout) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.dreamSockStatus = dreamSockStatus;
    this.navigationButton = navigationButton;
    this.noDeviceLayout = noDeviceLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamSockMonitoreeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so it can supply layout parameters, but attachToParent is false here;
    // adding the view happens manually below, which throws NullPointerException if parent is null
    // while attachToParent is true.
    View root = inflater.inflate(R.layout.dream_sock_monitoree_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamSockMonitoreeListItemBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the block and its ID is reported.
    int id;
    // The label block turns each null lookup into a jump to the error path, skipping the
    // constructor entirely.
    missingId: {
      id = R.id.babyImage;
      AppCompatImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      id = R.id.dreamSockStatus;
      // The generic lookup casts to DreamSockMonitoreeStatus at this assignment, so a layout that
      // puts another view class under this ID throws ClassCastException rather than breaking out.
      DreamSockMonitoreeStatus dreamSockStatus = ViewBindings.findChildViewById(rootView, id);
      if (dreamSockStatus == null) {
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

      // Reached only when all four lookups return non-null; the root must be a
      // NotchConstraintLayout or the cast throws.
      return new DreamSockMonitoreeListItemBinding((NotchConstraintLayout) rootView, babyImage,
          dreamSockStatus, navigationButton, noDeviceLayout);
    }
    // Example: with navigationButton absent, id is R.id.navigationButton at the break;
    // getResourceName turns it into its package:id/entry form for the message, and noDeviceLayout
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
