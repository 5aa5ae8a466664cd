/*
 * Wraps an inflated layout so callers reach its one text view through a typed field instead of
 * searching for it. The constructor is private, so bind is the only way in: it finds the child and
 * builds the binding, or throws with the id of the view that is missing.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the irritation bullet list inside fragment_dream_sock_tutorial_irritation; the root stays a plain View.
 */
public final class IrritationListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bulletPoints;

  private IrritationListBinding(@NonNull View rootView, @NonNull TextView bulletPoints) {
    this.rootView = rootView;
    this.bulletPoints = bulletPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IrritationListBinding bind(@NonNull View rootView) {
    // Set before the lookup so that, after the break, it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.bulletPoints;
      TextView bulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoints == null) {
        break missingId;
      }

      return new IrritationListBinding((View) rootView, bulletPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
