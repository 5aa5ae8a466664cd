/*
 * Binds the views of the camera_full_screen_sock layout to typed public fields, so callers don't
 * have to look views up by ID themselves. inflate adds the layout's views to a parent it requires
 * and then hands that same parent to bind. bind looks up each view by ID in a fixed order and
 * builds the binding only if every lookup succeeds; otherwise it throws, naming the first ID it
 * could not find. Once constructed, an instance never changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.sleep.R;

public final class CameraFullScreenSockBinding implements ViewBinding {
  /**
   * Returned by getRoot; when the binding comes from inflate, this is the parent that was passed
   * in, not a separate root created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView feetWiggling;

  @NonNull
  public final AppCompatImageView heartPic;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final AppCompatImageView lungsPic;

  /**
   * The two dash views are typed only as View, so callers get just the View methods on them.
   */
  @NonNull
  public final View noHeartReadingDash;

  @NonNull
  public final View noOxygenReadingDash;

  @NonNull
  public final TextView oxygenLevelText;

  @NonNull
  public final LinearLayout vitalsLayout;

  @NonNull
  public final TextView wigglingFeetText;

  @NonNull
  public final LinearLayout wigglingLayout;

  /**
   * Only bind calls this, and only after all of its lookups returned non-null, so every field
   * holds a found view and is never reassigned.
   */
  private CameraFullScreenSockBinding(@NonNull View rootView,
      @NonNull LottieAnimationView feetWiggling, @NonNull AppCompatImageView heartPic,
      @NonNull TextView heartRateText, @NonNull AppCompatImageView lungsPic,
      @NonNull View noHeartReadingDash, @NonNull View noOxygenReadingDash,
      @NonNull TextView oxygenLevelText, @NonNull LinearLayout vitalsLayout,
      @NonNull TextView wigglingFeetText, @NonNull LinearLayout wigglingLayout) {
    this.rootView = rootView;
    this.feetWiggling = feetWiggling;
    this.heartPic = heartPic;
    this.heartRateText = heartRateText;
    this.lungsPic = lungsPic;
    this.noHeartReadingDash = noHeartReadingDash;
    this.noOxygenReadingDash = noOxygenReadingDash;
    this.oxygenLevelText = oxygenLevelText;
    this.vitalsLayout = vitalsLayout;
    this.wigglingFeetText = wigglingFeetText;
    this.wigglingLayout = wigglingLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFullScreenSockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is caught here with the
    // message parent rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // which is why bind searches parent and keeps it as the root.
    inflater.inflate(R.layout.camera_full_screen_sock, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraFullScreenSockBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so at a break it holds the ID of the view that was just found
    // missing.
    int id;
    // Any failed lookup breaks straight to the error path below the block; a successful run never
    // reaches that path because the block ends in a return.
    missingId: {
      id = R.id.feetWiggling;
      LottieAnimationView feetWiggling = ViewBindings.findChildViewById(rootView, id);
      if (feetWiggling == null) {
        break missingId;
      }

      id = R.id.heartPic;
      AppCompatImageView heartPic = ViewBindings.findChildViewById(rootView, id);
      if (heartPic == null) {
        break missingId;
      }

      id = R.id.heartRateText;
      TextView heartRateText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.lungsPic;
      AppCompatImageView lungsPic = ViewBindings.findChildViewById(rootView, id);
      if (lungsPic == null) {
        break missingId;
      }

      id = R.id.noHeartReadingDash;
      View noHeartReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noHeartReadingDash == null) {
        break missingId;
      }

      id = R.id.noOxygenReadingDash;
      View noOxygenReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noOxygenReadingDash == null) {
        break missingId;
      }

      id = R.id.oxygenLevelText;
      TextView oxygenLevelText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelText == null) {
        break missingId;
      }

      id = R.id.vitalsLayout;
      LinearLayout vitalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitalsLayout == null) {
        break missingId;
      }

      id = R.id.wigglingFeetText;
      TextView wigglingFeetText = ViewBindings.findChildViewById(rootView, id);
      if (wigglingFeetText == null) {
        break missingId;
      }

      id = R.id.wigglingLayout;
      LinearLayout wigglingLayout = ViewBindings.findChildViewById(rootView, id);
      if (wigglingLayout == null) {
        break missingId;
      }

      return new CameraFullScreenSockBinding(rootView, feetWiggling, heartPic, heartRateText,
          lungsPic, noHeartReadingDash, noOxygenReadingDash, oxygenLevelText, vitalsLayout,
          wigglingFeetText, wigglingLayout);
    }
    // getResourceName turns the numeric ID into a package:type/entry string. For example, if
    // heartPic is missing but feetWiggling is found, the message ends in id/heartPic, and the
    // lookups after the miss never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
