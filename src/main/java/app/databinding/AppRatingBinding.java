/*
 * Binds the rating drawer module. inflate reads app_rating_drawer_module, and bind finds the rate
 * button under the root, which must be a DebugDrawerExpandableView. getRoot returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

/**
 * Binds app_rating_drawer_module: the button that shows the rating dialog now.
 */
public final class AppRatingBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button rateButton;

  private AppRatingBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull Button rateButton) {
    this.rootView = rootView;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added to parent when attachToParent is set, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.app_rating_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRatingBinding bind(@NonNull View rootView) {
    int id;
    // A missing rate button breaks out of this block, and the code after it throws a
    // NullPointerException with the button's resource name.
    missingId: {
      id = R.id.rateButton;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root layout is some other view type.
      return new AppRatingBinding((DebugDrawerExpandableView) rootView, rateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
