/*
 * Binds a layout rooted in a LinearLayout that holds a back button and one included primary-button
 * layout. bind finds btnBack, then the include root under include3, which
 * PrimaryButtonBinding.bind turns into a nested binding. The first id it cannot find is reported
 * by resource name in a NullPointerException. Only bind is offered, so the caller supplies an
 * inflated root.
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
 * Binds fragment_sock_setup_plug_in_base_v2: plugging in the Smart Sock 2 base station.
 */
public final class FragmentSockSetupPlugInBaseV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The nested binding for the included button layout; the field keeps the include's id name as it
   * stands.
   */
  @NonNull
  public final PrimaryButtonBinding include3;

  private FragmentSockSetupPlugInBaseV2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull PrimaryButtonBinding include3) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.include3 = include3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupPlugInBaseV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.include3;
      // The include root is checked only for presence; its children are left to
      // PrimaryButtonBinding.
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Not caught here, so a failure inside the nested bind escapes this method as is.
      PrimaryButtonBinding binding_include3 = PrimaryButtonBinding.bind(include3);

      // Both checks passed; the root is cast to LinearLayout last.
      return new FragmentSockSetupPlugInBaseV2Binding((LinearLayout) rootView, btnBack, binding_include3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
