/*
 * Binds a small LinearLayout page with five plain children and no included layouts. The static
 * bind method finds each child by ID in a fixed order, then builds the binding, or throws a
 * NullPointerException naming the ID that was missing. Because there are no nested bindings, every
 * field is a direct reference into the passed tree.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_dream_sock_setup_intro: one page of the Dream Sock setup's introduction.
 */
public final class FragmentDreamSockSetupIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button nextButton;

  /**
   * Private; only bind calls it, and it stores the five views and the root unchanged.
   */
  private FragmentDreamSockSetupIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation,
      @NonNull ImageView image, @NonNull TextView heading, @NonNull TextView description, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.image = image;
    this.heading = heading;
    this.description = description;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamSockSetupIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves behind the missing ID. If image is absent, the
    // message names image and heading, description and nextButton are never searched.
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      // A successful return needs all five views found and a LinearLayout root; otherwise the cast
      // throws ClassCastException.
      return new FragmentDreamSockSetupIntroBinding((LinearLayout) rootView, upNavigation, image, heading, description, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
