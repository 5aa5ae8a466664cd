/*
 * Binds the views of the camera pairing screen to typed fields from a root view that the caller
 * has already inflated. bind searches under that root for nine child IDs in a fixed order. It
 * stops at the first ID it cannot find and throws an exception that names it. Only when every
 * lookup succeeds does it cast the root and pass all ten views to the private constructor. After
 * that the fields never change, and getRoot hands back the same root that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class CameraPairingBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; callers reach it only through getRoot.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final TextView cameraPairing;

  @NonNull
  public final LinearLayout heardAChime;

  @NonNull
  public final TextView notHearingAChime;

  @NonNull
  public final AppCompatImageView qrBubble;

  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final AppCompatImageView qrPicture;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each argument is non-null.
   */
  private CameraPairingBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView addPictureTitle, @NonNull TextView cameraPairing,
      @NonNull LinearLayout heardAChime, @NonNull TextView notHearingAChime,
      @NonNull AppCompatImageView qrBubble, @NonNull AppCompatImageView qrCode,
      @NonNull AppCompatImageView qrPicture, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.cameraPairing = cameraPairing;
    this.heardAChime = heardAChime;
    this.notHearingAChime = notHearingAChime;
    this.qrBubble = qrBubble;
    this.qrCode = qrCode;
    this.qrPicture = qrPicture;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPairingBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the block and its ID is reported.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path;
    // id always holds the ID of the lookup being tried.
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.cameraPairing;
      TextView cameraPairing = ViewBindings.findChildViewById(rootView, id);
      if (cameraPairing == null) {
        break missingId;
      }

      id = R.id.heardAChime;
      LinearLayout heardAChime = ViewBindings.findChildViewById(rootView, id);
      if (heardAChime == null) {
        break missingId;
      }

      id = R.id.notHearingAChime;
      TextView notHearingAChime = ViewBindings.findChildViewById(rootView, id);
      if (notHearingAChime == null) {
        break missingId;
      }

      id = R.id.qrBubble;
      // findChildViewById is generic, so the cast to AppCompatImageView happens at this
      // assignment; a view of another class under this ID throws ClassCastException here instead
      // of breaking out.
      AppCompatImageView qrBubble = ViewBindings.findChildViewById(rootView, id);
      if (qrBubble == null) {
        break missingId;
      }

      id = R.id.qrCode;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrPicture;
      AppCompatImageView qrPicture = ViewBindings.findChildViewById(rootView, id);
      if (qrPicture == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root that is not a
      // NotchConstraintLayout throws ClassCastException here, not the missing-view error.
      return new CameraPairingBinding((NotchConstraintLayout) rootView, addPictureTitle,
          cameraPairing, heardAChime, notHearingAChime, qrBubble, qrCode, qrPicture, upNavigation,
          upNavigationLayout);
    }
    // Example: if qrCode is the first absent view, the six lookups before it pass, id still equals
    // R.id.qrCode at the break, and its full resource name (package:id/entry) is appended to the
    // message. Views after it are never checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
