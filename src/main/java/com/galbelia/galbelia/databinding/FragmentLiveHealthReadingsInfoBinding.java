/*
 * Inflates or binds a layout rooted in a LinearLayout and exposes its two child views as typed
 * fields. inflate builds the view tree and then calls bind. bind looks up heartRateContent, then
 * upNavigationButton, and throws a NullPointerException naming the first one it cannot find.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_live_health_readings_info: the up button and the pulse rate text with its link.
 */
public final class FragmentLiveHealthReadingsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heartRateContent;

  @NonNull
  public final Button upNavigationButton;

  private FragmentLiveHealthReadingsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView heartRateContent, @NonNull Button upNavigationButton) {
    this.rootView = rootView;
    this.heartRateContent = heartRateContent;
    this.upNavigationButton = upNavigationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is then used for
   * addView.
   */
  @NonNull
  public static FragmentLiveHealthReadingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attach set to false, so the parent can supply layout parameters while
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_live_health_readings_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a required view throws while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHealthReadingsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.heartRateContent;
      TextView heartRateContent = ViewBindings.findChildViewById(rootView, id);
      if (heartRateContent == null) {
        break missingId;
      }

      id = R.id.upNavigationButton;
      Button upNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationButton == null) {
        break missingId;
      }

      // Both lookups succeeded. The root is assumed to be a LinearLayout, and the cast fails
      // otherwise.
      return new FragmentLiveHealthReadingsInfoBinding((LinearLayout) rootView, heartRateContent, upNavigationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
