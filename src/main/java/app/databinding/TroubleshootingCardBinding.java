/*
 * Binds a troubleshooting card whose MaterialCardView root holds an info icon, a launch image and
 * a text view. bind finds those three children in order and exposes the root twice: through
 * getRoot and as troubleshootingCard.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galbelia.sleep.R;

public final class TroubleshootingCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView launchButton;

  @NonNull
  public final MaterialCardView troubleshootingCard;

  @NonNull
  public final TextView troubleshootingText;

  private TroubleshootingCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView infoIcon, @NonNull ImageView launchButton,
      @NonNull MaterialCardView troubleshootingCard, @NonNull TextView troubleshootingText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.launchButton = launchButton;
    this.troubleshootingCard = troubleshootingCard;
    this.troubleshootingText = troubleshootingText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootingCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.launchButton;
      ImageView launchButton = ViewBindings.findChildViewById(rootView, id);
      if (launchButton == null) {
        break missingId;
      }

      // The card field is the root itself, taken by cast with no lookup, so it cannot be missing.
      // A root of another type throws ClassCastException here, before the text view is searched.
      MaterialCardView troubleshootingCard = (MaterialCardView) rootView;

      // The field name and the resource id differ. The lookup uses R.id.troublshootingText, so the
      // layout must declare exactly that id.
      id = R.id.troublshootingText;
      TextView troubleshootingText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingText == null) {
        break missingId;
      }

      return new TroubleshootingCardBinding((MaterialCardView) rootView, infoIcon, launchButton,
          troubleshootingCard, troubleshootingText);
    }
    // Only the three looked-up ids can appear in this message; a wrong root type surfaces as
    // ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
