/*
 * Binds the tooltip layout: a close button, its title, and two title-and-text pairs. bind looks
 * the six children up by id in field order and either returns the binding with every field set or
 * throws a NullPointerException naming the first id it could not find. The binding sets no text or
 * listeners itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_sleep_quality_indicators_tooltip: the sleep quality card's tooltip.
 */
public final class FragmentSleepQualityIndicatorsTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one button in this binding; the binding attaches no click listener to it.
   */
  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final TextView titleTooltip;

  /**
   * Heart rate and ten-minute oxygen average each get a title TextView and a body TextView, bound
   * as two pairs in that order.
   */
  @NonNull
  public final TextView heartRateTitle;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final TextView tenMinuteOxygenAverageTitle;

  @NonNull
  public final TextView tenMinuteOxygenAverageText;

  private FragmentSleepQualityIndicatorsTooltipBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonClose, @NonNull TextView titleTooltip, @NonNull TextView heartRateTitle, @NonNull TextView heartRateText, @NonNull TextView tenMinuteOxygenAverageTitle, @NonNull TextView tenMinuteOxygenAverageText) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.titleTooltip = titleTooltip;
    this.heartRateTitle = heartRateTitle;
    this.heartRateText = heartRateText;
    this.tenMinuteOxygenAverageTitle = tenMinuteOxygenAverageTitle;
    this.tenMinuteOxygenAverageText = tenMinuteOxygenAverageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts only an inflated root; nothing here inflates the layout.
   */
  @NonNull
  public static FragmentSleepQualityIndicatorsTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Example: with titleTooltip and heartRateText both absent, the break at titleTooltip fires
    // first, and heartRateText is never looked up.
    missingId: {
      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.titleTooltip;
      TextView titleTooltip = ViewBindings.findChildViewById(rootView, id);
      if (titleTooltip == null) {
        break missingId;
      }

      id = R.id.heartRateTitle;
      TextView heartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTitle == null) {
        break missingId;
      }

      id = R.id.heartRateText;
      TextView heartRateText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.tenMinuteOxygenAverageTitle;
      TextView tenMinuteOxygenAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenMinuteOxygenAverageTitle == null) {
        break missingId;
      }

      id = R.id.tenMinuteOxygenAverageText;
      TextView tenMinuteOxygenAverageText = ViewBindings.findChildViewById(rootView, id);
      if (tenMinuteOxygenAverageText == null) {
        break missingId;
      }

      // Reached only when all six views are non-null; the LinearLayout cast is then the one
      // remaining way to fail.
      return new FragmentSleepQualityIndicatorsTooltipBinding((LinearLayout) rootView, buttonClose, titleTooltip, heartRateTitle, heartRateText, tenMinuteOxygenAverageTitle, tenMinuteOxygenAverageText);
    }
    // This local shares its name with the block label, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
