/*
 * Wraps the inflated heart-rate info layout in an object with typed references to its root
 * LinearLayout, the batteryTimeIconV3 ImageButton and the heartRateContent TextView. inflate
 * builds the view tree and passes its root to bind, which looks up each child by id and either
 * builds the binding or throws an error naming the first id it could not find.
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
 * Binds the heart-rate graph tooltip: the close icon and the text with the healthy-children link.
 */
public final class FragmentGlobalHistoricalGraphsHeartRateInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton batteryTimeIconV3;

  @NonNull
  public final TextView heartRateContent;

  private FragmentGlobalHistoricalGraphsHeartRateInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton batteryTimeIconV3, @NonNull TextView heartRateContent) {
    this.rootView = rootView;
    this.batteryTimeIconV3 = batteryTimeIconV3;
    this.heartRateContent = heartRateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalHistoricalGraphsHeartRateInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout
    // parameters. Passing true would make the call return the parent, and bind would then search
    // the wrong root, which is why any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_global_historical_graphs_heart_rate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalHistoricalGraphsHeartRateInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.batteryTimeIconV3;
      ImageButton batteryTimeIconV3 = ViewBindings.findChildViewById(rootView, id);
      if (batteryTimeIconV3 == null) {
        break missingId;
      }

      id = R.id.heartRateContent;
      TextView heartRateContent = ViewBindings.findChildViewById(rootView, id);
      if (heartRateContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so bind only accepts
      // the root of this layout.
      return new FragmentGlobalHistoricalGraphsHeartRateInfoBinding((LinearLayout) rootView, batteryTimeIconV3, heartRateContent);
    }
    // Control reaches here only through a break, so id still holds the lookup that failed. For
    // example, if the icon is found but the text is not, id is R.id.heartRateContent, and
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
