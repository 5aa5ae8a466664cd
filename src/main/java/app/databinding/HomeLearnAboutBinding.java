/*
 * Gives typed access to a view tree rooted in a LinearLayout that holds a Button, two CardViews
 * and two ImageViews. bind is the only way to build an instance. It looks up each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. Only after
 * every lookup succeeds does it cast the root to LinearLayout and pass everything to the private
 * constructor. Callers read the public final fields directly and use getRoot for the root, so
 * nothing changes after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class HomeLearnAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.homeAddDeviceButton. The field drops the home prefix, so search layouts by
   * that ID rather than by the field name.
   */
  @NonNull
  public final Button addDeviceButton;

  /**
   * This card and the one below come from R.id.homeLearnAboutCamCard and
   * R.id.homeLearnAboutSockCard, again without the home prefix.
   */
  @NonNull
  public final CardView learnAboutCamCard;

  @NonNull
  public final CardView learnAboutSockCard;

  /**
   * Both image fields keep the same spelling as their IDs, learnAboutCamImage and
   * learnAboutSockImage.
   */
  @NonNull
  public final ImageView learnAboutCamImage;

  @NonNull
  public final ImageView learnAboutSockImage;

  private HomeLearnAboutBinding(@NonNull LinearLayout rootView, @NonNull Button addDeviceButton,
      @NonNull CardView learnAboutCamCard, @NonNull CardView learnAboutSockCard,
      @NonNull ImageView learnAboutCamImage, @NonNull ImageView learnAboutSockImage) {
    this.rootView = rootView;
    this.addDeviceButton = addDeviceButton;
    this.learnAboutCamCard = learnAboutCamCard;
    this.learnAboutSockCard = learnAboutSockCard;
    this.learnAboutCamImage = learnAboutCamImage;
    this.learnAboutSockImage = learnAboutSockImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLearnAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after it can read the last ID tried. For
    // example, if the sock card is absent, id still equals R.id.homeLearnAboutSockCard.
    int id;
    missingId: {
      id = R.id.homeAddDeviceButton;
      // The generic lookup takes its expected class from this variable, so a view of another class
      // at this ID fails with ClassCastException instead of the missing-ID message.
      Button addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.homeLearnAboutCamCard;
      CardView learnAboutCamCard = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutCamCard == null) {
        break missingId;
      }

      id = R.id.homeLearnAboutSockCard;
      CardView learnAboutSockCard = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutSockCard == null) {
        break missingId;
      }

      id = R.id.learnAboutCamImage;
      ImageView learnAboutCamImage = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutCamImage == null) {
        break missingId;
      }

      id = R.id.learnAboutSockImage;
      ImageView learnAboutSockImage = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutSockImage == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a root that is not a
      // LinearLayout passes every lookup and then fails on this cast.
      return new HomeLearnAboutBinding((LinearLayout) rootView, addDeviceButton, learnAboutCamCard,
          learnAboutSockCard, learnAboutCamImage, learnAboutSockImage);
    }
    // Reached only through a break; getResourceName turns the numeric ID into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
