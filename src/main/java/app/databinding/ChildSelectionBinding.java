/*
 * Collects the five views of a child selection screen into one holder: the list, the next button,
 * the title, and the up-navigation button with its wrapper. Only bind is offered, so the caller
 * must supply a root that already exists. bind looks up each view among the root's descendants in
 * a fixed order and stops at the first one absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class ChildSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childSelectionList;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigationButton;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private ChildSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childSelectionList, @NonNull MaterialButton nextButton,
      @NonNull TextView pageTitle, @NonNull ImageButton upNavigationButton,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.childSelectionList = childSelectionList;
    this.nextButton = nextButton;
    this.pageTitle = pageTitle;
    this.upNavigationButton = upNavigationButton;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. A layout lacking
      // both the list and the next button reports childSelectionList only, because R.id.next is
      // never searched.
      id = R.id.childSelectionList;
      RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (childSelectionList == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationButton == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message.
      return new ChildSelectionBinding((LinearLayout) rootView, childSelectionList, nextButton,
          pageTitle, upNavigationButton, upNavigationLayout);
    }
    // Each step assigns id before it searches, so id still holds the failing id here.
    // getResourceName turns that integer into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
