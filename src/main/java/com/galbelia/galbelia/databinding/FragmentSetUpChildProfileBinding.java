/*
 * Inflates or binds a layout with an up navigation button and an included next-button layout. bind
 * checks for upNavigation first, then finds the include root under nextLayout and passes it to
 * NextButtonBinding.bind. The result is stored as a nested binding. The first id not found is
 * reported by resource name in a NullPointerException.
 */
package com.galbelia.galbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextButtonBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_set_up_child_profile: the offer to set up a child profile.
 */
public final class FragmentSetUpChildProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Typed with NextButtonBinding from app.databinding, not a class in this package, so that class
   * binds the include's own views.
   */
  @NonNull
  public final NextButtonBinding nextLayout;

  private FragmentSetUpChildProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull NextButtonBinding nextLayout) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.nextLayout = nextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetUpChildProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps layout parameters from parent
    // while the attach choice stays with the caller. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_set_up_child_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a bind failure leaves root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSetUpChildProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      View nextLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (nextLayoutView == null) {
        break missingId;
      }
      // Runs after both lookups, so anything it throws for the include's own children escapes bind
      // uncaught.
      NextButtonBinding nextLayout = NextButtonBinding.bind(nextLayoutView);

      return new FragmentSetUpChildProfileBinding((LinearLayout) rootView, upNavigation, nextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
