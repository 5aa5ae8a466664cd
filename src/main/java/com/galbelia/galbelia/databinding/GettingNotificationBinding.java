/*
 * Binds a layout rooted in a LinearLayout to an info text and an image. bind looks up
 * enableRedNotificationsInfo, then redImage, and returns a binding only if both exist. Otherwise
 * it throws a NullPointerException with the first missing id's resource name. Callers inflate the
 * layout themselves, since only bind is offered.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds getting_notification: how the sock notifies, with the red health alert part.
 */
public final class GettingNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enableRedNotificationsInfo;

  /**
   * Typed ImageView, so the view under redImage must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView redImage;

  private GettingNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView enableRedNotificationsInfo, @NonNull ImageView redImage) {
    this.rootView = rootView;
    this.enableRedNotificationsInfo = enableRedNotificationsInfo;
    this.redImage = redImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GettingNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.enableRedNotificationsInfo;
      TextView enableRedNotificationsInfo = ViewBindings.findChildViewById(rootView, id);
      if (enableRedNotificationsInfo == null) {
        break missingId;
      }

      id = R.id.redImage;
      // Searched only after the info text was found; if that lookup failed, this one never runs.
      ImageView redImage = ViewBindings.findChildViewById(rootView, id);
      if (redImage == null) {
        break missingId;
      }

      // Reached only after both lookups; a root that is not a LinearLayout fails the cast here.
      return new GettingNotificationBinding((LinearLayout) rootView, enableRedNotificationsInfo, redImage);
    }
    // id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
