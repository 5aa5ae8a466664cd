/*
 * Gives typed access to the views of a page rooted at a LinearLayout: two ImageButtons, a
 * ConstraintLayout, a MaterialButton, an AppCompatImageView, three TextViews, and eleven nested
 * bindings of four binding types, each built over one child view. bind walks the nineteen child
 * ids in field order; a plain view is stored as found, while a nested one is first fetched as a
 * View, checked for null and at once passed to its binding type's bind. Every result then goes to
 * the private constructor in one positional call. The first child that cannot be found stops bind
 * with a NullPointerException naming its id, so no partly filled instance exists.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.sleep.R;

public final class SectionsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dismissNavigation;

  /**
   * The only section bound with SearchingGreenImageBinding; the other section fields use
   * MinimalLinearBinding, except layoutSection5 and v4LayoutSection3.
   */
  @NonNull
  public final SearchingGreenImageBinding layoutSection1;

  @NonNull
  public final MinimalLinearBinding layoutSection2;

  @NonNull
  public final MinimalLinearBinding layoutSection3;

  @NonNull
  public final MinimalLinearBinding layoutSection4;

  /**
   * RootLinearBinding here and LinearRootBinding on v4LayoutSection3 are two separate types, so
   * code written for one cannot be handed the other.
   */
  @NonNull
  public final RootLinearBinding layoutSection5;

  @NonNull
  public final MinimalLinearBinding layoutSection6;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  @NonNull
  public final TextView pageNumberIndicator;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The five v4-prefixed fields sit alongside the six layoutSection fields; all eleven are
   * required, so bind fails unless the layout holds both sets.
   */
  @NonNull
  public final MinimalLinearBinding v4LayoutInstructions;

  @NonNull
  public final MinimalLinearBinding v4LayoutSection2;

  @NonNull
  public final LinearRootBinding v4LayoutSection3;

  @NonNull
  public final MinimalLinearBinding v4LayoutSection4;

  @NonNull
  public final MinimalLinearBinding v4LayoutSection5;

  /**
   * Twenty positional parameters, eight of them MinimalLinearBinding; a reordered list still
   * compiles, so the call at the end of bind must follow this exact order.
   */
  private SectionsPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dismissNavigation, @NonNull SearchingGreenImageBinding layoutSection1,
      @NonNull MinimalLinearBinding layoutSection2, @NonNull MinimalLinearBinding layoutSection3,
      @NonNull MinimalLinearBinding layoutSection4, @NonNull RootLinearBinding layoutSection5,
      @NonNull MinimalLinearBinding layoutSection6, @NonNull ConstraintLayout navigationBar,
      @NonNull MaterialButton nextButton, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull TextView pageNumberIndicator, @NonNull TextView pageTitle,
      @NonNull TextView stepTitle, @NonNull ImageButton upNavigation,
      @NonNull MinimalLinearBinding v4LayoutInstructions,
      @NonNull MinimalLinearBinding v4LayoutSection2, @NonNull LinearRootBinding v4LayoutSection3,
      @NonNull MinimalLinearBinding v4LayoutSection4, @NonNull MinimalLinearBinding v4LayoutSection5) {
    this.rootView = rootView;
    this.dismissNavigation = dismissNavigation;
    this.layoutSection1 = layoutSection1;
    this.layoutSection2 = layoutSection2;
    this.layoutSection3 = layoutSection3;
    this.layoutSection4 = layoutSection4;
    this.layoutSection5 = layoutSection5;
    this.layoutSection6 = layoutSection6;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.pageHeaderImage = pageHeaderImage;
    this.pageNumberIndicator = pageNumberIndicator;
    this.pageTitle = pageTitle;
    this.stepTitle = stepTitle;
    this.upNavigation = upNavigation;
    this.v4LayoutInstructions = v4LayoutInstructions;
    this.v4LayoutSection2 = v4LayoutSection2;
    this.v4LayoutSection3 = v4LayoutSection3;
    this.v4LayoutSection4 = v4LayoutSection4;
    this.v4LayoutSection5 = v4LayoutSection5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionsPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The first id checked; if nothing at all is found under the root, the error names
      // dismissNavigation, since each later lookup runs only after the ones before it succeeded.
      id = R.id.dismissNavigation;
      ImageButton dismissNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dismissNavigation == null) {
        break missingId;
      }

      id = R.id.layoutSection1;
      // Fetched as a plain View because it is handed to SearchingGreenImageBinding.bind rather
      // than stored; the null check before that ensures the nested bind never gets null.
      View layoutSection1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection1 == null) {
        break missingId;
      }
      SearchingGreenImageBinding binding_layoutSection1 = SearchingGreenImageBinding.bind(layoutSection1);

      id = R.id.layoutSection2;
      View layoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection2 == null) {
        break missingId;
      }
      // Section bindings are built one by one as their views are found, so if layoutSection3 is
      // missing, the bindings already made for sections 1 and 2 are dropped and the error names
      // layoutSection3.
      MinimalLinearBinding binding_layoutSection2 = MinimalLinearBinding.bind(layoutSection2);

      id = R.id.layoutSection3;
      View layoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection3 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutSection3 = MinimalLinearBinding.bind(layoutSection3);

      id = R.id.layoutSection4;
      View layoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection4 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutSection4 = MinimalLinearBinding.bind(layoutSection4);

      id = R.id.layoutSection5;
      View layoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection5 == null) {
        break missingId;
      }
      RootLinearBinding binding_layoutSection5 = RootLinearBinding.bind(layoutSection5);

      id = R.id.layoutSection6;
      View layoutSection6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection6 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_layoutSection6 = MinimalLinearBinding.bind(layoutSection6);

      // From here to upNavigation the children are stored as found, with no nested binding; the
      // generic lookup casts to the declared type, so a view of another class under one of these
      // ids throws ClassCastException rather than the missing-view error.
      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      AppCompatImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageNumberIndicator;
      TextView pageNumberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndicator == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The v4 fields follow the same find, check and wrap steps as the layoutSection ones, and
      // run only after every earlier child has been found.
      id = R.id.v4LayoutInstructions;
      View v4LayoutInstructions = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutInstructions == null) {
        break missingId;
      }
      MinimalLinearBinding binding_v4LayoutInstructions = MinimalLinearBinding.bind(v4LayoutInstructions);

      id = R.id.v4LayoutSection2;
      View v4LayoutSection2 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection2 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_v4LayoutSection2 = MinimalLinearBinding.bind(v4LayoutSection2);

      id = R.id.v4LayoutSection3;
      View v4LayoutSection3 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection3 == null) {
        break missingId;
      }
      // Wrapped with LinearRootBinding, unlike the MinimalLinearBinding used for the other four v4
      // fields.
      LinearRootBinding binding_v4LayoutSection3 = LinearRootBinding.bind(v4LayoutSection3);

      id = R.id.v4LayoutSection4;
      View v4LayoutSection4 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection4 == null) {
        break missingId;
      }
      MinimalLinearBinding binding_v4LayoutSection4 = MinimalLinearBinding.bind(v4LayoutSection4);

      id = R.id.v4LayoutSection5;
      View v4LayoutSection5 = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection5 == null) {
        break missingId;
      }
      // The last nested binding; reaching the line after it means all nineteen children were found
      // and all eleven nested bindings were built.
      MinimalLinearBinding binding_v4LayoutSection5 = MinimalLinearBinding.bind(v4LayoutSection5);

      // Casting the root to LinearLayout happens only here, after every lookup; a root of another
      // type that still holds all the children passes each lookup and then throws
      // ClassCastException.
      return new SectionsPageBinding((LinearLayout) rootView, dismissNavigation,
          binding_layoutSection1, binding_layoutSection2, binding_layoutSection3,
          binding_layoutSection4, binding_layoutSection5, binding_layoutSection6, navigationBar,
          nextButton, pageHeaderImage, pageNumberIndicator, pageTitle, stepTitle, upNavigation,
          binding_v4LayoutInstructions, binding_v4LayoutSection2, binding_v4LayoutSection3,
          binding_v4LayoutSection4, binding_v4LayoutSection5);
    }
    // id holds the lookup that failed, for example R.id.v4LayoutSection5 when every other child
    // exists; getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
