/*
 * Gives typed access to a text view and a material button. bind looks up textView20 before
 * primaryButton, so when both are missing the exception names textView20. The binding is built
 * only when both are present.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds primary_button: a setup step's primary button with its caption.
 */
public final class PrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final MaterialButton primaryButton;

  private PrimaryButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView textView20, @NonNull MaterialButton primaryButton) {
    this.rootView = rootView;
    this.textView20 = textView20;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, which after a break is the one that was not found.
    int id;
    missingId: {
      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new PrimaryButtonBinding((LinearLayout) rootView, textView20, primaryButton);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
