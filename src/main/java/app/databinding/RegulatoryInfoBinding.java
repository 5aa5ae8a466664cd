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

/**
 * Holds one reference to each view of a layout whose root is a NestedScrollView. The constructor
 * is private, so the only way to get an instance is bind, which builds one only after every lookup
 * has succeeded; that is why every field can be marked non-null and read without checks.
 */
public final class RegulatoryInfoBinding implements ViewBinding {
  /**
   * The view that was passed to bind, after the cast to NestedScrollView. It is kept private and
   * exposed only through getRoot, so callers reach it through the ViewBinding interface.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  /**
   * Each public field is final and is assigned exactly once in the constructor. It holds the
   * descendant of the root that bind found under the resource ID of the same name.
   */
  @NonNull
  public final TextView buildVersion;

  /**
   * Typed as plain View rather than a subclass, so bind accepts any view class placed under this
   * ID. The same holds for every other field declared as View.
   */
  @NonNull
  public final View cautionAndWarningDivider;

  @NonNull
  public final TextView cautionDetailsTv;

  @NonNull
  public final ImageView cautionIcon;

  @NonNull
  public final ImageView ceCertifiedIcon;

  @NonNull
  public final View certificationIconsAndChRepDivider;

  @NonNull
  public final ImageView chRepAddressIcon;

  @NonNull
  public final TextView chRepAddressTv;

  @NonNull
  public final ImageView chRepUpperAddressIcon;

  @NonNull
  public final TextView compilationDate;

  @NonNull
  public final View ecRepAndMedEnvoyDivider;

  /**
   * Guidelines are views too, so bind must also find this one and the start guideline below, or it
   * fails like any other missing child.
   */
  @NonNull
  public final Guideline guidelineMedLabelingEnd;

  @NonNull
  public final Guideline guidelineMedLabelingStart;

  @NonNull
  public final TextView indicationUseContent;

  @NonNull
  public final TextView indicationUseTitle;

  @NonNull
  public final TextView infoPageTitle;

  @NonNull
  public final TextView intendedUseContent;

  @NonNull
  public final TextView intendedUseTitle;

  @NonNull
  public final TextView manufactureAddress;

  @NonNull
  public final View manufactureAndUkrpDivider;

  @NonNull
  public final View manufactureDateAndAddressDivider;

  @NonNull
  public final ImageView manufactureFilledIcon;

  @NonNull
  public final ImageView manufactureIcon;

  @NonNull
  public final ImageView mdCertifiedIcon;

  @NonNull
  public final View medEnvoyAndSupportLinkDivider;

  @NonNull
  public final TextView medEnvoyBvAddressTv;

  @NonNull
  public final ImageView medEnvoyBvIcon;

  @NonNull
  public final View medLabelingDivider;

  /**
   * Declared as a ConstraintLayout, so the view found under this ID must be one. If the layout
   * holds some other class there, the assignment in bind fails with a ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final TextView obelisAddressTv;

  @NonNull
  public final ImageView obelisIcon;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final View supportLinkAndCautionDivider;

  @NonNull
  public final TextView supportPageLinkTv;

  @NonNull
  public final View udiAndManufactureDivider;

  @NonNull
  public final TextView udiDetailsAndAppVersion;

  @NonNull
  public final ImageView udiIcon;

  @NonNull
  public final ImageView ukcaCertifiedIcon;

  @NonNull
  public final TextView ukraAddressTv;

  @NonNull
  public final View ukrpAndEcRepDivider;

  @NonNull
  public final ImageView ukrpIcon;

  /**
   * Must be an ImageButton for the same reason. A plain ImageView under this ID would pass the
   * lookup but fail the assignment.
   */
  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView versionNumberTv;

  @NonNull
  public final View warningAndCertificationIconsDivider;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningTv;

  /**
   * Takes the root first and then every child in the same order as the field declarations. It does
   * no null or type checks of its own and relies on bind having done the lookups.
   */
  private RegulatoryInfoBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull TextView buildVersion, @NonNull View cautionAndWarningDivider,
      @NonNull TextView cautionDetailsTv, @NonNull ImageView cautionIcon,
      @NonNull ImageView ceCertifiedIcon, @NonNull View certificationIconsAndChRepDivider,
      @NonNull ImageView chRepAddressIcon, @NonNull TextView chRepAddressTv,
      @NonNull ImageView chRepUpperAddressIcon, @NonNull TextView compilationDate,
      @NonNull View ecRepAndMedEnvoyDivider, @NonNull Guideline guidelineMedLabelingEnd,
      @NonNull Guideline guidelineMedLabelingStart, @NonNull TextView indicationUseContent,
      @NonNull TextView indicationUseTitle, @NonNull TextView infoPageTitle,
      @NonNull TextView intendedUseContent, @NonNull TextView intendedUseTitle,
      @NonNull TextView manufactureAddress, @NonNull View manufactureAndUkrpDivider,
      @NonNull View manufactureDateAndAddressDivider, @NonNull ImageView manufactureFilledIcon,
      @NonNull ImageView manufactureIcon, @NonNull ImageView mdCertifiedIcon,
      @NonNull View medEnvoyAndSupportLinkDivider, @NonNull TextView medEnvoyBvAddressTv,
      @NonNull ImageView medEnvoyBvIcon, @NonNull View medLabelingDivider,
      @NonNull ConstraintLayout navigationBar, @NonNull TextView obelisAddressTv,
      @NonNull ImageView obelisIcon, @NonNull TextView pageTitle, @NonNull ImageView supportIcon,
      @NonNull View supportLinkAndCautionDivider, @NonNull TextView supportPageLinkTv,
      @NonNull View udiAndManufactureDivider, @NonNull TextView udiDetailsAndAppVersion,
      @NonNull ImageView udiIcon, @NonNull ImageView ukcaCertifiedIcon,
      @NonNull TextView ukraAddressTv, @NonNull View ukrpAndEcRepDivider,
      @NonNull ImageView ukrpIcon, @NonNull ImageButton upNavigation,
      @NonNull TextView versionNumberTv, @NonNull View warningAndCertificationIconsDivider,
      @NonNull ImageView warningIcon, @NonNull TextView warningTv) {
    // Plain one-to-one copies. Keeping them in declaration order makes it easy to check that no
    // parameter was paired with a same-typed field of another name.
    this.rootScrollView = rootScrollView;
    this.buildVersion = buildVersion;
    this.cautionAndWarningDivider = cautionAndWarningDivider;
    this.cautionDetailsTv = cautionDetailsTv;
    this.cautionIcon = cautionIcon;
    this.ceCertifiedIcon = ceCertifiedIcon;
    this.certificationIconsAndChRepDivider = certificationIconsAndChRepDivider;
    this.chRepAddressIcon = chRepAddressIcon;
    this.chRepAddressTv = chRepAddressTv;
    this.chRepUpperAddressIcon = chRepUpperAddressIcon;
    this.compilationDate = compilationDate;
    this.ecRepAndMedEnvoyDivider = ecRepAndMedEnvoyDivider;
    this.guidelineMedLabelingEnd = guidelineMedLabelingEnd;
    this.guidelineMedLabelingStart = guidelineMedLabelingStart;
    this.indicationUseContent = indicationUseContent;
    this.indicationUseTitle = indicationUseTitle;
    this.infoPageTitle = infoPageTitle;
    this.intendedUseContent = intendedUseContent;
    this.intendedUseTitle = intendedUseTitle;
    this.manufactureAddress = manufactureAddress;
    this.manufactureAndUkrpDivider = manufactureAndUkrpDivider;
    this.manufactureDateAndAddressDivider = manufactureDateAndAddressDivider;
    this.manufactureFilledIcon = manufactureFilledIcon;
    this.manufactureIcon = manufactureIcon;
    this.mdCertifiedIcon = mdCertifiedIcon;
    this.medEnvoyAndSupportLinkDivider = medEnvoyAndSupportLinkDivider;
    this.medEnvoyBvAddressTv = medEnvoyBvAddressTv;
    this.medEnvoyBvIcon = medEnvoyBvIcon;
    this.medLabelingDivider = medLabelingDivider;
    this.navigationBar = navigationBar;
    this.obelisAddressTv = obelisAddressTv;
    this.obelisIcon = obelisIcon;
    this.pageTitle = pageTitle;
    this.supportIcon = supportIcon;
    this.supportLinkAndCautionDivider = supportLinkAndCautionDivider;
    this.supportPageLinkTv = supportPageLinkTv;
    this.udiAndManufactureDivider = udiAndManufactureDivider;
    this.udiDetailsAndAppVersion = udiDetailsAndAppVersion;
    this.udiIcon = udiIcon;
    this.ukcaCertifiedIcon = ukcaCertifiedIcon;
    this.ukraAddressTv = ukraAddressTv;
    this.ukrpAndEcRepDivider = ukrpAndEcRepDivider;
    this.ukrpIcon = ukrpIcon;
    this.upNavigation = upNavigation;
    this.versionNumberTv = versionNumberTv;
    this.warningAndCertificationIconsDivider = warningAndCertificationIconsDivider;
    this.warningIcon = warningIcon;
    this.warningTv = warningTv;
  }

  /**
   * Satisfies ViewBinding by returning the root held since construction. The result is the same
   * object that was passed to bind, so a caller can use it wherever the whole tree is wanted, such
   * as a content view.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * rootView has to be the top of the layout tree and an actual NestedScrollView. A non-null
   * lookup result proves only that some descendant carries the ID, so the cast on the return line
   * is what enforces the root type. On success each field refers to a live view in rootView's
   * tree, not a copy. On the first absent child it throws a NullPointerException whose message
   * names that child's resource.
   */
  @NonNull
  public static RegulatoryInfoBinding bind(@NonNull View rootView) {
    // Looks up every child view in turn; the first one missing ends the search and is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path
    // below. At that point id still holds the resource that was not found, with no flag or extra
    // variable needed. If, for example, only cautionIcon is absent, the lookups for buildVersion,
    // cautionAndWarningDivider and cautionDetailsTv succeed, id becomes the cautionIcon ID, the
    // break runs, and the message reports that name.
    missingId: {
      // id is set before each lookup, never after, so that on a break it holds exactly the ID that
      // failed. Moving an assignment below its lookup would make the error name the previous view.
      id = R.id.buildVersion;
      // ViewBindings.findChildViewById is generic in its return type, so the cast to TextView
      // happens at this assignment. A view of the wrong class with this ID throws
      // ClassCastException here rather than reaching the missing-view path.
      TextView buildVersion = ViewBindings.findChildViewById(rootView, id);
      if (buildVersion == null) {
        break missingId;
      }

      // Lookups run in case-insensitive alphabetical order of field name. When several views are
      // missing, the one reported is the first in that order, not necessarily the first in the
      // layout.
      id = R.id.cautionAndWarningDivider;
      View cautionAndWarningDivider = ViewBindings.findChildViewById(rootView, id);
      if (cautionAndWarningDivider == null) {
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

      id = R.id.certificationIconsAndChRepDivider;
      View certificationIconsAndChRepDivider = ViewBindings.findChildViewById(rootView, id);
      if (certificationIconsAndChRepDivider == null) {
        break missingId;
      }

      id = R.id.chRepAddressIcon;
      ImageView chRepAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (chRepAddressIcon == null) {
        break missingId;
      }

      id = R.id.chRepAddressTv;
      TextView chRepAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (chRepAddressTv == null) {
        break missingId;
      }

      id = R.id.chRepUpperAddressIcon;
      ImageView chRepUpperAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (chRepUpperAddressIcon == null) {
        break missingId;
      }

      id = R.id.compilationDate;
      TextView compilationDate = ViewBindings.findChildViewById(rootView, id);
      if (compilationDate == null) {
        break missingId;
      }

      id = R.id.ecRepAndMedEnvoyDivider;
      View ecRepAndMedEnvoyDivider = ViewBindings.findChildViewById(rootView, id);
      if (ecRepAndMedEnvoyDivider == null) {
        break missingId;
      }

      // Both guidelines are looked up by ID like any other child. The start guideline sorts after
      // the end one, so a layout missing both reports only the end guideline.
      id = R.id.guidelineMedLabelingEnd;
      Guideline guidelineMedLabelingEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMedLabelingEnd == null) {
        break missingId;
      }

      id = R.id.guidelineMedLabelingStart;
      Guideline guidelineMedLabelingStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMedLabelingStart == null) {
        break missingId;
      }

      id = R.id.indicationUseContent;
      TextView indicationUseContent = ViewBindings.findChildViewById(rootView, id);
      if (indicationUseContent == null) {
        break missingId;
      }

      id = R.id.indicationUseTitle;
      TextView indicationUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (indicationUseTitle == null) {
        break missingId;
      }

      id = R.id.infoPageTitle;
      TextView infoPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoPageTitle == null) {
        break missingId;
      }

      id = R.id.intendedUseContent;
      TextView intendedUseContent = ViewBindings.findChildViewById(rootView, id);
      if (intendedUseContent == null) {
        break missingId;
      }

      id = R.id.intendedUseTitle;
      TextView intendedUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (intendedUseTitle == null) {
        break missingId;
      }

      id = R.id.manufactureAddress;
      TextView manufactureAddress = ViewBindings.findChildViewById(rootView, id);
      if (manufactureAddress == null) {
        break missingId;
      }

      id = R.id.manufactureAndUkrpDivider;
      View manufactureAndUkrpDivider = ViewBindings.findChildViewById(rootView, id);
      if (manufactureAndUkrpDivider == null) {
        break missingId;
      }

      id = R.id.manufactureDateAndAddressDivider;
      View manufactureDateAndAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (manufactureDateAndAddressDivider == null) {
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

      id = R.id.medEnvoyAndSupportLinkDivider;
      View medEnvoyAndSupportLinkDivider = ViewBindings.findChildViewById(rootView, id);
      if (medEnvoyAndSupportLinkDivider == null) {
        break missingId;
      }

      id = R.id.medEnvoyBvAddressTv;
      TextView medEnvoyBvAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (medEnvoyBvAddressTv == null) {
        break missingId;
      }

      id = R.id.medEnvoyBvIcon;
      ImageView medEnvoyBvIcon = ViewBindings.findChildViewById(rootView, id);
      if (medEnvoyBvIcon == null) {
        break missingId;
      }

      id = R.id.medLabelingDivider;
      View medLabelingDivider = ViewBindings.findChildViewById(rootView, id);
      if (medLabelingDivider == null) {
        break missingId;
      }

      // The navigation bar and the up button further down are looked up separately from the root.
      // Each can therefore be anywhere in rootView's tree; neither lookup depends on the other.
      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.obelisAddressTv;
      TextView obelisAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (obelisAddressTv == null) {
        break missingId;
      }

      id = R.id.obelisIcon;
      ImageView obelisIcon = ViewBindings.findChildViewById(rootView, id);
      if (obelisIcon == null) {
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

      id = R.id.supportLinkAndCautionDivider;
      View supportLinkAndCautionDivider = ViewBindings.findChildViewById(rootView, id);
      if (supportLinkAndCautionDivider == null) {
        break missingId;
      }

      id = R.id.supportPageLinkTv;
      TextView supportPageLinkTv = ViewBindings.findChildViewById(rootView, id);
      if (supportPageLinkTv == null) {
        break missingId;
      }

      id = R.id.udiAndManufactureDivider;
      View udiAndManufactureDivider = ViewBindings.findChildViewById(rootView, id);
      if (udiAndManufactureDivider == null) {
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

      id = R.id.ukcaCertifiedIcon;
      ImageView ukcaCertifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ukcaCertifiedIcon == null) {
        break missingId;
      }

      id = R.id.ukraAddressTv;
      TextView ukraAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (ukraAddressTv == null) {
        break missingId;
      }

      id = R.id.ukrpAndEcRepDivider;
      View ukrpAndEcRepDivider = ViewBindings.findChildViewById(rootView, id);
      if (ukrpAndEcRepDivider == null) {
        break missingId;
      }

      id = R.id.ukrpIcon;
      ImageView ukrpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ukrpIcon == null) {
        break missingId;
      }

      // If this ID names a view that is not an ImageButton, the failure is a ClassCastException at
      // this line even though the view exists.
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

      id = R.id.warningAndCertificationIconsDivider;
      View warningAndCertificationIconsDivider = ViewBindings.findChildViewById(rootView, id);
      if (warningAndCertificationIconsDivider == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all of the lookups above returned
      // non-null and matched their declared types.
      id = R.id.warningTv;
      TextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Many of them share the types
      // View, TextView or ImageView, so swapping two of the same type still compiles but binds
      // each field to the wrong view. The cast of rootView is the only check that the root really
      // is a NestedScrollView; any other class throws ClassCastException here, after all the child
      // lookups have already succeeded.
      return new RegulatoryInfoBinding((NestedScrollView) rootView, buildVersion,
          cautionAndWarningDivider, cautionDetailsTv, cautionIcon, ceCertifiedIcon,
          certificationIconsAndChRepDivider, chRepAddressIcon, chRepAddressTv, chRepUpperAddressIcon,
          compilationDate, ecRepAndMedEnvoyDivider, guidelineMedLabelingEnd, guidelineMedLabelingStart,
          indicationUseContent, indicationUseTitle, infoPageTitle, intendedUseContent,
          intendedUseTitle, manufactureAddress, manufactureAndUkrpDivider,
          manufactureDateAndAddressDivider, manufactureFilledIcon, manufactureIcon, mdCertifiedIcon,
          medEnvoyAndSupportLinkDivider, medEnvoyBvAddressTv, medEnvoyBvIcon, medLabelingDivider,
          navigationBar, obelisAddressTv, obelisIcon, pageTitle, supportIcon,
          supportLinkAndCautionDivider, supportPageLinkTv, udiAndManufactureDivider,
          udiDetailsAndAppVersion, udiIcon, ukcaCertifiedIcon, ukraAddressTv, ukrpAndEcRepDivider,
          ukrpIcon, upNavigation, versionNumberTv, warningAndCertificationIconsDivider, warningIcon,
          warningTv);
    }
    // Reached only through a break, so id holds a resource from R that was not found under
    // rootView. getResourceName turns it into the full package:type/entry form, such as the
    // package name followed by :id/warningTv, which names the failing view even in a release
    // build.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException rather than a checked exception, so bind
    // declares no throws clause. A caller that wants to survive a missing view must catch this
    // type explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
