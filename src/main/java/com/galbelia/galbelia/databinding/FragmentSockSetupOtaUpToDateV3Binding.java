/*
 * Binds a layout rooted in a LinearLayout with an up navigation button and an included next bar,
 * using nested if checks in place of a labeled block. bind returns a binding only when both ids
 * are found. Otherwise it throws a NullPointerException named after the id tried last.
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
 * Binds fragment_sock_setup_ota_up_to_date_v3: the base station's firmware is up to date.
 */
public final class FragmentSockSetupOtaUpToDateV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NextBarBinding nextBar;

  private FragmentSockSetupOtaUpToDateV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull NextBarBinding nextBar) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.nextBar = nextBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSockSetupOtaUpToDateV3Binding bind(@NonNull View rootView) {
    // Assigned before each lookup so the throw below reports the right id.
    int id = R.id.upNavigation;
    ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
    // Example: if upNavigation is found but nextBar is not, id is R.id.nextBar when control falls
    // through to the throw. If upNavigation is missing, nextBar is never searched and id stays
    // R.id.upNavigation.
    if (upNavigation != null) {
      id = R.id.nextBar;
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar != null) {
        return new FragmentSockSetupOtaUpToDateV3Binding((LinearLayout) rootView, upNavigation, NextBarBinding.bind(nextBar));
      }
    }
    // Reached from either failed check, since neither if has an else and both fall through to
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
