/*
 * Binds an existing troubleshooting page rooted at a NotchConstraintLayout. It holds an icon, a
 * header, five numbered step texts, a help-center text, a still-having-trouble text, and a close
 * control wrapped in a nested ImageButtonBinding. bind resolves ten ids in a fixed order, wraps
 * the close view as soon as it is found, and throws a NullPointerException naming the first id it
 * cannot find. Only after every lookup succeeds does it cast the root and build the binding. There
 * is no inflate method, so the caller inflates the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class TroubleshootingBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageView baseIcon;

  /**
   * Holds the binding produced from the R.id.close view, so the close control is reached through
   * this nested object rather than as a plain view.
   */
  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView helpCenterTextView;

  @NonNull
  public final TextView stillHavingTrouble;

  @NonNull
  public final TextView troubleshootingHeader;

  @NonNull
  public final TextView troubleshootingStep1;

  @NonNull
  public final TextView troubleshootingStep2;

  @NonNull
  public final TextView troubleshootingStep3;

  @NonNull
  public final TextView troubleshootingStep4;

  @NonNull
  public final TextView troubleshootingStep5;

  private TroubleshootingBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageView baseIcon, @NonNull ImageButtonBinding close,
      @NonNull TextView helpCenterTextView, @NonNull TextView stillHavingTrouble,
      @NonNull TextView troubleshootingHeader, @NonNull TextView troubleshootingStep1,
      @NonNull TextView troubleshootingStep2, @NonNull TextView troubleshootingStep3,
      @NonNull TextView troubleshootingStep4, @NonNull TextView troubleshootingStep5) {
    this.rootView = rootView;
    this.baseIcon = baseIcon;
    this.close = close;
    this.helpCenterTextView = helpCenterTextView;
    this.stillHavingTrouble = stillHavingTrouble;
    this.troubleshootingHeader = troubleshootingHeader;
    this.troubleshootingStep1 = troubleshootingStep1;
    this.troubleshootingStep2 = troubleshootingStep2;
    this.troubleshootingStep3 = troubleshootingStep3;
    this.troubleshootingStep4 = troubleshootingStep4;
    this.troubleshootingStep5 = troubleshootingStep5;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.baseIcon;
      ImageView baseIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseIcon == null) {
        break missingId;
      }

      // The close view is looked up second, after baseIcon, and is handed to
      // ImageButtonBinding.bind straight away, before any text view is checked.
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

      id = R.id.helpCenterTextView;
      TextView helpCenterTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterTextView == null) {
        break missingId;
      }

      id = R.id.stillHavingTrouble;
      TextView stillHavingTrouble = ViewBindings.findChildViewById(rootView, id);
      if (stillHavingTrouble == null) {
        break missingId;
      }

      id = R.id.troubleshootingHeader;
      TextView troubleshootingHeader = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingHeader == null) {
        break missingId;
      }

      // The five steps map one to one onto the fields troubleshootingStep1 through
      // troubleshootingStep5. If steps 3 and 5 are both absent, the break happens with id set to
      // R.id.troubleshootingStep3 and only that name is reported.
      id = R.id.troubleshootingStep1;
      TextView troubleshootingStep1 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep1 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep2;
      TextView troubleshootingStep2 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep2 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep3;
      TextView troubleshootingStep3 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep3 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep4;
      TextView troubleshootingStep4 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep4 == null) {
        break missingId;
      }

      id = R.id.troubleshootingStep5;
      TextView troubleshootingStep5 = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep5 == null) {
        break missingId;
      }

      // A root that is not a NotchConstraintLayout fails here with a ClassCastException, and only
      // after all ten children were found.
      return new TroubleshootingBinding((NotchConstraintLayout) rootView, baseIcon, binding_close,
          helpCenterTextView, stillHavingTrouble, troubleshootingHeader, troubleshootingStep1,
          troubleshootingStep2, troubleshootingStep3, troubleshootingStep4, troubleshootingStep5);
    }
    // getResourceName turns the int into a readable package:id/entry name, so the message points
    // at the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
