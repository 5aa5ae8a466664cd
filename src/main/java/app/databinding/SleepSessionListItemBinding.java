/*
 * Gathers twenty-one views of a session row into final fields under a LinearLayout root. Among
 * them are three LinearLayout groups (header, alerts, expanded), icon and count pairs for three
 * alert kinds, and five summary texts. inflate inflates without attaching, optionally adds the
 * root to parent, and then calls bind. bind looks up every id in a fixed order and stops at the
 * first missing one, whose resource name goes into a NullPointerException. The binding is built
 * only after all twenty-one views are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * One Smart Sock sleep session of a History day, with its expandable details and alert counts (sleep_session_list_item).
 */
public final class SleepSessionListItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView startDayText;

  /**
   * One of three LinearLayout groups the row exposes, alongside alertsLayout and expandedLayout,
   * so callers can act on a whole group through one field.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView sessionTypeIcon;

  @NonNull
  public final TextView sessionTypeText;

  @NonNull
  public final TextView sessionTimeText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView expandChevron;

  /**
   * The six fields after this one come in icon and count-text pairs, one pair per alert kind: low
   * oxygen, low heart rate, high heart rate.
   */
  @NonNull
  public final LinearLayout alertsLayout;

  @NonNull
  public final ImageView lowOxygenIcon;

  @NonNull
  public final TextView lowOxygenCountText;

  @NonNull
  public final ImageView lowHeartRateIcon;

  @NonNull
  public final TextView lowHeartRateCountText;

  @NonNull
  public final ImageView highHeartRateIcon;

  @NonNull
  public final TextView highHeartRateCountText;

  /**
   * The five TextViews declared after it hold the session summary values; bind checks them last,
   * after every earlier view has been found.
   */
  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final TextView totalSleepText;

  @NonNull
  public final TextView sleepQualityText;

  @NonNull
  public final TextView awakeTimeText;

  @NonNull
  public final TextView wakingsText;

  @NonNull
  public final TextView longestSleepText;

  /**
   * Takes all twenty-one views in field order. Only bind calls it in this class, so a binding is
   * never created with a null view.
   */
  private SleepSessionListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView startDayText, @NonNull LinearLayout headerLayout, @NonNull ImageView sessionTypeIcon, @NonNull TextView sessionTypeText, @NonNull TextView sessionTimeText, @NonNull ImageView infoIcon, @NonNull ImageView settingsIcon, @NonNull ImageView expandChevron, @NonNull LinearLayout alertsLayout, @NonNull ImageView lowOxygenIcon, @NonNull TextView lowOxygenCountText, @NonNull ImageView lowHeartRateIcon, @NonNull TextView lowHeartRateCountText, @NonNull ImageView highHeartRateIcon, @NonNull TextView highHeartRateCountText, @NonNull LinearLayout expandedLayout, @NonNull TextView totalSleepText, @NonNull TextView sleepQualityText, @NonNull TextView awakeTimeText, @NonNull TextView wakingsText, @NonNull TextView longestSleepText) {
    this.rootView = rootView;
    this.startDayText = startDayText;
    this.headerLayout = headerLayout;
    this.sessionTypeIcon = sessionTypeIcon;
    this.sessionTypeText = sessionTypeText;
    this.sessionTimeText = sessionTimeText;
    this.infoIcon = infoIcon;
    this.settingsIcon = settingsIcon;
    this.expandChevron = expandChevron;
    this.alertsLayout = alertsLayout;
    this.lowOxygenIcon = lowOxygenIcon;
    this.lowOxygenCountText = lowOxygenCountText;
    this.lowHeartRateIcon = lowHeartRateIcon;
    this.lowHeartRateCountText = lowHeartRateCountText;
    this.highHeartRateIcon = highHeartRateIcon;
    this.highHeartRateCountText = highHeartRateCountText;
    this.expandedLayout = expandedLayout;
    this.totalSleepText = totalSleepText;
    this.sleepQualityText = sleepQualityText;
    this.awakeTimeText = awakeTimeText;
    this.wakingsText = wakingsText;
    this.longestSleepText = longestSleepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without adding it; the
    // add happens below on request, and a true attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.sleep_session_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepSessionListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found, and the
    // views after it are never searched. The label and the String after the block share a name
    // without clashing, as Java keeps labels in their own namespace.
    missingId: {
      id = R.id.startDayText;
      TextView startDayText = ViewBindings.findChildViewById(rootView, id);
      if (startDayText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.sessionTypeIcon;
      ImageView sessionTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionTypeIcon == null) {
        break missingId;
      }

      id = R.id.sessionTypeText;
      TextView sessionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (sessionTypeText == null) {
        break missingId;
      }

      id = R.id.sessionTimeText;
      TextView sessionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeText == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.expandChevron;
      ImageView expandChevron = ViewBindings.findChildViewById(rootView, id);
      if (expandChevron == null) {
        break missingId;
      }

      // The alerts group is looked up ninth, after the header views and before the six alert icon
      // and count views.
      id = R.id.alertsLayout;
      LinearLayout alertsLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertsLayout == null) {
        break missingId;
      }

      id = R.id.lowOxygenIcon;
      ImageView lowOxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowOxygenIcon == null) {
        break missingId;
      }

      id = R.id.lowOxygenCountText;
      TextView lowOxygenCountText = ViewBindings.findChildViewById(rootView, id);
      if (lowOxygenCountText == null) {
        break missingId;
      }

      id = R.id.lowHeartRateIcon;
      ImageView lowHeartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowHeartRateIcon == null) {
        break missingId;
      }

      id = R.id.lowHeartRateCountText;
      TextView lowHeartRateCountText = ViewBindings.findChildViewById(rootView, id);
      if (lowHeartRateCountText == null) {
        break missingId;
      }

      id = R.id.highHeartRateIcon;
      ImageView highHeartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (highHeartRateIcon == null) {
        break missingId;
      }

      id = R.id.highHeartRateCountText;
      TextView highHeartRateCountText = ViewBindings.findChildViewById(rootView, id);
      if (highHeartRateCountText == null) {
        break missingId;
      }

      // expandedLayout is the sixteenth lookup; the five summary texts follow it.
      id = R.id.expandedLayout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.totalSleepText;
      TextView totalSleepText = ViewBindings.findChildViewById(rootView, id);
      if (totalSleepText == null) {
        break missingId;
      }

      id = R.id.sleepQualityText;
      TextView sleepQualityText = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityText == null) {
        break missingId;
      }

      id = R.id.awakeTimeText;
      TextView awakeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (awakeTimeText == null) {
        break missingId;
      }

      id = R.id.wakingsText;
      TextView wakingsText = ViewBindings.findChildViewById(rootView, id);
      if (wakingsText == null) {
        break missingId;
      }

      id = R.id.longestSleepText;
      TextView longestSleepText = ViewBindings.findChildViewById(rootView, id);
      if (longestSleepText == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned non-null; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new SleepSessionListItemBinding((LinearLayout) rootView, startDayText, headerLayout, sessionTypeIcon, sessionTypeText, sessionTimeText, infoIcon, settingsIcon, expandChevron, alertsLayout, lowOxygenIcon, lowOxygenCountText, lowHeartRateIcon, lowHeartRateCountText, highHeartRateIcon, highHeartRateCountText, expandedLayout, totalSleepText, sleepQualityText, awakeTimeText, wakingsText, longestSleepText);
    }
    // id still holds the value set just before the failed lookup. For example, a missing
    // expandedLayout produces a message naming expandedLayout, even though the fifteen views
    // before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
