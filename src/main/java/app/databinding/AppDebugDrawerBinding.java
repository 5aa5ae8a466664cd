/*
 * Binds the debug drawer module layout. inflate reads app_debug_drawer_module and passes the root
 * to bind, which finds eight buttons under it and wraps them together with the root. The buttons
 * are looked up in field order, and the first one missing ends the lookup with a
 * NullPointerException naming its resource, so bind never returns a partly filled binding. The
 * root must be a DebugDrawerExpandableView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

/**
 * Binds app_debug_drawer_module: the drawer's shortcuts to the sock guide pages and the clean-sock reminder.
 */
public final class AppDebugDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button sleepSafetyContentButton;

  @NonNull
  public final Button findingHomeContentButton;

  @NonNull
  public final Button guidePlayButton;

  @NonNull
  public final Button guideStopButton;

  @NonNull
  public final Button guidePauseButton;

  @NonNull
  public final Button guideNextButton;

  @NonNull
  public final Button cleanSockReminderButton;

  @NonNull
  public final Button clearSockReminderDateButton;

  private AppDebugDrawerBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull Button sleepSafetyContentButton, @NonNull Button findingHomeContentButton, @NonNull Button guidePlayButton, @NonNull Button guideStopButton, @NonNull Button guidePauseButton, @NonNull Button guideNextButton, @NonNull Button cleanSockReminderButton, @NonNull Button clearSockReminderDateButton) {
    this.rootView = rootView;
    this.sleepSafetyContentButton = sleepSafetyContentButton;
    this.findingHomeContentButton = findingHomeContentButton;
    this.guidePlayButton = guidePlayButton;
    this.guideStopButton = guideStopButton;
    this.guidePauseButton = guidePauseButton;
    this.guideNextButton = guideNextButton;
    this.cleanSockReminderButton = cleanSockReminderButton;
    this.clearSockReminderDateButton = clearSockReminderDateButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDebugDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the drawer's root has no layout params from a container until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDebugDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToParent false and addView is called afterwards, which gives the
    // root layout params from parent. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.app_debug_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDebugDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a button is absent the break carries that
    // button's id to the error message after the block.
    missingId: {
      id = R.id.sleepSafetyContentButton;
      // findChildViewById searches the children of rootView and their descendants.
      Button sleepSafetyContentButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepSafetyContentButton == null) {
        break missingId;
      }

      id = R.id.findingHomeContentButton;
      Button findingHomeContentButton = ViewBindings.findChildViewById(rootView, id);
      if (findingHomeContentButton == null) {
        break missingId;
      }

      id = R.id.guidePlayButton;
      Button guidePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (guidePlayButton == null) {
        break missingId;
      }

      id = R.id.guideStopButton;
      Button guideStopButton = ViewBindings.findChildViewById(rootView, id);
      if (guideStopButton == null) {
        break missingId;
      }

      id = R.id.guidePauseButton;
      Button guidePauseButton = ViewBindings.findChildViewById(rootView, id);
      if (guidePauseButton == null) {
        break missingId;
      }

      id = R.id.guideNextButton;
      Button guideNextButton = ViewBindings.findChildViewById(rootView, id);
      if (guideNextButton == null) {
        break missingId;
      }

      id = R.id.cleanSockReminderButton;
      Button cleanSockReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockReminderButton == null) {
        break missingId;
      }

      id = R.id.clearSockReminderDateButton;
      Button clearSockReminderDateButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSockReminderDateButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a
      // DebugDrawerExpandableView. The arguments follow the constructor's field order.
      return new AppDebugDrawerBinding((DebugDrawerExpandableView) rootView, sleepSafetyContentButton, findingHomeContentButton, guidePlayButton, guideStopButton, guidePauseButton, guideNextButton, cleanSockReminderButton, clearSockReminderDateButton);
    }
    // This is reached only through a break, and the message names the missing view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
