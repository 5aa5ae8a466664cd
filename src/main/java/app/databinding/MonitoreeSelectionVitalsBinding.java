/*
 * Binds monitoree_selection_vitals: a LinearLayout root with seven children. They are an icon, a
 * reading TextView and an empty TextView for heart rate and for oxygen, plus a battery icon. Two
 * inflate overloads create the tree, and the two-argument one always attaches it to parent. bind
 * looks up the seven children in order and fails on the first one missing.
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
 * Binds monitoree_selection_vitals: the sock's heart rate, oxygen and battery in the child list.
 */
public final class MonitoreeSelectionVitalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView heartIcon;

  @NonNull
  public final TextView heartRateReading;

  @NonNull
  public final TextView heartRateEmpty;

  @NonNull
  public final ImageView oxygenIcon;

  @NonNull
  public final TextView oxygenReading;

  @NonNull
  public final TextView oxygenEmpty;

  @NonNull
  public final ImageView batteryIcon;

  private MonitoreeSelectionVitalsBinding(@NonNull LinearLayout rootView, @NonNull ImageView heartIcon, @NonNull TextView heartRateReading, @NonNull TextView heartRateEmpty, @NonNull ImageView oxygenIcon, @NonNull TextView oxygenReading, @NonNull TextView oxygenEmpty, @NonNull ImageView batteryIcon) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.heartRateReading = heartRateReading;
    this.heartRateEmpty = heartRateEmpty;
    this.oxygenIcon = oxygenIcon;
    this.oxygenReading = oxygenReading;
    this.oxygenEmpty = oxygenEmpty;
    this.batteryIcon = batteryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into the given parent.
   */
  @NonNull
  public static MonitoreeSelectionVitalsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegates with attachToParent true, so parent is always added to and must be non-null; only
    // the three-argument form accepts a null parent, and then only with false.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MonitoreeSelectionVitalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view this layout's root for bind's cast. The addView that
    // follows makes attaching explicit.
    View root = inflater.inflate(R.layout.monitoree_selection_vitals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitoreeSelectionVitalsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. If heartIcon, heartRateReading, heartRateEmpty, oxygenIcon and
    // oxygenReading are found but oxygenEmpty is not, id is R.id.oxygenEmpty, batteryIcon is never
    // searched, and the message names oxygenEmpty.
    missingId: {
      id = R.id.heartIcon;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.heartRateReading;
      TextView heartRateReading = ViewBindings.findChildViewById(rootView, id);
      if (heartRateReading == null) {
        break missingId;
      }

      id = R.id.heartRateEmpty;
      TextView heartRateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (heartRateEmpty == null) {
        break missingId;
      }

      id = R.id.oxygenIcon;
      ImageView oxygenIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenIcon == null) {
        break missingId;
      }

      id = R.id.oxygenReading;
      TextView oxygenReading = ViewBindings.findChildViewById(rootView, id);
      if (oxygenReading == null) {
        break missingId;
      }

      id = R.id.oxygenEmpty;
      TextView oxygenEmpty = ViewBindings.findChildViewById(rootView, id);
      if (oxygenEmpty == null) {
        break missingId;
      }

      id = R.id.batteryIcon;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      // The root cast runs only after all seven children were found; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new MonitoreeSelectionVitalsBinding((LinearLayout) rootView, heartIcon, heartRateReading, heartRateEmpty, oxygenIcon, oxygenReading, oxygenEmpty, batteryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
