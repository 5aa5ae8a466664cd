/*
 * Binds the intended-use-range tooltip layout to typed references: its root LinearLayout, one
 * ImageButton and three TextViews. inflate creates the views and passes the root to bind. bind
 * resolves all four children in a fixed order and returns a binding only when every one is
 * present. Otherwise it throws a NullPointerException that names the first missing id. The
 * references are final, so a binding always points at the views it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the intended-use-range tooltip: close, title, the disable-notifications subtitle and the range details.
 */
public final class FragmentGlobalIntendedUseRangeTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView approachingIntendedUseRangeLimitSubtitle;

  @NonNull
  public final TextView detailsTextView;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentGlobalIntendedUseRangeTooltipBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextView titleTextView, @NonNull TextView approachingIntendedUseRangeLimitSubtitle, @NonNull TextView detailsTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
    this.approachingIntendedUseRangeLimitSubtitle = approachingIntendedUseRangeLimitSubtitle;
    this.detailsTextView = detailsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalIntendedUseRangeTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, with parent used only for layout parameters, so the view
    // handed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_global_intended_use_range_tooltip, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalIntendedUseRangeTooltipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first failure. If both titleTextView and
      // detailsTextView are missing, the error names only titleTextView.
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.approachingIntendedUseRangeLimitSubtitle;
      TextView approachingIntendedUseRangeLimitSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (approachingIntendedUseRangeLimitSubtitle == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout fails with ClassCastException when bind is handed some
      // other root type.
      return new FragmentGlobalIntendedUseRangeTooltipBinding((LinearLayout) rootView, closeButton, titleTextView, approachingIntendedUseRangeLimitSubtitle, detailsTextView);
    }
    // id is the last value assigned before the break, so the message always names the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
