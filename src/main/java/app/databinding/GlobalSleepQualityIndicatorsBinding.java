/*
 * Binds global_sleep_quality_indicators, a layout with nineteen child views: one
 * LottieAnimationView, five ImageViews, twelve TextViews and one ImageButton. inflate inflates the
 * layout detached, adds it to the parent on request, and passes the root to bind. bind looks each
 * view up by id in the same order as the fields and the constructor parameters, and stops at the
 * first id it cannot find. The class sets no text or image itself; it only holds the references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.sleep.R;

/**
 * Binding for global_sleep_quality_indicators. The root must be a LinearLayout.
 */
public final class GlobalSleepQualityIndicatorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView, so the view with this id must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView heartRateAnimation;

  @NonNull
  public final TextView heartRateLabel;

  /**
   * A second image for the heart rate, next to heartRateAnimation; bind requires both to exist.
   */
  @NonNull
  public final ImageView heartRateNoReadingIcon;

  @NonNull
  public final TextView heartRateValue;

  /**
   * The oxygen, humidity, noise and room temperature readings each have an ImageView icon, a label
   * TextView and a value TextView, and bind requires all of them.
   */
  @NonNull
  public final ImageView oxygenIcon;

  @NonNull
  public final TextView oxygenLabel;

  @NonNull
  public final TextView oxygenValue;

  /**
   * wakingsValue and movementValue have no icon or label fields here, so bind checks only their
   * value views.
   */
  @NonNull
  public final TextView wakingsValue;

  @NonNull
  public final TextView movementValue;

  @NonNull
  public final ImageView humidityIcon;

  @NonNull
  public final TextView humidityLabel;

  @NonNull
  public final TextView humidityValue;

  @NonNull
  public final ImageView noiseIcon;

  @NonNull
  public final TextView noiseLabel;

  @NonNull
  public final TextView noiseValue;

  @NonNull
  public final ImageView roomTempIcon;

  @NonNull
  public final TextView roomTempLabel;

  @NonNull
  public final TextView roomTempValue;

  /**
   * Looked up last, so it is reported missing only when all eighteen other views were found.
   */
  @NonNull
  public final ImageButton infoButton;

  /**
   * Private: instances come only from bind, which has checked that every argument is non-null.
   */
  private GlobalSleepQualityIndicatorsBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView heartRateAnimation, @NonNull TextView heartRateLabel, @NonNull ImageView heartRateNoReadingIcon, @NonNull TextView heartRateValue, @NonNull ImageView oxygenIcon, @NonNull TextView oxygenLabel, @NonNull TextView oxygenValue, @NonNull TextView wakingsValue, @NonNull TextView movementValue, @NonNull ImageView humidityIcon, @NonNull TextView humidityLabel, @NonNull TextView humidityValue, @NonNull ImageView noiseIcon, @NonNull TextView noiseLabel, @NonNull TextView noiseValue, @NonNull ImageView roomTempIcon, @NonNull TextView roomTempLabel, @NonNull TextView roomTempValue, @NonNull ImageButton infoButton) {
    this.rootView = rootView;
    this.heartRateAnimation = heartRateAnimation;
    this.heartRateLabel = heartRateLabel;
    this.heartRateNoReadingIcon = heartRateNoReadingIcon;
    this.heartRateValue = heartRateValue;
    this.oxygenIcon = oxygenIcon;
    this.oxygenLabel = oxygenLabel;
    this.oxygenValue = oxygenValue;
    this.wakingsValue = wakingsValue;
    this.movementValue = movementValue;
    this.humidityIcon = humidityIcon;
    this.humidityLabel = humidityLabel;
    this.humidityValue = humidityValue;
    this.noiseIcon = noiseIcon;
    this.noiseLabel = noiseLabel;
    this.noiseValue = noiseValue;
    this.roomTempIcon = roomTempIcon;
    this.roomTempLabel = roomTempLabel;
    this.roomTempValue = roomTempValue;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSleepQualityIndicatorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root that bind searches.
    // Attaching afterwards, when attachToParent is true, requires a non-null parent.
    View root = inflater.inflate(R.layout.global_sleep_quality_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSleepQualityIndicatorsBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup, so after a break it holds the id that was not found.
    // For example, a layout lacking noiseIcon yields a message with that id's resource name, even
    // if later views are also absent.
    int id;
    missingId: {
      id = R.id.heartRateAnimation;
      // findChildViewById searches only the descendants of rootView and returns null when nothing
      // matches; the null checks below rely on that.
      LottieAnimationView heartRateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (heartRateAnimation == null) {
        break missingId;
      }

      id = R.id.heartRateLabel;
      TextView heartRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLabel == null) {
        break missingId;
      }

      id = R.id.heartRateNoReadingIcon;
      ImageView heartRateNoReadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateNoReadingIcon == null) {
        break missingId;
      }

      id = R.id.heartRateValue;
      TextView heartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (heartRateValue == null) {
        break missingId;
      }

      id = R.id.oxygenIcon;
      ImageView oxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenIcon == null) {
        break missingId;
      }

      id = R.id.oxygenLabel;
      TextView oxygenLabel = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLabel == null) {
        break missingId;
      }

      id = R.id.oxygenValue;
      TextView oxygenValue = ViewBindings.findChildViewById(rootView, id);
      if (oxygenValue == null) {
        break missingId;
      }

      id = R.id.wakingsValue;
      TextView wakingsValue = ViewBindings.findChildViewById(rootView, id);
      if (wakingsValue == null) {
        break missingId;
      }

      id = R.id.movementValue;
      TextView movementValue = ViewBindings.findChildViewById(rootView, id);
      if (movementValue == null) {
        break missingId;
      }

      // From here on, the humidity, noise and room temperature groups repeat the icon, label,
      // value order, which also decides which of them an error names first.
      id = R.id.humidityIcon;
      ImageView humidityIcon = ViewBindings.findChildViewById(rootView, id);
      if (humidityIcon == null) {
        break missingId;
      }

      id = R.id.humidityLabel;
      TextView humidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (humidityLabel == null) {
        break missingId;
      }

      id = R.id.humidityValue;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      id = R.id.noiseIcon;
      ImageView noiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (noiseIcon == null) {
        break missingId;
      }

      id = R.id.noiseLabel;
      TextView noiseLabel = ViewBindings.findChildViewById(rootView, id);
      if (noiseLabel == null) {
        break missingId;
      }

      id = R.id.noiseValue;
      TextView noiseValue = ViewBindings.findChildViewById(rootView, id);
      if (noiseValue == null) {
        break missingId;
      }

      id = R.id.roomTempIcon;
      ImageView roomTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomTempIcon == null) {
        break missingId;
      }

      id = R.id.roomTempLabel;
      TextView roomTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (roomTempLabel == null) {
        break missingId;
      }

      id = R.id.roomTempValue;
      TextView roomTempValue = ViewBindings.findChildViewById(rootView, id);
      if (roomTempValue == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Many share the TextView or
      // ImageView type, so a swap would still compile but put views into the wrong fields.
      return new GlobalSleepQualityIndicatorsBinding((LinearLayout) rootView, heartRateAnimation, heartRateLabel, heartRateNoReadingIcon, heartRateValue, oxygenIcon, oxygenLabel, oxygenValue, wakingsValue, movementValue, humidityIcon, humidityLabel, humidityValue, noiseIcon, noiseLabel, noiseValue, roomTempIcon, roomTempLabel, roomTempValue, infoButton);
    }
    // getResourceName gives the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
