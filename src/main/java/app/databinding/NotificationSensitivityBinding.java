/*
 * Binds notification_sensitivity: a LinearLayout root with eight children. They are a header title
 * and info icon, then a title, Spinner and warning TextView for ylw and the same three for ble.
 * inflate creates the tree and passes it to bind. bind looks the children up in that order and
 * builds the binding only when all eight are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the alert sensitivity block of NotificationSensitivityView: its title and info icon, and a
 * title, spinner and warning for the yellow and for the blue alerts.
 */
public final class NotificationSensitivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final AppCompatImageView notificationHeaderInfo;

  @NonNull
  public final TextView ylwTitle;

  /**
   * The view under this id is assigned to a Spinner in bind, so a different widget type there
   * fails with ClassCastException.
   */
  @NonNull
  public final Spinner ylwSpinner;

  @NonNull
  public final TextView ylwWarning;

  @NonNull
  public final TextView bleTitle;

  @NonNull
  public final Spinner bleSpinner;

  @NonNull
  public final TextView bleWarning;

  private NotificationSensitivityBinding(@NonNull LinearLayout rootView, @NonNull TextView notificationTitle,
      @NonNull AppCompatImageView notificationHeaderInfo, @NonNull TextView ylwTitle,
      @NonNull Spinner ylwSpinner, @NonNull TextView ylwWarning, @NonNull TextView bleTitle,
      @NonNull Spinner bleSpinner, @NonNull TextView bleWarning) {
    this.rootView = rootView;
    this.notificationTitle = notificationTitle;
    this.notificationHeaderInfo = notificationHeaderInfo;
    this.ylwTitle = ylwTitle;
    this.ylwSpinner = ylwSpinner;
    this.ylwWarning = ylwWarning;
    this.bleTitle = bleTitle;
    this.bleSpinner = bleSpinner;
    this.bleWarning = bleWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind's cast. The explicit addView
    // attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.notification_sensitivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSensitivityBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run header first, then the ylw group, then the ble group, stopping at the
    // first null. If ylwWarning is missing, id is R.id.ylwWarning, none of the ble views is
    // searched, and the message names ylwWarning.
    missingId: {
      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }
      id = R.id.notificationHeaderInfo;
      AppCompatImageView notificationHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeaderInfo == null) {
        break missingId;
      }
      id = R.id.ylwTitle;
      TextView ylwTitle = ViewBindings.findChildViewById(rootView, id);
      if (ylwTitle == null) {
        break missingId;
      }
      id = R.id.ylwSpinner;
      Spinner ylwSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ylwSpinner == null) {
        break missingId;
      }
      id = R.id.ylwWarning;
      TextView ylwWarning = ViewBindings.findChildViewById(rootView, id);
      if (ylwWarning == null) {
        break missingId;
      }
      id = R.id.bleTitle;
      TextView bleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bleTitle == null) {
        break missingId;
      }
      id = R.id.bleSpinner;
      Spinner bleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bleSpinner == null) {
        break missingId;
      }
      id = R.id.bleWarning;
      TextView bleWarning = ViewBindings.findChildViewById(rootView, id);
      if (bleWarning == null) {
        break missingId;
      }
      // Reached only after all eight children were found; the root cast to LinearLayout is the
      // last check and throws ClassCastException for another root type.
      return new NotificationSensitivityBinding((LinearLayout) rootView, notificationTitle,
          notificationHeaderInfo, ylwTitle, ylwSpinner, ylwWarning, bleTitle, bleSpinner, bleWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
