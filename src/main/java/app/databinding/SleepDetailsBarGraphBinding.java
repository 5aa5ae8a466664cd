/*
 * Holds typed references to the bars, labels, time texts and two guidelines of a
 * ConstraintLayout-rooted view tree. inflate creates the tree from its layout resource and passes
 * the root to bind; bind can also be used on a tree inflated elsewhere. bind checks each required
 * child in a fixed order and throws on the first one missing. Otherwise it builds a holder whose
 * fields never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class SleepDetailsBarGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View awakeSleepBar;

  @NonNull
  public final TextView awakeSleepLabel;

  @NonNull
  public final TextView awakeTimeText;

  @NonNull
  public final View deepSleepBar;

  @NonNull
  public final TextView deepSleepLabel;

  @NonNull
  public final TextView deepTimeText;

  @NonNull
  public final Guideline labelBarrier;

  @NonNull
  public final View lightSleepBar;

  @NonNull
  public final TextView lightSleepLabel;

  @NonNull
  public final TextView lightTimeText;

  @NonNull
  public final Guideline sleepTimeBarrier;

  private SleepDetailsBarGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull View awakeSleepBar, @NonNull TextView awakeSleepLabel,
      @NonNull TextView awakeTimeText, @NonNull View deepSleepBar,
      @NonNull TextView deepSleepLabel, @NonNull TextView deepTimeText,
      @NonNull Guideline labelBarrier, @NonNull View lightSleepBar,
      @NonNull TextView lightSleepLabel, @NonNull TextView lightTimeText,
      @NonNull Guideline sleepTimeBarrier) {
    this.rootView = rootView;
    this.awakeSleepBar = awakeSleepBar;
    this.awakeSleepLabel = awakeSleepLabel;
    this.awakeTimeText = awakeTimeText;
    this.deepSleepBar = deepSleepBar;
    this.deepSleepLabel = deepSleepLabel;
    this.deepTimeText = deepTimeText;
    this.labelBarrier = labelBarrier;
    this.lightSleepBar = lightSleepBar;
    this.lightSleepLabel = lightSleepLabel;
    this.lightTimeText = lightTimeText;
    this.sleepTimeBarrier = sleepTimeBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepDetailsBarGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from this class name, so a search for the layout by class
    // name will not find it. Passing false defers attaching to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.global_sleep_details_bar_graph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated trees go through the same checks as trees supplied from elsewhere, so a broken
    // layout fails here at inflate time.
    return bind(root);
  }

  @NonNull
  public static SleepDetailsBarGraphBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // IDs mix snake_case for the bars and camelCase for the labels and texts. Each is looked up
      // under its exact name in the R class.
      id = R.id.awake_sleep_bar;
      View awakeSleepBar = ViewBindings.findChildViewById(rootView, id);
      if (awakeSleepBar == null) {
        break missingId;
      }

      id = R.id.awakeSleepLabel;
      TextView awakeSleepLabel = ViewBindings.findChildViewById(rootView, id);
      if (awakeSleepLabel == null) {
        break missingId;
      }

      id = R.id.awakeTimeText;
      TextView awakeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (awakeTimeText == null) {
        break missingId;
      }

      id = R.id.deep_sleep_bar;
      View deepSleepBar = ViewBindings.findChildViewById(rootView, id);
      if (deepSleepBar == null) {
        break missingId;
      }

      id = R.id.deepSleepLabel;
      TextView deepSleepLabel = ViewBindings.findChildViewById(rootView, id);
      if (deepSleepLabel == null) {
        break missingId;
      }

      id = R.id.deepTimeText;
      TextView deepTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deepTimeText == null) {
        break missingId;
      }

      // Example: a layout without labelBarrier but with all earlier children leaves id at
      // R.id.labelBarrier. The last four lookups are skipped, and the thrown message names
      // labelBarrier.
      id = R.id.labelBarrier;
      Guideline labelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = R.id.light_sleep_bar;
      View lightSleepBar = ViewBindings.findChildViewById(rootView, id);
      if (lightSleepBar == null) {
        break missingId;
      }

      id = R.id.lightSleepLabel;
      TextView lightSleepLabel = ViewBindings.findChildViewById(rootView, id);
      if (lightSleepLabel == null) {
        break missingId;
      }

      id = R.id.lightTimeText;
      TextView lightTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lightTimeText == null) {
        break missingId;
      }

      id = R.id.sleepTimeBarrier;
      Guideline sleepTimeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeBarrier == null) {
        break missingId;
      }

      return new SleepDetailsBarGraphBinding((ConstraintLayout) rootView, awakeSleepBar,
          awakeSleepLabel, awakeTimeText, deepSleepBar, deepSleepLabel, deepTimeText, labelBarrier,
          lightSleepBar, lightSleepLabel, lightTimeText, sleepTimeBarrier);
    }
    // Runs only after a break. getResourceName gives the package:type/name form, so the message
    // names the ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
