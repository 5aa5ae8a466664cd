/*
 * Ties a guide tab layout to nine required descendants of its NotchConstraintLayout root, among
 * them two RecyclerViews, a NestedScrollView with a content layout, a top bar and a
 * SwipeRefreshLayout. inflate builds the tree from fragment_guide_tab_1_child and hands it to
 * bind. bind looks up each child by id and either returns a complete binding or throws naming the
 * first id not found. Field names drop the guide_ prefix of their ids, so the field babySwitcher
 * maps to R.id.guide_babySwitcher.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class GuideTabBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final RecyclerView babySwitcher;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final TextView gradientTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found by its own id like the other fields; bind does not check that it sits inside scrollView.
   */
  @NonNull
  public final NotchConstraintLayout scrollViewContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final NotchFrameLayout topBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private GuideTabBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull RecyclerView babySwitcher, @NonNull View gradient,
      @NonNull TextView gradientTitle, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull NotchConstraintLayout scrollViewContent,
      @NonNull TextView title, @NonNull NotchFrameLayout topBar,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.babySwitcher = babySwitcher;
    this.gradient = gradient;
    this.gradientTitle = gradientTitle;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.title = title;
    this.topBar = topBar;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so parent, when given, only supplies layout parameters;
   * the root is then added by hand if asked. With a null parent and attachToParent true,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static GuideTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_tab_1_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout missing any required id fails here rather
    // than later in the caller.
    return bind(root);
  }

  /**
   * rootView must be a NotchConstraintLayout; the cast at the return enforces this after all nine
   * lookups.
   */
  @NonNull
  public static GuideTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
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

      id = R.id.guide_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.guide_scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.guide_scrollViewContent;
      NotchConstraintLayout scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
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

      // The only id in this binding without the guide_ prefix.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new GuideTabBinding((NotchConstraintLayout) rootView, babySwitcher, gradient,
          gradientTitle, recyclerView, scrollView, scrollViewContent, title, topBar, swipeRefresh);
    }
    // Only the first missing id is reported: if guide_title and guide_topBar are both absent, the
    // message names guide_title because that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
