/*
 * Binds the home detail layout, whose root is a FrameLayout, to thirty-two typed fields covering
 * the child header, several status cards, the main session area and the live-reading rows. Unlike
 * the label-and-break style of the other bindings here, the constructor assigns every field
 * through the helper find, which throws on the first absent id. Construction therefore either
 * completes with all fields set or yields no object. inflate and bind both end in that
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_home_detail_dream: the Dream Sock home detail (child, status cards, sleep quality
 * indicators), with the views HomeDetailDreamFragment renders.
 */
public final class FragmentHomeDetailDreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id is accepted; every other field needs
   * its declared class or a subclass.
   */
  @NonNull public final View snackbarAnchor;
  @NonNull public final ImageView childAvatar;
  @NonNull public final TextView childName;
  @NonNull public final TextView sleepStatus;
  @NonNull public final Button infoButton;
  @NonNull public final TextView loadingCard;
  @NonNull public final TextView troubleshootingCard;
  @NonNull public final TextView sessionInProgressCard;
  @NonNull public final TextView notificationsDisabledCard;
  @NonNull public final LinearLayout wellnessAlertsDisabledCard;
  @NonNull public final Button wellnessAlertsEnableButton;
  @NonNull public final LinearLayout npsPromptCard;
  @NonNull public final Button npsPromptDismissButton;
  @NonNull public final LinearLayout mainLayout;
  @NonNull public final TextView sleepEventText;
  @NonNull public final TextView sessionLength;
  @NonNull public final TextView predictiveSleepCard;
  @NonNull public final LinearLayout sleepQualityIndicators;
  @NonNull public final LinearLayout liveReadings;
  @NonNull public final LinearLayout heartRateRow;
  @NonNull public final TextView heartRateValue;
  @NonNull public final Button heartRateInfoButton;
  @NonNull public final LinearLayout oxygenRow;
  @NonNull public final TextView oxygenLabel;
  @NonNull public final TextView oxygenValue;
  @NonNull public final Button oxygenInfoButton;
  @NonNull public final TextView liveReadingsStatus;
  @NonNull public final TextView movementValue;
  @NonNull public final TextView wakingsValue;
  @NonNull public final TextView temperatureValue;
  @NonNull public final TextView humidityValue;
  @NonNull public final TextView noiseValue;

  /**
   * Lookups run in field declaration order. Because each assignment can throw, the first absent
   * id, say R.id.infoButton, stops construction before any later field is touched, and no
   * half-built binding escapes.
   */
  private FragmentHomeDetailDreamBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    snackbarAnchor = find(rootView, R.id.snackbarAnchor);
    childAvatar = find(rootView, R.id.childAvatar);
    childName = find(rootView, R.id.childName);
    sleepStatus = find(rootView, R.id.sleepStatus);
    infoButton = find(rootView, R.id.infoButton);
    loadingCard = find(rootView, R.id.loadingCard);
    troubleshootingCard = find(rootView, R.id.troubleshootingCard);
    sessionInProgressCard = find(rootView, R.id.sessionInProgressCard);
    notificationsDisabledCard = find(rootView, R.id.notificationsDisabledCard);
    wellnessAlertsDisabledCard = find(rootView, R.id.wellnessAlertsDisabledCard);
    wellnessAlertsEnableButton = find(rootView, R.id.wellnessAlertsEnableButton);
    npsPromptCard = find(rootView, R.id.npsPromptCard);
    npsPromptDismissButton = find(rootView, R.id.npsPromptDismissButton);
    mainLayout = find(rootView, R.id.mainLayout);
    sleepEventText = find(rootView, R.id.sleepEventText);
    sessionLength = find(rootView, R.id.sessionLength);
    predictiveSleepCard = find(rootView, R.id.predictiveSleepCard);
    sleepQualityIndicators = find(rootView, R.id.sleepQualityIndicators);
    liveReadings = find(rootView, R.id.liveReadings);
    heartRateRow = find(rootView, R.id.heartRateRow);
    heartRateValue = find(rootView, R.id.heartRateValue);
    heartRateInfoButton = find(rootView, R.id.heartRateInfoButton);
    oxygenRow = find(rootView, R.id.oxygenRow);
    oxygenLabel = find(rootView, R.id.oxygenLabel);
    oxygenValue = find(rootView, R.id.oxygenValue);
    oxygenInfoButton = find(rootView, R.id.oxygenInfoButton);
    liveReadingsStatus = find(rootView, R.id.liveReadingsStatus);
    movementValue = find(rootView, R.id.movementValue);
    wakingsValue = find(rootView, R.id.wakingsValue);
    temperatureValue = find(rootView, R.id.temperatureValue);
    humidityValue = find(rootView, R.id.humidityValue);
    noiseValue = find(rootView, R.id.noiseValue);
  }

  /** The view with that id; a missing one fails the binding with its name. */
  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from the assignment target, so the cast to, for example, Button takes effect
    // at the caller's field assignment, where a view of another class throws ClassCastException.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // A NullPointerException is used for a missing view even though no null was dereferenced,
      // which keeps the failure type and message text the same as in the other bindings.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDetailDreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own FrameLayout root, which bind
    // needs. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_home_detail_dream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDetailDreamBinding bind(@NonNull View rootView) {
    // The cast runs before the constructor, so a root that is not a FrameLayout fails with
    // ClassCastException before any child lookup.
    return new FragmentHomeDetailDreamBinding((FrameLayout) rootView);
  }
}
