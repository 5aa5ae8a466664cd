/*
 * Gathers the views of a multi-step onboarding screen with a LinearLayout root. Six included step
 * sections become nested bindings: five use MinimalLinearBinding, and the second step uses
 * SockSizeGuideBinding. Nine plain widgets cover navigation, header and titles. bind resolves all
 * fifteen ids in a fixed order, binding each included section as soon as it is found. It throws a
 * NullPointerException naming the first missing id rather than returning a partial object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class OnboardingStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MinimalLinearBinding layoutStep1;

  /**
   * Unlike the other five steps, this one is bound with SockSizeGuideBinding, so its type differs
   * from layoutStep1 and from layoutStep3 through layoutStep6.
   */
  @NonNull
  public final SockSizeGuideBinding layoutStep2;

  @NonNull
  public final MinimalLinearBinding layoutStep3;

  @NonNull
  public final MinimalLinearBinding layoutStep4;

  @NonNull
  public final MinimalLinearBinding layoutStep5;

  @NonNull
  public final MinimalLinearBinding layoutStep6;

  @NonNull
  public final NotchLinearLayout navigationBar;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageMarkerText;

  @NonNull
  public final TextView pageTitle;

  /**
   * Filled from the page_title id, a separate resource from pageTitle, so the layout must contain
   * both as distinct views for bind to succeed.
   */
  @NonNull
  public final TextView pageTitleSecondary;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Five parameters share MinimalLinearBinding and five share TextView. A reordered call from bind
   * still compiles but attaches steps or labels to the wrong fields, so keep the argument order
   * matched to this list.
   */
  private OnboardingStepsBinding(@NonNull LinearLayout rootView,
      @NonNull MinimalLinearBinding layoutStep1, @NonNull SockSizeGuideBinding layoutStep2,
      @NonNull MinimalLinearBinding layoutStep3, @NonNull MinimalLinearBinding layoutStep4,
      @NonNull MinimalLinearBinding layoutStep5, @NonNull MinimalLinearBinding layoutStep6,
      @NonNull NotchLinearLayout navigationBar, @NonNull TextView nextButton,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageMarkerText, @NonNull TextView pageTitle,
      @NonNull TextView pageTitleSecondary, @NonNull TextView skipButton,
      @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.layoutStep3 = layoutStep3;
    this.layoutStep4 = layoutStep4;
    this.layoutStep5 = layoutStep5;
    this.layoutStep6 = layoutStep6;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.pageTitleSecondary = pageTitleSecondary;
    this.skipButton = skipButton;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step stores its id before the lookup, so a break out of the labeled block leaves id on
   * the failed one for the message. A rootView that is not a ViewGroup makes findChildViewById
   * return null, so layoutStep1 is the id reported in that case.
   */
  @NonNull
  public static OnboardingStepsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutStep1;
      View layoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1 == null) {
        break missingId;
      }
      // Each step is bound right after its lookup, so an exception from MinimalLinearBinding.bind
      // or SockSizeGuideBinding.bind propagates before later ids are checked. For example, a
      // missing layoutStep6 is noticed only after steps one to five have bound.
      MinimalLinearBinding binding_layoutStep1 = MinimalLinearBinding.bind(layoutStep1);

      id = R.id.layoutStep2;
      View layoutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2 == null) {
        break missingId;
      }
      SockSizeGuideBinding binding_layoutStep2 = SockSizeGuideBinding.bind(layoutStep2);

      id = R.id.layoutStep3;
      View layoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep3 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutStep3 = MinimalLinearBinding.bind(layoutStep3);

      id = R.id.layoutStep4;
      View layoutStep4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep4 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutStep4 = MinimalLinearBinding.bind(layoutStep4);

      id = R.id.layoutStep5;
      View layoutStep5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep5 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutStep5 = MinimalLinearBinding.bind(layoutStep5);

      id = R.id.layoutStep6;
      View layoutStep6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep6 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutStep6 = MinimalLinearBinding.bind(layoutStep6);

      id = R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_header_gradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.page_header_image;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.page_marker_text;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // This second title uses the page_title id, while the lookup just above uses pageTitle. Each
      // must resolve on its own, and the id named in a failure tells which one was absent.
      id = R.id.page_title;
      TextView pageTitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleSecondary == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups passed; a root of another class throws
      // ClassCastException here.
      return new OnboardingStepsBinding((LinearLayout) rootView, binding_layoutStep1,
          binding_layoutStep2, binding_layoutStep3, binding_layoutStep4, binding_layoutStep5,
          binding_layoutStep6, navigationBar, nextButton, pageHeaderGradient, pageHeaderImage,
          pageMarkerText, pageTitle, pageTitleSecondary, skipButton, upNavigation);
    }
    // Reached only via break; resolves the failing numeric id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
