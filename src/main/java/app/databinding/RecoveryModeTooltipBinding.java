/*
 * Binds an already inflated tooltip root. bind finds closeButton by ID and throws a
 * NullPointerException naming it when absent, then casts the root to LinearLayout. No inflate
 * method is offered, so the caller must create the view tree first.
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
 * Binding for fragment_sock_control_hub_sock_recovery_mode_tooltip. The root must be a LinearLayout.
 */
public final class RecoveryModeTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  private RecoveryModeTooltipBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryModeTooltipBinding bind(@NonNull View rootView) {
    int id = R.id.closeButton;
    Button closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs after the lookup, so a missing button is reported before a wrong root type.
    return new RecoveryModeTooltipBinding((LinearLayout) rootView, closeButton);
  }
}
