/*
 * Wraps an already inflated empty-state layout whose root is a LinearLayout holding an icon and a
 * text view. bind is the only way to build it: it checks both children in order, then returns the
 * binding or throws naming the first missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView noIcon;

  @NonNull
  public final TextView noTextView;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView noIcon, @NonNull TextView noTextView) {
    this.rootView = rootView;
    this.container = container;
    this.noIcon = noIcon;
    this.noTextView = noTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the container.
    int id;
    missingId: {
      // Both fields end up holding one object. The cast throws ClassCastException before any
      // lookup runs if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.noIcon;
      AppCompatImageView noIcon = ViewBindings.findChildViewById(rootView, id);
      if (noIcon == null) {
        break missingId;
      }

      id = R.id.noTextView;
      // This lookup runs only after noIcon is found, so if both children are absent the exception
      // names noIcon alone.
      TextView noTextView = ViewBindings.findChildViewById(rootView, id);
      if (noTextView == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, container, noIcon, noTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
