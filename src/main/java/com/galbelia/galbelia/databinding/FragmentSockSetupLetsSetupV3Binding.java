/*
 * Binds a layout rooted in a LinearLayout with an up navigation button and an included next bar.
 * bind checks upNavigation, then finds the next bar's root and binds it through
 * NextBarBinding.bind. A missing id stops the search and is reported by name in a
 * NullPointerException. Instances are made only by bind, which takes an already inflated root.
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
 * Binds fragment_sock_setup_lets_setup_v3: the first screen of the Smart Sock 3 setup.
 */
public final class FragmentSockSetupLetsSetupV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Holds the nested binding, not the include's View; that view is the binding's root.
   */
  @NonNull
  public final NextBarBinding nextBar;

  private FragmentSockSetupLetsSetupV3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton upNavigation, @NonNull NextBarBinding nextBar) {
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
  public static FragmentSockSetupLetsSetupV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Only presence is checked here; the include's own children are checked by
      // NextBarBinding.bind.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      NextBarBinding binding_nextBar = NextBarBinding.bind(nextBar);

      // Both required views were found; the cast assumes a LinearLayout root.
      return new FragmentSockSetupLetsSetupV3Binding((LinearLayout) rootView, upNavigation, binding_nextBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
