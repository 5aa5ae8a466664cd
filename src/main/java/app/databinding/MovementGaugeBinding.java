/*
 * Binds a gauge card, a CardView root, to a start label, an end label and an AnimatedSliderView
 * between them. bind looks up the three children by ID and throws a NullPointerException naming
 * the first one not found. On success it wraps them with the root in an immutable instance.
 * getRoot returns that card.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.fragments.subscription.AnimatedSliderView;
import com.galbelia.sleep.R;

public final class MovementGaugeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView movementGaugeEndLabel;

  /**
   * The gauge's moving part is the AnimatedSliderView, typed as such so callers can use its own
   * methods without casting.
   */
  @NonNull
  public final AnimatedSliderView movementGaugeProgressBar;

  @NonNull
  public final TextView movementGaugeStartLabel;

  private MovementGaugeBinding(@NonNull CardView rootView, @NonNull TextView movementGaugeEndLabel,
      @NonNull AnimatedSliderView movementGaugeProgressBar,
      @NonNull TextView movementGaugeStartLabel) {
    this.rootView = rootView;
    this.movementGaugeEndLabel = movementGaugeEndLabel;
    this.movementGaugeProgressBar = movementGaugeProgressBar;
    this.movementGaugeStartLabel = movementGaugeStartLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView, because the cast in the return throws ClassCastException for any
   * other root.
   */
  @NonNull
  public static MovementGaugeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The order is end label, progress bar, then start label. A card lacking both labels is
    // therefore reported as missing movementGaugeEndLabel.
    missingId: {
      id = R.id.movementGaugeEndLabel;
      TextView movementGaugeEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (movementGaugeEndLabel == null) {
        break missingId;
      }

      id = R.id.movementGaugeProgressBar;
      AnimatedSliderView movementGaugeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (movementGaugeProgressBar == null) {
        break missingId;
      }

      id = R.id.movementGaugeStartLabel;
      TextView movementGaugeStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (movementGaugeStartLabel == null) {
        break missingId;
      }

      // The constructor takes the end label before the progress bar and the start label, matching
      // the field order above.
      return new MovementGaugeBinding((CardView) rootView, movementGaugeEndLabel,
          movementGaugeProgressBar, movementGaugeStartLabel);
    }
    // This line is reached only through a break, so id is always one of the three IDs checked
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
