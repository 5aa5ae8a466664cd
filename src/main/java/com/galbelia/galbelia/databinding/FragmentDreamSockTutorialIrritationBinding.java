/*
 * Binds a LinearLayout page with six required children: a title, a page number, a next button, up
 * and dismiss buttons, and an image. There are no included layouts, so bind does six flat lookups
 * in order and either builds the binding from them or throws a NullPointerException naming the
 * first missing ID. The fields are final and public, so callers read them directly after a single
 * bind call.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_dream_sock_tutorial_irritation: the irritation page of the sock guide and of the Dream Sock tutorial.
 */
public final class FragmentDreamSockTutorialIrritationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found with a plain lookup and held as a TextView; the binding sets no text itself.
   */
  @NonNull
  public final TextView commonFragmentTitle;

  @NonNull
  public final TextView pageNumberIndicator;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final ImageButton dismissNavigation;

  /**
   * Looked up last, so its absence is only reported once all five earlier views have been found.
   */
  @NonNull
  public final ImageView ivContinue;

  /**
   * Private; bind is the only caller, and references are kept exactly as passed.
   */
  private FragmentDreamSockTutorialIrritationBinding(@NonNull LinearLayout rootView, @NonNull TextView commonFragmentTitle, @NonNull TextView pageNumberIndicator, @NonNull MaterialButton nextButton, @NonNull ImageButton upNavigation, @NonNull ImageButton dismissNavigation, @NonNull ImageView ivContinue) {
    this.rootView = rootView;
    this.commonFragmentTitle = commonFragmentTitle;
    this.pageNumberIndicator = pageNumberIndicator;
    this.nextButton = nextButton;
    this.upNavigation = upNavigation;
    this.dismissNavigation = dismissNavigation;
    this.ivContinue = ivContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamSockTutorialIrritationBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early through break whenever a lookup returns null. Since id is written
    // before each search, a missing dismissNavigation leaves id set to R.id.dismissNavigation, so
    // the message names that ID and ivContinue is never searched.
    missingId: {
      id = R.id.commonFragmentTitle;
      TextView commonFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonFragmentTitle == null) {
        break missingId;
      }

      id = R.id.pageNumberIndicator;
      TextView pageNumberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndicator == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.dismissNavigation;
      ImageButton dismissNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dismissNavigation == null) {
        break missingId;
      }

      id = R.id.ivContinue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast needs the root to be a LinearLayout or
      // it throws ClassCastException.
      return new FragmentDreamSockTutorialIrritationBinding((LinearLayout) rootView, commonFragmentTitle, pageNumberIndicator, nextButton, upNavigation, dismissNavigation, ivContinue);
    }
    // Converts the numeric ID left in id into its resource name so the exception message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
