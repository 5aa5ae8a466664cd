/*
 * Binds a LinearLayout-rooted notification page and groups two of its views into nested holders:
 * headerName under HeaderLayout and lowVitalSignsSign under FullScreenLayout. bind finds all seven
 * views directly from the root by id. The holders therefore group fields but do not limit where
 * their views are searched. bind stops at the first missing id and throws with that id's resource
 * name; otherwise it wires the holders into the outer binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * One yellow notification of the history (fragment_notification_yellow): the date, the sock
 * placement art and text, the help link and the low-vital-signs row that opens the sock's profile.
 */
public final class FragmentNotificationYellowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView yellowNotificationLayout;

  @NonNull
  public final TextView yellowNotificationText;

  /**
   * Typed only as View, so callers must cast it themselves before using anything beyond View's own
   * methods.
   */
  @NonNull
  public final View imageViewSock;

  @NonNull
  public final FullScreenLayout fullScreenLayout;

  /** The included header row. */
  public static final class HeaderLayout {
    @NonNull
    public final TextView headerName;

    /**
     * Package-private, like FullScreenLayout's constructor, so outside code gets these holders
     * only through bind.
     */
    HeaderLayout(@NonNull TextView headerName) {
      this.headerName = headerName;
    }
  }

  /** The included full-screen part. */
  public static final class FullScreenLayout {
    @NonNull
    public final View lowVitalSignsSign;

    FullScreenLayout(@NonNull View lowVitalSignsSign) {
      this.lowVitalSignsSign = lowVitalSignsSign;
    }
  }

  private FragmentNotificationYellowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLayout, @NonNull HeaderLayout headerLayout, @NonNull TextView dateTextView, @NonNull ImageView yellowNotificationLayout, @NonNull TextView yellowNotificationText, @NonNull View imageViewSock, @NonNull FullScreenLayout fullScreenLayout) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.headerLayout = headerLayout;
    this.dateTextView = dateTextView;
    this.yellowNotificationLayout = yellowNotificationLayout;
    this.yellowNotificationText = yellowNotificationText;
    this.imageViewSock = imageViewSock;
    this.fullScreenLayout = fullScreenLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The seven lookups run in the fixed order below; the nested holders are created only in the
   * final return, after every lookup has passed.
   */
  @NonNull
  public static FragmentNotificationYellowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backLayout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }
      // Searched from rootView like the others, so any descendant with this id satisfies the
      // lookup, not only one inside a header.
      id = R.id.headerName;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }
      id = R.id.yellowNotificationLayout;
      ImageView yellowNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (yellowNotificationLayout == null) {
        break missingId;
      }
      id = R.id.yellowNotificationText;
      TextView yellowNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (yellowNotificationText == null) {
        break missingId;
      }
      id = R.id.imageViewSock;
      View imageViewSock = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSock == null) {
        break missingId;
      }
      // This view ends up held by fullScreenLayout; it is found as a plain View, so a widget of
      // any type with this id is accepted.
      id = R.id.lowVitalSignsSign;
      View lowVitalSignsSign = ViewBindings.findChildViewById(rootView, id);
      if (lowVitalSignsSign == null) {
        break missingId;
      }
      return new FragmentNotificationYellowBinding((LinearLayout) rootView, backLayout, new HeaderLayout(headerName), dateTextView, yellowNotificationLayout, yellowNotificationText, imageViewSock, new FullScreenLayout(lowVitalSignsSign));
    }
    // id is still set by the failed step; for example, a missing imageViewSock leaves id at
    // R.id.imageViewSock after five successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
