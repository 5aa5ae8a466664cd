/*
 * Lets callers set the next bar's label and listen on its button through typed fields. bind finds
 * the button and then the label under the given root, and fails fast if either is absent. A built
 * binding therefore never holds a null view.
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
 * Binds next_bar: the bar with the next button and its label.
 */
public final class NextBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView nextTextView;

  private NextBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton nextButton, @NonNull TextView nextTextView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.nextTextView = nextTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      return new NextBarBinding((LinearLayout) rootView, nextButton, nextTextView);
    }
    // getResourceName turns the missing integer id back into its package:type/entry name, for
    // example one ending in id/nextTextView, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
