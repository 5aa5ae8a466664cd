/*
 * Inflates or binds the room comfort card and collects its title, status, three reading views and
 * details button into final fields. inflate always inflates without attaching, adds the root to
 * parent itself when asked, then hands the view to bind. bind looks each child up in a fixed order
 * inside a labeled block and leaves at the first one that is absent, so only that view's id ends
 * up in the error. Once built, the binding holds no state beyond these references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.GlobalCameraSingleReadingView;
import com.galbelia.sleep.R;

/**
 * Binding for cam_room_comfort. The root must be a LinearLayout.
 */
public final class CamRoomComfortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomComfortTitle;

  @NonNull
  public final TextView roomComfortStatus;

  @NonNull
  public final GlobalCameraSingleReadingView temperatureReading;

  @NonNull
  public final GlobalCameraSingleReadingView humidityReading;

  @NonNull
  public final GlobalCameraSingleReadingView noiseReading;

  @NonNull
  public final Button roomComfortDetailsButton;

  private CamRoomComfortBinding(@NonNull LinearLayout rootView, @NonNull TextView roomComfortTitle, @NonNull TextView roomComfortStatus, @NonNull GlobalCameraSingleReadingView temperatureReading, @NonNull GlobalCameraSingleReadingView humidityReading, @NonNull GlobalCameraSingleReadingView noiseReading, @NonNull Button roomComfortDetailsButton) {
    this.rootView = rootView;
    this.roomComfortTitle = roomComfortTitle;
    this.roomComfortStatus = roomComfortStatus;
    this.temperatureReading = temperatureReading;
    this.humidityReading = humidityReading;
    this.noiseReading = noiseReading;
    this.roomComfortDetailsButton = roomComfortDetailsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamRoomComfortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false still lets parent supply the root's layout params without attaching it.
    // Attachment happens below only when attachToParent is true, and that case needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cam_room_comfort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamRoomComfortBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it names the view that was missing. For
    // example, if roomComfortStatus is absent, the title is found, id becomes
    // R.id.roomComfortStatus, the break leaves the block and the message names that id; the later
    // views are never looked up.
    missingId: {
      id = R.id.roomComfortTitle;
      TextView roomComfortTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomComfortTitle == null) {
        break missingId;
      }

      id = R.id.roomComfortStatus;
      TextView roomComfortStatus = ViewBindings.findChildViewById(rootView, id);
      if (roomComfortStatus == null) {
        break missingId;
      }

      id = R.id.temperatureReading;
      GlobalCameraSingleReadingView temperatureReading = ViewBindings.findChildViewById(rootView, id);
      if (temperatureReading == null) {
        break missingId;
      }

      id = R.id.humidityReading;
      GlobalCameraSingleReadingView humidityReading = ViewBindings.findChildViewById(rootView, id);
      if (humidityReading == null) {
        break missingId;
      }

      id = R.id.noiseReading;
      GlobalCameraSingleReadingView noiseReading = ViewBindings.findChildViewById(rootView, id);
      if (noiseReading == null) {
        break missingId;
      }

      id = R.id.roomComfortDetailsButton;
      Button roomComfortDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (roomComfortDetailsButton == null) {
        break missingId;
      }

      // This is reached only when all six children were found; the root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new CamRoomComfortBinding((LinearLayout) rootView, roomComfortTitle, roomComfortStatus, temperatureReading, humidityReading, noiseReading, roomComfortDetailsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
