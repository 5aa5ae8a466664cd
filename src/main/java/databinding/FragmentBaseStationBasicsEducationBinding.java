/*
 * Binds the base station education screen. It holds a FrameLayout for full-screen mode, a WebView
 * for the video and its toggle button. It also holds one TextView per light-legend entry: blinking
 * and pulsing green, flashing blue, yellow and red, and white. bind fetches the nine views in the
 * order of the constructor's arguments. The first one not found stops the lookups and is reported
 * by resource name through a NullPointerException. The root must be a LinearLayout for the final
 * cast to succeed.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_base_station_basics_education: the base station light legend, its video and the full-screen video container.
 */
public final class FragmentBaseStationBasicsEducationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fullScreenMode;

  /**
   * This is a WebView rather than a video view, so the video is loaded as web content.
   */
  @NonNull
  public final WebView baseStationBasicsVideo;

  @NonNull
  public final ImageButton videoToggleButton;

  /**
   * The six legend TextViews run from here to whiteText, and bind checks them in this same order.
   */
  @NonNull
  public final TextView blinkingGreenText;

  @NonNull
  public final TextView pulsingGreenText;

  @NonNull
  public final TextView flashingBlueText;

  @NonNull
  public final TextView flashingYellowText;

  @NonNull
  public final TextView flashingRedText;

  @NonNull
  public final TextView whiteText;

  /**
   * Only bind calls this private constructor, so every instance has all ten references set.
   */
  private FragmentBaseStationBasicsEducationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fullScreenMode, @NonNull WebView baseStationBasicsVideo, @NonNull ImageButton videoToggleButton, @NonNull TextView blinkingGreenText, @NonNull TextView pulsingGreenText, @NonNull TextView flashingBlueText, @NonNull TextView flashingYellowText, @NonNull TextView flashingRedText, @NonNull TextView whiteText) {
    this.rootView = rootView;
    this.fullScreenMode = fullScreenMode;
    this.baseStationBasicsVideo = baseStationBasicsVideo;
    this.videoToggleButton = videoToggleButton;
    this.blinkingGreenText = blinkingGreenText;
    this.pulsingGreenText = pulsingGreenText;
    this.flashingBlueText = flashingBlueText;
    this.flashingYellowText = flashingYellowText;
    this.flashingRedText = flashingRedText;
    this.whiteText = whiteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStationBasicsEducationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping the constructor call
    // below.
    missingId: {
      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.baseStationBasicsVideo;
      WebView baseStationBasicsVideo = ViewBindings.findChildViewById(rootView, id);
      if (baseStationBasicsVideo == null) {
        break missingId;
      }

      id = R.id.videoToggleButton;
      ImageButton videoToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (videoToggleButton == null) {
        break missingId;
      }

      id = R.id.blinkingGreenText;
      TextView blinkingGreenText = ViewBindings.findChildViewById(rootView, id);
      if (blinkingGreenText == null) {
        break missingId;
      }

      id = R.id.pulsingGreenText;
      TextView pulsingGreenText = ViewBindings.findChildViewById(rootView, id);
      if (pulsingGreenText == null) {
        break missingId;
      }

      id = R.id.flashingBlueText;
      TextView flashingBlueText = ViewBindings.findChildViewById(rootView, id);
      if (flashingBlueText == null) {
        break missingId;
      }

      id = R.id.flashingYellowText;
      TextView flashingYellowText = ViewBindings.findChildViewById(rootView, id);
      if (flashingYellowText == null) {
        break missingId;
      }

      id = R.id.flashingRedText;
      TextView flashingRedText = ViewBindings.findChildViewById(rootView, id);
      if (flashingRedText == null) {
        break missingId;
      }

      // whiteText is the last lookup; once it passes, all nine views were found.
      id = R.id.whiteText;
      TextView whiteText = ViewBindings.findChildViewById(rootView, id);
      if (whiteText == null) {
        break missingId;
      }

      // The arguments follow the field order, and all nine are non-null here because each null
      // case broke out above.
      return new FragmentBaseStationBasicsEducationBinding((LinearLayout) rootView, fullScreenMode, baseStationBasicsVideo, videoToggleButton, blinkingGreenText, pulsingGreenText, flashingBlueText, flashingYellowText, flashingRedText, whiteText);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
