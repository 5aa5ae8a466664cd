/*
 * Binds a ScrollView page that holds four plain header views, eleven included sections and a next
 * button at the end. The included sections are wrapped in five different binding classes, and
 * PlacementSectionBinding is reused for six of them. The older sections and the V4 sections are
 * all required by bind at once, so the layout must contain both sets; choosing which to show is
 * left to the caller. The static bind method goes through sixteen lookups in order, binds each
 * include as soon as its root is found, and throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_dream_sock_tutorial_placement: the sock placement guide, its older and its V4 sections.
 */
public final class FragmentDreamSockTutorialPlacementBinding implements ViewBinding {
  /**
   * Root typed as ScrollView, unlike the LinearLayout roots nearby, so getRoot returns a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final ImageButton dismissNavigation;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageNumberIndicator;

  /**
   * The only section 1; the V4 sections start at 2 and add v4LayoutInstructions in front.
   */
  @NonNull
  public final PlacementPreviewSectionBinding layoutSection1;

  /**
   * Bound with the same PlacementSectionBinding class as v4LayoutSection3 and layoutSection2 to
   * layoutSection5, so all six share one set of child views.
   */
  @NonNull
  public final PlacementSectionBinding v4LayoutInstructions;

  @NonNull
  public final PlacementSizesSectionBinding v4LayoutSection2;

  @NonNull
  public final PlacementSectionBinding v4LayoutSection3;

  @NonNull
  public final PlacementStrapsSectionBinding v4LayoutSection4;

  @NonNull
  public final PlacementChargingSectionBinding v4LayoutSection5;

  @NonNull
  public final PlacementSectionBinding layoutSection2;

  @NonNull
  public final PlacementSectionBinding layoutSection3;

  @NonNull
  public final PlacementSectionBinding layoutSection4;

  @NonNull
  public final PlacementSectionBinding layoutSection5;

  /**
   * The last older section, with its own binding type, PlacementBaseSectionBinding.
   */
  @NonNull
  public final PlacementBaseSectionBinding layoutSection6;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Takes the root plus sixteen children in the same order bind finds them; being private, only
   * bind calls it.
   */
  private FragmentDreamSockTutorialPlacementBinding(@NonNull ScrollView rootView, @NonNull ImageButton upNavigation, @NonNull ImageButton dismissNavigation, @NonNull TextView pageTitle, @NonNull TextView pageNumberIndicator, @NonNull PlacementPreviewSectionBinding layoutSection1, @NonNull PlacementSectionBinding v4LayoutInstructions, @NonNull PlacementSizesSectionBinding v4LayoutSection2, @NonNull PlacementSectionBinding v4LayoutSection3, @NonNull PlacementStrapsSectionBinding v4LayoutSection4, @NonNull PlacementChargingSectionBinding v4LayoutSection5, @NonNull PlacementSectionBinding layoutSection2, @NonNull PlacementSectionBinding layoutSection3, @NonNull PlacementSectionBinding layoutSection4, @NonNull PlacementSectionBinding layoutSection5, @NonNull PlacementBaseSectionBinding layoutSection6, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.upNavigation = upNavigation;
    this.dismissNavigation = dismissNavigation;
    this.pageTitle = pageTitle;
    this.pageNumberIndicator = pageNumberIndicator;
    this.layoutSection1 = layoutSection1;
    this.v4LayoutInstructions = v4LayoutInstructions;
    this.v4LayoutSection2 = v4LayoutSection2;
    this.v4LayoutSection3 = v4LayoutSection3;
    this.v4LayoutSection4 = v4LayoutSection4;
    this.v4LayoutSection5 = v4LayoutSection5;
    this.layoutSection2 = layoutSection2;
    this.layoutSection3 = layoutSection3;
    this.layoutSection4 = layoutSection4;
    this.layoutSection5 = layoutSection5;
    this.layoutSection6 = layoutSection6;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamSockTutorialPlacementBinding bind(@NonNull View rootView) {
    int id;
    // Each of the sixteen steps sets id before searching, so a break always leaves the missing ID
    // in id. Because the searches run in a fixed order, only the first gap is ever reported.
    missingId: {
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

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pageNumberIndicator;
      TextView pageNumberIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberIndicator == null) {
        break missingId;
      }

      id = R.id.layoutSection1;
      View layoutSection1View = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection1View == null) {
        break missingId;
      }
      // Each include is bound right after its root is found and before the next lookup, so earlier
      // section bindings are already built when a later lookup fails; they are then simply dropped
      // with the exception.
      PlacementPreviewSectionBinding layoutSection1 = PlacementPreviewSectionBinding.bind(layoutSection1View);

      // V4 block: instructions, then sections 2 to 5, each with its own binding type except
      // instructions and section 3, which share PlacementSectionBinding.
      id = R.id.v4LayoutInstructions;
      View v4LayoutInstructionsView = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutInstructionsView == null) {
        break missingId;
      }
      PlacementSectionBinding v4LayoutInstructions = PlacementSectionBinding.bind(v4LayoutInstructionsView);

      id = R.id.v4LayoutSection2;
      View v4LayoutSection2View = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection2View == null) {
        break missingId;
      }
      PlacementSizesSectionBinding v4LayoutSection2 = PlacementSizesSectionBinding.bind(v4LayoutSection2View);

      id = R.id.v4LayoutSection3;
      View v4LayoutSection3View = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection3View == null) {
        break missingId;
      }
      PlacementSectionBinding v4LayoutSection3 = PlacementSectionBinding.bind(v4LayoutSection3View);

      id = R.id.v4LayoutSection4;
      View v4LayoutSection4View = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection4View == null) {
        break missingId;
      }
      PlacementStrapsSectionBinding v4LayoutSection4 = PlacementStrapsSectionBinding.bind(v4LayoutSection4View);

      id = R.id.v4LayoutSection5;
      View v4LayoutSection5View = ViewBindings.findChildViewById(rootView, id);
      if (v4LayoutSection5View == null) {
        break missingId;
      }
      PlacementChargingSectionBinding v4LayoutSection5 = PlacementChargingSectionBinding.bind(v4LayoutSection5View);

      // Older block, sections 2 to 5, each bound with PlacementSectionBinding; section 6 follows
      // with its own type.
      id = R.id.layoutSection2;
      View layoutSection2View = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection2View == null) {
        break missingId;
      }
      PlacementSectionBinding layoutSection2 = PlacementSectionBinding.bind(layoutSection2View);

      id = R.id.layoutSection3;
      View layoutSection3View = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection3View == null) {
        break missingId;
      }
      PlacementSectionBinding layoutSection3 = PlacementSectionBinding.bind(layoutSection3View);

      id = R.id.layoutSection4;
      View layoutSection4View = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection4View == null) {
        break missingId;
      }
      PlacementSectionBinding layoutSection4 = PlacementSectionBinding.bind(layoutSection4View);

      id = R.id.layoutSection5;
      View layoutSection5View = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection5View == null) {
        break missingId;
      }
      PlacementSectionBinding layoutSection5 = PlacementSectionBinding.bind(layoutSection5View);

      id = R.id.layoutSection6;
      View layoutSection6View = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection6View == null) {
        break missingId;
      }
      PlacementBaseSectionBinding layoutSection6 = PlacementBaseSectionBinding.bind(layoutSection6View);

      // Searched last, so a missing next button is only reported after the header and all eleven
      // sections were found. For example, with nextButton absent, eleven section bindings are
      // built and then discarded when the exception is thrown.
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Needs the root to be a ScrollView; any other root class fails here with a
      // ClassCastException.
      return new FragmentDreamSockTutorialPlacementBinding((ScrollView) rootView, upNavigation, dismissNavigation, pageTitle, pageNumberIndicator, layoutSection1, v4LayoutInstructions, v4LayoutSection2, v4LayoutSection3, v4LayoutSection4, v4LayoutSection5, layoutSection2, layoutSection3, layoutSection4, layoutSection5, layoutSection6, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
