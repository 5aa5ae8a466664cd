/*
 * Gives a setup page's footer typed access to a button container and its label. bind looks up both
 * under the root it is given and builds the binding only when both are found. getRoot then returns
 * that same root as a LinearLayout.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds navigation_footer: the continue button at the foot of a setup page, with its label.
 */
public final class NavigationFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout continueButton;

  @NonNull
  public final TextView continueText;

  private NavigationFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout continueButton, @NonNull TextView continueText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.continueText = continueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the first child that is missing, and
    // the lookups after it are skipped.
    missingId: {
      id = R.id.continueButton;
      LinearLayout continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueText;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // The cast runs only after both children are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new NavigationFooterBinding((LinearLayout) rootView, continueButton, continueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
