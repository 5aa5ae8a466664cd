/*
 * Binds a small layout rooted in a LinearLayout to its single MaterialButton. bind looks up
 * retryButton and either returns the binding or throws a NullPointerException giving that id's
 * resource name.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds included_retry: the retry button under a setup step.
 */
public final class IncludedRetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by bind and never null, since bind throws before construction if the button is
   * missing.
   */
  @NonNull
  public final MaterialButton retryButton;

  private IncludedRetryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.retryButton;
      // A view under this id of a class other than MaterialButton or a subclass fails with
      // ClassCastException at this assignment.
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Success path: the one lookup found a view and the root is cast to LinearLayout.
      return new IncludedRetryBinding((LinearLayout) rootView, retryButton);
    }
    // Only retryButton can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
