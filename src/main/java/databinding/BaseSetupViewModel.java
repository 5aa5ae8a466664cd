package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * AnimatedOxygenDial's binding (the name its file gives it) for the animated_oxygen_dial merge
 * layout: the lungs icon at the bottom of the dial. Its root is the view it was inflated into.
 */
public final class BaseSetupViewModel implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dialIcon;

  private BaseSetupViewModel(@NonNull View rootView, @NonNull ImageView dialIcon) {
    this.rootView = rootView;
    this.dialIcon = dialIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSetupViewModel inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.animated_oxygen_dial, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseSetupViewModel bind(@NonNull View rootView) {
    int id = R.id.dialIcon;
    ImageView dialIcon = ViewBindings.findChildViewById(rootView, id);
    if (dialIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BaseSetupViewModel(rootView, dialIcon);
  }
}
