/*
 * Holds typed references to the guide tab's top bar, its title and gradient views, the baby
 * switcher list, the pull-to-refresh container and the main list, all under a LinearLayout root.
 * inflate builds the view tree from R.layout.fragment_guide_tab and passes its root to bind. bind
 * looks up all seven children by id in a fixed order and throws if any is missing. The constructor
 * is private, so every instance comes from bind with all fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

/**
 * Binds fragment_guide_tab: the guide tab with the baby switcher above the feed, shown when there is more than one child.
 */
public final class GuideTabWithSwitcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView babySwitcher;

  @NonNull
  public final View gradient;

  @NonNull
  public final TextView gradientTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final NotchFrameLayout topBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private GuideTabWithSwitcherBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView babySwitcher, @NonNull View gradient, @NonNull TextView gradientTitle, @NonNull TextView title, @NonNull NotchFrameLayout topBar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.babySwitcher = babySwitcher;
    this.gradient = gradient;
    this.gradientTitle = gradientTitle;
    this.title = title;
    this.topBar = topBar;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTabWithSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns the layout's own root rather than
    // the parent; bind needs that root as its LinearLayout. The view is added to the parent
    // afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_guide_tab, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTabWithSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id set to that view. A layout
    // that has the first four views but lacks guide_topBar reports guide_topBar.
    missingId: {
      id = R.id.guide_babySwitcher;
      RecyclerView babySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (babySwitcher == null) {
        break missingId;
      }

      id = R.id.guide_gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.guide_gradientTitle;
      TextView gradientTitle = ViewBindings.findChildViewById(rootView, id);
      if (gradientTitle == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.guide_topBar;
      NotchFrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Unlike the other six ids, this one has no guide_ prefix, so it is looked up as
      // R.id.swipeRefresh.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.guide_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new GuideTabWithSwitcherBinding((LinearLayout) rootView, babySwitcher, gradient, gradientTitle, title, topBar, swipeRefresh, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
