/*
 * Holds the views of a layout rooted in a LinearLayout: a back ImageButton, a CheckBox and the
 * binding of an included next bar. bind looks the three views up by id in that order and throws
 * NullPointerException naming the first one that is absent. Before building the instance it turns
 * the next bar into a NextArrowBarBinding. With no inflate method here, the layout must already be
 * inflated.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextArrowBarBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_sock_safety_content_v2: the sleep safety review with its consent check box.
 */
public final class FragmentSockSafetyContentV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CheckBox safetyConsentCheckBox;

  @NonNull
  public final NextArrowBarBinding nextBar;

  private FragmentSockSafetyContentV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull CheckBox safetyConsentCheckBox, @NonNull NextArrowBarBinding nextBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.safetyConsentCheckBox = safetyConsentCheckBox;
    this.nextBar = nextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSafetyContentV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.safetyConsentCheckBox;
      CheckBox safetyConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (safetyConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Binds the included bar separately, so the field holds that binding and not the raw view
      // found above.
      NextArrowBarBinding binding_nextBar = NextArrowBarBinding.bind(nextBar);
      return new FragmentSockSafetyContentV2Binding((LinearLayout) rootView, backButton, safetyConsentCheckBox, binding_nextBar);
    }
    // The message carries the resource name of the missing id; for example, when backButton is
    // absent, its name is reported even if the check box is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
