/*
 * Holds typed references to every named view of a product information tree whose root is a
 * NestedScrollView. The only way in is bind, which takes an already inflated tree, looks up each
 * required child by ID in a fixed order, and builds the holder only when all of them are present.
 * The first missing child stops the search and is reported by resource name in a
 * NullPointerException. All fields are final and set once in the private constructor, so a holder
 * keeps pointing at the tree it was bound to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class ProductInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView IndicationUseContent;

  @NonNull
  public final TextView IndicationUseTitle;

  @NonNull
  public final TextView IntendedUseContent;

  @NonNull
  public final TextView IntendedUseTitle;

  @NonNull
  public final TextView buildVersion;

  @NonNull
  public final TextView cautionDetailsTv;

  /**
   * ImageView fields are looked up with ImageView as the target type, so the layout may use any
   * ImageView subclass for them.
   */
  @NonNull
  public final ImageView cautionIcon;

  @NonNull
  public final ImageView ceCertifiedIcon;

  @NonNull
  public final TextView compilationDate;

  /**
   * Held as a Guideline. bind requires it like any other child, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView manufactureAddress;

  @NonNull
  public final ImageView manufactureFilledIcon;

  @NonNull
  public final ImageView manufactureIcon;

  @NonNull
  public final ImageView mdCertifiedIcon;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportPageLinkTv;

  @NonNull
  public final TextView udiDetailsAndAppVersion;

  @NonNull
  public final ImageView udiIcon;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView versionNumberTv;

  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view9;

  @NonNull
  public final View viewIndicationsUse;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningTv;

  /**
   * Private, so only bind can create a holder, and only after every lookup succeeded. The
   * parameter order must match the positional call in bind.
   */
  private ProductInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView IndicationUseContent, @NonNull TextView IndicationUseTitle,
      @NonNull TextView IntendedUseContent, @NonNull TextView IntendedUseTitle,
      @NonNull TextView buildVersion, @NonNull TextView cautionDetailsTv,
      @NonNull ImageView cautionIcon, @NonNull ImageView ceCertifiedIcon,
      @NonNull TextView compilationDate, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull TextView manufactureAddress, @NonNull ImageView manufactureFilledIcon,
      @NonNull ImageView manufactureIcon, @NonNull ImageView mdCertifiedIcon,
      @NonNull ConstraintLayout navigationBar, @NonNull TextView pageTitle,
      @NonNull ImageView supportIcon, @NonNull TextView supportPageLinkTv,
      @NonNull TextView udiDetailsAndAppVersion, @NonNull ImageView udiIcon,
      @NonNull ImageButton upNavigation, @NonNull TextView versionNumberTv, @NonNull View view10,
      @NonNull View view11, @NonNull View view4, @NonNull View view5, @NonNull View view6,
      @NonNull View view9, @NonNull View viewIndicationsUse, @NonNull ImageView warningIcon,
      @NonNull TextView warningTv) {
    this.rootView = rootView;
    this.IndicationUseContent = IndicationUseContent;
    this.IndicationUseTitle = IndicationUseTitle;
    this.IntendedUseContent = IntendedUseContent;
    this.IntendedUseTitle = IntendedUseTitle;
    this.buildVersion = buildVersion;
    this.cautionDetailsTv = cautionDetailsTv;
    this.cautionIcon = cautionIcon;
    this.ceCertifiedIcon = ceCertifiedIcon;
    this.compilationDate = compilationDate;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.manufactureAddress = manufactureAddress;
    this.manufactureFilledIcon = manufactureFilledIcon;
    this.manufactureIcon = manufactureIcon;
    this.mdCertifiedIcon = mdCertifiedIcon;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.supportIcon = supportIcon;
    this.supportPageLinkTv = supportPageLinkTv;
    this.udiDetailsAndAppVersion = udiDetailsAndAppVersion;
    this.udiIcon = udiIcon;
    this.upNavigation = upNavigation;
    this.versionNumberTv = versionNumberTv;
    this.view10 = view10;
    this.view11 = view11;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view9 = view9;
    this.viewIndicationsUse = viewIndicationsUse;
    this.warningIcon = warningIcon;
    this.warningTv = warningTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Works on a tree inflated elsewhere. No inflate method is declared here, so callers must
   * inflate the layout themselves and pass its root.
   */
  @NonNull
  public static ProductInfoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    // id is declared before the labeled block so it still holds the ID of the failed lookup when a
    // break jumps past the return to the error below.
    missingId: {
      id = R.id.IndicationUseContent;
      // findChildViewById takes its return type from the assignment. A view whose class does not
      // fit TextView fails here with ClassCastException rather than returning null.
      TextView IndicationUseContent = ViewBindings.findChildViewById(rootView, id);
      if (IndicationUseContent == null) {
        break missingId;
      }

      id = R.id.IndicationUseTitle;
      TextView IndicationUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (IndicationUseTitle == null) {
        break missingId;
      }

      id = R.id.IntendedUseContent;
      TextView IntendedUseContent = ViewBindings.findChildViewById(rootView, id);
      if (IntendedUseContent == null) {
        break missingId;
      }

      id = R.id.IntendedUseTitle;
      TextView IntendedUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (IntendedUseTitle == null) {
        break missingId;
      }

      id = R.id.buildVersion;
      TextView buildVersion = ViewBindings.findChildViewById(rootView, id);
      if (buildVersion == null) {
        break missingId;
      }

      id = R.id.cautionDetailsTv;
      TextView cautionDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (cautionDetailsTv == null) {
        break missingId;
      }

      id = R.id.cautionIcon;
      ImageView cautionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cautionIcon == null) {
        break missingId;
      }

      id = R.id.ceCertifiedIcon;
      ImageView ceCertifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ceCertifiedIcon == null) {
        break missingId;
      }

      id = R.id.compilationDate;
      TextView compilationDate = ViewBindings.findChildViewById(rootView, id);
      if (compilationDate == null) {
        break missingId;
      }

      // Example: if the layout lacks guideline2 while all earlier lookups succeeded, id holds
      // R.id.guideline2 at the break. The lookups from guideline3 onward never run, and the
      // message names guideline2.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.manufactureAddress;
      TextView manufactureAddress = ViewBindings.findChildViewById(rootView, id);
      if (manufactureAddress == null) {
        break missingId;
      }

      id = R.id.manufactureFilledIcon;
      ImageView manufactureFilledIcon = ViewBindings.findChildViewById(rootView, id);
      if (manufactureFilledIcon == null) {
        break missingId;
      }

      id = R.id.manufactureIcon;
      ImageView manufactureIcon = ViewBindings.findChildViewById(rootView, id);
      if (manufactureIcon == null) {
        break missingId;
      }

      id = R.id.mdCertifiedIcon;
      ImageView mdCertifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mdCertifiedIcon == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.supportIcon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.supportPageLinkTv;
      TextView supportPageLinkTv = ViewBindings.findChildViewById(rootView, id);
      if (supportPageLinkTv == null) {
        break missingId;
      }

      id = R.id.udiDetailsAndAppVersion;
      TextView udiDetailsAndAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (udiDetailsAndAppVersion == null) {
        break missingId;
      }

      id = R.id.udiIcon;
      ImageView udiIcon = ViewBindings.findChildViewById(rootView, id);
      if (udiIcon == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.versionNumberTv;
      TextView versionNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (versionNumberTv == null) {
        break missingId;
      }

      // The numbered views are looked up in the order view10, view11, view4 and so on, not by
      // number. That order decides which one is reported when several are missing.
      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.viewIndicationsUse;
      View viewIndicationsUse = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicationsUse == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warningTv;
      TextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all 32 children were found. Arguments are
      // passed by position, so their order must follow the constructor's parameters exactly.
      return new ProductInfoBinding((NestedScrollView) rootView, IndicationUseContent,
          IndicationUseTitle, IntendedUseContent, IntendedUseTitle, buildVersion, cautionDetailsTv,
          cautionIcon, ceCertifiedIcon, compilationDate, guideline2, guideline3, manufactureAddress,
          manufactureFilledIcon, manufactureIcon, mdCertifiedIcon, navigationBar, pageTitle,
          supportIcon, supportPageLinkTv, udiDetailsAndAppVersion, udiIcon, upNavigation,
          versionNumberTv, view10, view11, view4, view5, view6, view9, viewIndicationsUse,
          warningIcon, warningTv);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the layout ID instead of a number. This runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this learn only the first missing view, since the search stopped there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
