/*
 * Binds an existing view tree whose root is a NotchFrameLayout holding one ViewPager. There is no
 * inflate here, so the caller supplies the tree, and bind either returns the binding or throws a
 * NullPointerException naming the missing pager id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class OverviewPagerBinding implements ViewBinding {
  @NonNull
  private final NotchFrameLayout rootView;

  @NonNull
  public final ViewPager overviewPager;

  private OverviewPagerBinding(@NonNull NotchFrameLayout rootView,
      @NonNull ViewPager overviewPager) {
    this.rootView = rootView;
    this.overviewPager = overviewPager;
  }

  @Override
  @NonNull
  public NotchFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.overviewPager;
      ViewPager overviewPager = ViewBindings.findChildViewById(rootView, id);
      if (overviewPager == null) {
        break missingId;
      }

      // The root must be a NotchFrameLayout; any other root type throws a ClassCastException once
      // the pager has been found.
      return new OverviewPagerBinding((NotchFrameLayout) rootView, overviewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
