/*
 * Binds a LinearLayout root holding two Buttons, careAppButton and convertSockButton. There is no
 * inflate method, so the caller supplies an already inflated root to bind. bind finds both buttons
 * in that order and throws a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_dream_sock_care_sock_conversion_required: a care sock found by the Dream Sock
 * setup, with the Care app and convert buttons.
 */
public final class FragmentDreamSockCareSockConversionRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button careAppButton;

  @NonNull
  public final Button convertSockButton;

  private FragmentDreamSockCareSockConversionRequiredBinding(@NonNull LinearLayout rootView,
      @NonNull Button careAppButton, @NonNull Button convertSockButton) {
    this.rootView = rootView;
    this.careAppButton = careAppButton;
    this.convertSockButton = convertSockButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamSockCareSockConversionRequiredBinding bind(@NonNull View rootView) {
    // Holds whichever id was looked up last, so after a break it names the missing button.
    int id;
    missingId: {
      id = R.id.careAppButton;
      Button careAppButton = ViewBindings.findChildViewById(rootView, id);
      if (careAppButton == null) {
        break missingId;
      }
      id = R.id.convertSockButton;
      Button convertSockButton = ViewBindings.findChildViewById(rootView, id);
      if (convertSockButton == null) {
        break missingId;
      }
      // Both buttons are known to be non-null here; only the root cast can still fail.
      return new FragmentDreamSockCareSockConversionRequiredBinding((LinearLayout) rootView, careAppButton, convertSockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
