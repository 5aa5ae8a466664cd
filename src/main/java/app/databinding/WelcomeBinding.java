/*
 * Binds a welcome screen layout rooted in a NotchConstraintLayout to seven typed child views,
 * including a video view, a tab layout and a view pager. bind looks up each id in a fixed order
 * and stops at the first missing one, throwing a NullPointerException with that id's resource
 * name. Otherwise it hands every view to the private constructor, and getRoot returns the root
 * that was passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView appVersionJoin;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final Button login;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View videoOverlayBeforeRender;

  @NonNull
  public final VideoView videoview;

  @NonNull
  public final ViewPager viewpager;

  private WelcomeBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView appVersionJoin, @NonNull Button joinButton, @NonNull Button login,
      @NonNull TabLayout tabLayout, @NonNull View videoOverlayBeforeRender,
      @NonNull VideoView videoview, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appVersionJoin = appVersionJoin;
    this.joinButton = joinButton;
    this.login = login;
    this.tabLayout = tabLayout;
    this.videoOverlayBeforeRender = videoOverlayBeforeRender;
    this.videoview = videoview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    // Labeled block: a break skips construction and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.appVersionJoin;
      TextView appVersionJoin = ViewBindings.findChildViewById(rootView, id);
      if (appVersionJoin == null) {
        break missingId;
      }

      // The id used here has a different name from the joinButton field it fills, so searching by
      // the field name will not find it in the layout.
      id = R.id.joinOwlet;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.videoOverlayBeforeRender;
      View videoOverlayBeforeRender = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayBeforeRender == null) {
        break missingId;
      }

      id = R.id.videoview;
      VideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casts the root to NotchConstraintLayout, which throws ClassCastException for another root
      // type once all children are found.
      return new WelcomeBinding((NotchConstraintLayout) rootView, appVersionJoin, joinButton, login,
          tabLayout, videoOverlayBeforeRender, videoview, viewpager);
    }
    // Example: if tabLayout is absent, the first three lookups passed, the message names
    // tabLayout, and the video and pager views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
