/*
 * Binds the cleaning guide layout: a full-screen FrameLayout, a WebView, a next Button, a title,
 * four step ImageViews and nine step TextViews. Unlike the LinearLayout bindings, the root is kept
 * as a plain View and never cast, so any root type works as long as its descendants carry all
 * seventeen ids. There is no inflate companion; the caller inflates and passes the root to bind.
 * Lookups run in field order and stop at the first missing id, which is reported by resource name
 * in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_dream_sock_guide_cleaning_sock: the cleaning guide's step texts, step pictures, video and full-screen video overlay.
 */
public final class FragmentDreamSockGuideCleaningSockBinding implements ViewBinding {
  /**
   * Typed as View rather than as a layout class, so getRoot returns View and bind needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final WebView powerOffSockVideo;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView titleCareGuide;

  @NonNull
  public final ImageView imgStep1;

  @NonNull
  public final ImageView imgStep2;

  @NonNull
  public final ImageView imgStep3;

  @NonNull
  public final ImageView imgStep4;

  @NonNull
  public final TextView textSocks;

  @NonNull
  public final TextView textIrritationCauses;

  @NonNull
  public final TextView textPowerDown;

  @NonNull
  public final TextView textForceDry;

  @NonNull
  public final TextView textDesoid;

  @NonNull
  public final TextView textRinse;

  @NonNull
  public final TextView textInFabric;

  @NonNull
  public final TextView textLetSit;

  @NonNull
  public final TextView textFinishCycle;

  /**
   * Ten parameters share the TextView type, so swapping two arguments still compiles and silently
   * binds the wrong views; the call in bind must keep this order.
   */
  private FragmentDreamSockGuideCleaningSockBinding(@NonNull View rootView, @NonNull FrameLayout fullScreenMode, @NonNull WebView powerOffSockVideo, @NonNull Button next, @NonNull TextView titleCareGuide, @NonNull ImageView imgStep1, @NonNull ImageView imgStep2, @NonNull ImageView imgStep3, @NonNull ImageView imgStep4, @NonNull TextView textSocks, @NonNull TextView textIrritationCauses, @NonNull TextView textPowerDown, @NonNull TextView textForceDry, @NonNull TextView textDesoid, @NonNull TextView textRinse, @NonNull TextView textInFabric, @NonNull TextView textLetSit, @NonNull TextView textFinishCycle) {
    this.rootView = rootView;
    this.fullScreenMode = fullScreenMode;
    this.powerOffSockVideo = powerOffSockVideo;
    this.next = next;
    this.titleCareGuide = titleCareGuide;
    this.imgStep1 = imgStep1;
    this.imgStep2 = imgStep2;
    this.imgStep3 = imgStep3;
    this.imgStep4 = imgStep4;
    this.textSocks = textSocks;
    this.textIrritationCauses = textIrritationCauses;
    this.textPowerDown = textPowerDown;
    this.textForceDry = textForceDry;
    this.textDesoid = textDesoid;
    this.textRinse = textRinse;
    this.textInFabric = textInFabric;
    this.textLetSit = textLetSit;
    this.textFinishCycle = textFinishCycle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root exactly as passed to bind, whatever its type.
    return rootView;
  }

  @NonNull
  public static FragmentDreamSockGuideCleaningSockBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup so a break leaves the missing view's id; a miss at
    // textFinishCycle, the last, still discards all sixteen views found before it.
    missingId: {
      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.powerOffSockVideo;
      // Typed lookup: a view with this id that is not a WebView fails with ClassCastException on
      // assignment, not with the missing-view error.
      WebView powerOffSockVideo = ViewBindings.findChildViewById(rootView, id);
      if (powerOffSockVideo == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.titleCareGuide;
      TextView titleCareGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleCareGuide == null) {
        break missingId;
      }

      id = R.id.imgStep1;
      ImageView imgStep1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep1 == null) {
        break missingId;
      }

      id = R.id.imgStep2;
      ImageView imgStep2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep2 == null) {
        break missingId;
      }

      id = R.id.imgStep3;
      ImageView imgStep3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep3 == null) {
        break missingId;
      }

      id = R.id.imgStep4;
      ImageView imgStep4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStep4 == null) {
        break missingId;
      }

      // The nine step texts are checked in the order they are declared, so the reported id follows
      // that order too.
      id = R.id.textSocks;
      TextView textSocks = ViewBindings.findChildViewById(rootView, id);
      if (textSocks == null) {
        break missingId;
      }

      id = R.id.textIrritationCauses;
      TextView textIrritationCauses = ViewBindings.findChildViewById(rootView, id);
      if (textIrritationCauses == null) {
        break missingId;
      }

      id = R.id.textPowerDown;
      TextView textPowerDown = ViewBindings.findChildViewById(rootView, id);
      if (textPowerDown == null) {
        break missingId;
      }

      id = R.id.textForceDry;
      TextView textForceDry = ViewBindings.findChildViewById(rootView, id);
      if (textForceDry == null) {
        break missingId;
      }

      id = R.id.textDesoid;
      TextView textDesoid = ViewBindings.findChildViewById(rootView, id);
      if (textDesoid == null) {
        break missingId;
      }

      id = R.id.textRinse;
      TextView textRinse = ViewBindings.findChildViewById(rootView, id);
      if (textRinse == null) {
        break missingId;
      }

      id = R.id.textInFabric;
      TextView textInFabric = ViewBindings.findChildViewById(rootView, id);
      if (textInFabric == null) {
        break missingId;
      }

      id = R.id.textLetSit;
      TextView textLetSit = ViewBindings.findChildViewById(rootView, id);
      if (textLetSit == null) {
        break missingId;
      }

      id = R.id.textFinishCycle;
      TextView textFinishCycle = ViewBindings.findChildViewById(rootView, id);
      if (textFinishCycle == null) {
        break missingId;
      }

      // rootView is not cast, so unlike the other bindings this line cannot throw
      // ClassCastException for the root.
      return new FragmentDreamSockGuideCleaningSockBinding(rootView, fullScreenMode, powerOffSockVideo, next, titleCareGuide, imgStep1, imgStep2, imgStep3, imgStep4, textSocks, textIrritationCauses, textPowerDown, textForceDry, textDesoid, textRinse, textInFabric, textLetSit, textFinishCycle);
    }
    // Example: a layout lacking imgStep3 gets through the first six lookups and throws here with
    // imgStep3's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
