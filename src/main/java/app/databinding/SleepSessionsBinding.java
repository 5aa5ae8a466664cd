package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Bindings for a layout whose root is a ScrollView. The close button is bound through its own
 * ImageButtonBinding.
 */
public final class SleepSessionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButtonBinding closeButton;

  @NonNull
  public final TextView headerSleepSessions;

  @NonNull
  public final TextView sleepSessionsDescription;

  private SleepSessionsBinding(@NonNull ScrollView rootView, @NonNull ImageButtonBinding closeButton,
      @NonNull TextView headerSleepSessions, @NonNull TextView sleepSessionsDescription) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerSleepSessions = headerSleepSessions;
    this.sleepSessionsDescription = sleepSessionsDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepSessionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      // Found as a plain View; its own children are resolved by ImageButtonBinding.bind.
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Built right after the lookup, so it runs before the two TextView lookups below.
      ImageButtonBinding binding_closeButton = ImageButtonBinding.bind(closeButton);

      id = R.id.headerSleepSessions;
      TextView headerSleepSessions = ViewBindings.findChildViewById(rootView, id);
      if (headerSleepSessions == null) {
        break missingId;
      }

      id = R.id.sleepSessionsDescription;
      TextView sleepSessionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionsDescription == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds. A root of another type throws
      // ClassCastException here.
      return new SleepSessionsBinding((ScrollView) rootView, binding_closeButton,
          headerSleepSessions, sleepSessionsDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
