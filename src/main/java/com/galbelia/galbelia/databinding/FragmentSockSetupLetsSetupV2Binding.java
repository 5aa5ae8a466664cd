/*
 * Binds a layout rooted in a LinearLayout that holds a back button and one included primary-button
 * layout. bind finds btnBack, then the include's root under include8, which it binds with
 * PrimaryButtonBinding.bind. The first missing id ends the search with a NullPointerException
 * naming it. No inflate method is provided, so the caller inflates first.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_sock_setup_lets_setup_v2: the first screen of the Smart Sock 2 setup.
 */
public final class FragmentSockSetupLetsSetupV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The nested binding for the included button layout; the field keeps the include's id name as it
   * stands.
   */
  @NonNull
  public final PrimaryButtonBinding include8;

  private FragmentSockSetupLetsSetupV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull PrimaryButtonBinding include8) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.include8 = include8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupLetsSetupV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.include8;
      // Only the include's root is checked here, as a plain View.
      View include8 = ViewBindings.findChildViewById(rootView, id);
      if (include8 == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged, since nothing
      // here catches it.
      PrimaryButtonBinding binding_include8 = PrimaryButtonBinding.bind(include8);

      // The root is cast to LinearLayout only after both checks pass.
      return new FragmentSockSetupLetsSetupV2Binding((LinearLayout) rootView, btnBack, binding_include8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
