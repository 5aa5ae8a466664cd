/*
 * Binds dream_notification, whose root is a NotificationAnimatedBackgroundLayout holding a card
 * with an icon, a title, a description and a button. inflate inflates detached, adds the root to
 * the parent on request and passes it to bind. bind looks up the five children in order and throws
 * a NullPointerException naming the first id it cannot find. The root is exposed twice, as
 * getRoot() and as animatedBackground, and both refer to the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.NotificationAnimatedBackgroundLayout;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds dream_notification: the Dream Sock alert card on its animated background.
 */
public final class DreamNotificationBinding implements ViewBinding {
  @NonNull
  private final NotificationAnimatedBackgroundLayout rootView;

  /**
   * Not looked up by id; the constructor fills it with the root itself.
   */
  @NonNull
  public final NotificationAnimatedBackgroundLayout animatedBackground;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton button;

  private DreamNotificationBinding(@NonNull NotificationAnimatedBackgroundLayout rootView,
      @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView description, @NonNull MaterialButton button) {
    this.rootView = rootView;
    // Aliases the root, so changes made through animatedBackground act on the view that getRoot()
    // returns.
    this.animatedBackground = rootView;
    this.card = card;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.button = button;
  }

  @Override
  @NonNull
  public NotificationAnimatedBackgroundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind always gets the layout root; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.dream_notification, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamNotificationBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. After a break it holds the missing view's id, such as
    // R.id.description when card, icon and title were found.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // Fails with a ClassCastException if the root is not a NotificationAnimatedBackgroundLayout.
      return new DreamNotificationBinding((NotificationAnimatedBackgroundLayout) rootView, card,
          icon, title, description, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
