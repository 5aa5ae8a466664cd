/*
 * Holds typed references to the views of a screen whose root is a RelativeLayout, found once by
 * bind so callers avoid repeated lookups. bind walks a fixed list of IDs in order and stops at the
 * first ID with no matching view, throwing a NullPointerException that names it. Only when every
 * lookup succeeds is the private constructor called with all results. The view at R.id.nextBar is
 * not stored as a view; it is handed to NextButtonBinding.bind and kept as that nested binding.
 * getRoot returns the same root that was passed to bind, cast to RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

/**
 * The constructor is private, so instances come only from bind, where each view lookup was
 * null-checked before construction.
 */
public final class SockV3EducationBinding2 implements ViewBinding {
  /**
   * The view passed to bind, narrowed to RelativeLayout; it is not looked up by ID and is returned
   * unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.choose_size_grid_layout. The field is spelled choos, so code that refers to
   * it must use that spelling.
   */
  @NonNull
  public final LinearLayout choosSizeGridLayout;

  /**
   * Filled from R.id.choose_size_grid_left, and the next field from R.id.choose_size_grid_right,
   * even though the field names say Sizes rather than grid.
   */
  @NonNull
  public final LinearLayout chooseSizeSizesLeft;

  @NonNull
  public final LinearLayout chooseSizeSizesRight;

  /**
   * Typed as plain View, so any view class at R.id.choose_size_grid_vertical_divider satisfies
   * bind, and callers get only View methods without a cast.
   */
  @NonNull
  public final View chooseSizeVerticalDivider;

  /**
   * The five endSection fields map one to one onto R.id.end_section_1 through R.id.end_section_5.
   * Each is a plain View and each is checked separately, so removing any one of them from the
   * layout makes bind throw.
   */
  @NonNull
  public final View endSection1;

  @NonNull
  public final View endSection2;

  @NonNull
  public final View endSection3;

  @NonNull
  public final View endSection4;

  @NonNull
  public final View endSection5;

  /**
   * Filled from R.id.horizontalDivider_left, and the right field from
   * R.id.horizontalDivider_right; these IDs mix camel case with an underscore.
   */
  @NonNull
  public final View horizontalDividerLeft;

  @NonNull
  public final View horizontalDividerRight;

  /**
   * Filled from R.id.ic_sock_placement_check_base; this icon and the insert-sensor icon below must
   * be AppCompatImageView or subclasses of it.
   */
  @NonNull
  public final AppCompatImageView icSockPlacementCheckBase;

  @NonNull
  public final AppCompatImageView icSockPlacementInsertSensor;

  /**
   * Typed as NotchLinearLayout, so the layout must declare that class or a subclass at
   * R.id.navigationBar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NotchLinearLayout navigationBar;

  /**
   * Holds the binding object returned by NextButtonBinding.bind for the view found at
   * R.id.nextBar, not that view itself.
   */
  @NonNull
  public final NextButtonBinding nextBar;

  /**
   * Only a plain ImageView is required here, while the header image below must be an
   * AppCompatImageView.
   */
  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final AppCompatImageView pageHeaderImage;

  /**
   * Must be a ConstraintLayout at R.id.page_marker; its text child is bound separately from
   * R.id.page_marker_text.
   */
  @NonNull
  public final ConstraintLayout pageMarker;

  @NonNull
  public final TextView pageMarkerText;

  /**
   * Filled from R.id.pageTitle in camel case, while pageTitle1 below comes from R.id.page_title.
   * They are separate IDs, so swapping the fields changes which TextView a caller updates.
   */
  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageTitle1;

  /**
   * Filled from R.id.skipV3EducationPage and typed as TextView, so any click handling has to be
   * attached to a TextView.
   */
  @NonNull
  public final TextView skipV3EducationPage;

  /**
   * These three images come from IDs numbered 1 to 3 (sock_v3_education_1_align_to_notch,
   * _2_toe_strap, _3_ankle_strap), and the numbers appear in both the IDs and the field names.
   */
  @NonNull
  public final AppCompatImageView sockV3Education1AlignToNotch;

  @NonNull
  public final AppCompatImageView sockV3Education2ToeStrap;

  @NonNull
  public final AppCompatImageView sockV3Education3AnkleStrap;

  /**
   * This field and the List and Message fields below are three separate TextViews, each with its
   * own ID and its own null check in bind.
   */
  @NonNull
  public final TextView sockV3EducationAvoidMistakes;

  @NonNull
  public final TextView sockV3EducationAvoidMistakesList;

  @NonNull
  public final TextView sockV3EducationAvoidMistakesMessage;

  /**
   * The check-base heading and its message come from two IDs, sock_v3_education_check_base and
   * sock_v3_education_check_base_message.
   */
  @NonNull
  public final TextView sockV3EducationCheckBase;

  @NonNull
  public final TextView sockV3EducationCheckBaseMessage;

  @NonNull
  public final TextView sockV3EducationChooseSize;

  @NonNull
  public final TextView sockV3EducationChooseSizeMessage;

  /**
   * Filled from R.id.sock_v3_education_choose_switch_left_right, which keeps the choose prefix
   * without size.
   */
  @NonNull
  public final TextView sockV3EducationChooseSwitchLeftRight;

  @NonNull
  public final TextView sockV3EducationInsertSensor;

  @NonNull
  public final TextView sockV3EducationInsertSensorMessage;

  /**
   * The only ScrollView here, filled from R.id.sockV3EducationPlacementScrollView, one of the few
   * camel-case IDs in this binding.
   */
  @NonNull
  public final ScrollView sockV3EducationPlacementScrollView;

  /**
   * This field and the three position fields below map to IDs sharing the
   * sock_v3_education_position prefix.
   */
  @NonNull
  public final TextView sockV3EducationPositionPlaceNotch;

  @NonNull
  public final TextView sockV3EducationPositionSock;

  @NonNull
  public final TextView sockV3EducationPositionSockSecureVelcro;

  @NonNull
  public final TextView sockV3EducationPositionSockWrapStrap;

  /**
   * Filled from R.id.sock_v3_education_searching_green and typed as AppCompatImageView, unlike the
   * surrounding TextViews.
   */
  @NonNull
  public final AppCompatImageView sockV3EducationSearchingGreen;

  @NonNull
  public final TextView sockV3EducationSize3SoldSeparately;

  @NonNull
  public final TextView sockV3EducationTakeSockOffBase;

  @NonNull
  public final TextView sockV3EducationTakeSockOffBaseMessage;

  /**
   * Filled from R.id.upNavigation; it must be an ImageButton, so swapping it for another view
   * class breaks bind.
   */
  @NonNull
  public final ImageButton upNavigation;

  /**
   * Only stores its arguments; all lookups and checks happen in bind first. The parameter order
   * must match the new expression at the end of bind, because many neighbouring parameters share a
   * type and would be swapped silently.
   */
  private SockV3EducationBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout choosSizeGridLayout, @NonNull LinearLayout chooseSizeSizesLeft,
      @NonNull LinearLayout chooseSizeSizesRight, @NonNull View chooseSizeVerticalDivider,
      @NonNull View endSection1, @NonNull View endSection2, @NonNull View endSection3,
      @NonNull View endSection4, @NonNull View endSection5, @NonNull View horizontalDividerLeft,
      @NonNull View horizontalDividerRight, @NonNull AppCompatImageView icSockPlacementCheckBase,
      @NonNull AppCompatImageView icSockPlacementInsertSensor,
      @NonNull NotchLinearLayout navigationBar, @NonNull NextButtonBinding nextBar,
      @NonNull ImageView pageHeaderGradient, @NonNull AppCompatImageView pageHeaderImage,
      @NonNull ConstraintLayout pageMarker, @NonNull TextView pageMarkerText,
      @NonNull TextView pageTitle, @NonNull TextView pageTitle1,
      @NonNull TextView skipV3EducationPage,
      @NonNull AppCompatImageView sockV3Education1AlignToNotch,
      @NonNull AppCompatImageView sockV3Education2ToeStrap,
      @NonNull AppCompatImageView sockV3Education3AnkleStrap,
      @NonNull TextView sockV3EducationAvoidMistakes,
      @NonNull TextView sockV3EducationAvoidMistakesList,
      @NonNull TextView sockV3EducationAvoidMistakesMessage,
      @NonNull TextView sockV3EducationCheckBase,
      @NonNull TextView sockV3EducationCheckBaseMessage,
      @NonNull TextView sockV3EducationChooseSize,
      @NonNull TextView sockV3EducationChooseSizeMessage,
      @NonNull TextView sockV3EducationChooseSwitchLeftRight,
      @NonNull TextView sockV3EducationInsertSensor,
      @NonNull TextView sockV3EducationInsertSensorMessage,
      @NonNull ScrollView sockV3EducationPlacementScrollView,
      @NonNull TextView sockV3EducationPositionPlaceNotch,
      @NonNull TextView sockV3EducationPositionSock,
      @NonNull TextView sockV3EducationPositionSockSecureVelcro,
      @NonNull TextView sockV3EducationPositionSockWrapStrap,
      @NonNull AppCompatImageView sockV3EducationSearchingGreen,
      @NonNull TextView sockV3EducationSize3SoldSeparately,
      @NonNull TextView sockV3EducationTakeSockOffBase,
      @NonNull TextView sockV3EducationTakeSockOffBaseMessage, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.choosSizeGridLayout = choosSizeGridLayout;
    this.chooseSizeSizesLeft = chooseSizeSizesLeft;
    this.chooseSizeSizesRight = chooseSizeSizesRight;
    this.chooseSizeVerticalDivider = chooseSizeVerticalDivider;
    this.endSection1 = endSection1;
    this.endSection2 = endSection2;
    this.endSection3 = endSection3;
    this.endSection4 = endSection4;
    this.endSection5 = endSection5;
    this.horizontalDividerLeft = horizontalDividerLeft;
    this.horizontalDividerRight = horizontalDividerRight;
    this.icSockPlacementCheckBase = icSockPlacementCheckBase;
    this.icSockPlacementInsertSensor = icSockPlacementInsertSensor;
    this.navigationBar = navigationBar;
    this.nextBar = nextBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageMarker = pageMarker;
    this.pageMarkerText = pageMarkerText;
    this.pageTitle = pageTitle;
    this.pageTitle1 = pageTitle1;
    this.skipV3EducationPage = skipV3EducationPage;
    this.sockV3Education1AlignToNotch = sockV3Education1AlignToNotch;
    this.sockV3Education2ToeStrap = sockV3Education2ToeStrap;
    this.sockV3Education3AnkleStrap = sockV3Education3AnkleStrap;
    this.sockV3EducationAvoidMistakes = sockV3EducationAvoidMistakes;
    this.sockV3EducationAvoidMistakesList = sockV3EducationAvoidMistakesList;
    this.sockV3EducationAvoidMistakesMessage = sockV3EducationAvoidMistakesMessage;
    this.sockV3EducationCheckBase = sockV3EducationCheckBase;
    this.sockV3EducationCheckBaseMessage = sockV3EducationCheckBaseMessage;
    this.sockV3EducationChooseSize = sockV3EducationChooseSize;
    this.sockV3EducationChooseSizeMessage = sockV3EducationChooseSizeMessage;
    this.sockV3EducationChooseSwitchLeftRight = sockV3EducationChooseSwitchLeftRight;
    this.sockV3EducationInsertSensor = sockV3EducationInsertSensor;
    this.sockV3EducationInsertSensorMessage = sockV3EducationInsertSensorMessage;
    this.sockV3EducationPlacementScrollView = sockV3EducationPlacementScrollView;
    this.sockV3EducationPositionPlaceNotch = sockV3EducationPositionPlaceNotch;
    this.sockV3EducationPositionSock = sockV3EducationPositionSock;
    this.sockV3EducationPositionSockSecureVelcro = sockV3EducationPositionSockSecureVelcro;
    this.sockV3EducationPositionSockWrapStrap = sockV3EducationPositionSockWrapStrap;
    this.sockV3EducationSearchingGreen = sockV3EducationSearchingGreen;
    this.sockV3EducationSize3SoldSeparately = sockV3EducationSize3SoldSeparately;
    this.sockV3EducationTakeSockOffBase = sockV3EducationTakeSockOffBase;
    this.sockV3EducationTakeSockOffBaseMessage = sockV3EducationTakeSockOffBaseMessage;
    this.upNavigation = upNavigation;
  }

  /**
   * Returns the stored root with no further lookup; the return type is RelativeLayout because bind
   * casts the root to it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child of rootView in the fixed order below through
   * ViewBindings.findChildViewById. The first null result breaks out of the labeled block while id
   * still holds that ID, and reaching the return means every lookup succeeded.
   */
  @NonNull
  public static SockV3EducationBinding2 bind(@NonNull View rootView) {
    // Declared outside the block so the throw can read it. For example, if only R.id.end_section_3
    // is missing, the lookups before it succeed and the message names end_section_3.
    int id;
    missingId: {
      id = R.id.choose_size_grid_layout;
      // The lookup is generic, so this variable's type sets the expected class. A view of another
      // class at this ID throws ClassCastException rather than the missing-ID error.
      LinearLayout choosSizeGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (choosSizeGridLayout == null) {
        break missingId;
      }

      id = R.id.choose_size_grid_left;
      LinearLayout chooseSizeSizesLeft = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeSizesLeft == null) {
        break missingId;
      }

      id = R.id.choose_size_grid_right;
      LinearLayout chooseSizeSizesRight = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeSizesRight == null) {
        break missingId;
      }

      id = R.id.choose_size_grid_vertical_divider;
      // Assigned to View, so this lookup and the end_section ones accept any view class and fail
      // only when the ID is absent.
      View chooseSizeVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (chooseSizeVerticalDivider == null) {
        break missingId;
      }

      id = R.id.end_section_1;
      View endSection1 = ViewBindings.findChildViewById(rootView, id);
      if (endSection1 == null) {
        break missingId;
      }

      id = R.id.end_section_2;
      View endSection2 = ViewBindings.findChildViewById(rootView, id);
      if (endSection2 == null) {
        break missingId;
      }

      id = R.id.end_section_3;
      View endSection3 = ViewBindings.findChildViewById(rootView, id);
      if (endSection3 == null) {
        break missingId;
      }

      id = R.id.end_section_4;
      View endSection4 = ViewBindings.findChildViewById(rootView, id);
      if (endSection4 == null) {
        break missingId;
      }

      id = R.id.end_section_5;
      View endSection5 = ViewBindings.findChildViewById(rootView, id);
      if (endSection5 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider_left;
      View horizontalDividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerLeft == null) {
        break missingId;
      }

      id = R.id.horizontalDivider_right;
      View horizontalDividerRight = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerRight == null) {
        break missingId;
      }

      id = R.id.ic_sock_placement_check_base;
      AppCompatImageView icSockPlacementCheckBase = ViewBindings.findChildViewById(rootView, id);
      if (icSockPlacementCheckBase == null) {
        break missingId;
      }

      id = R.id.ic_sock_placement_insert_sensor;
      AppCompatImageView icSockPlacementInsertSensor = ViewBindings.findChildViewById(rootView, id);
      if (icSockPlacementInsertSensor == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // The lookup is assigned to the custom NotchLinearLayout type, so the class check applies at
      // this line.
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nextBar;
      // Looked up as a plain View because it is not stored directly; it is used only after the
      // null check.
      View nextBar = ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }
      // Runs before the lookups that follow, so an exception from NextButtonBinding.bind
      // propagates before later missing IDs are checked.
      NextButtonBinding binding_nextBar = NextButtonBinding.bind(nextBar);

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

      id = R.id.page_marker;
      ConstraintLayout pageMarker = ViewBindings.findChildViewById(rootView, id);
      if (pageMarker == null) {
        break missingId;
      }

      id = R.id.page_marker_text;
      TextView pageMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (pageMarkerText == null) {
        break missingId;
      }

      // Camel-case pageTitle goes into the pageTitle field; the next lookup puts page_title into
      // pageTitle1.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle1 == null) {
        break missingId;
      }

      // A missing skip view stops binding just like any other missing view, even though it is
      // checked this late in the order.
      id = R.id.skipV3EducationPage;
      TextView skipV3EducationPage = ViewBindings.findChildViewById(rootView, id);
      if (skipV3EducationPage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_1_align_to_notch;
      AppCompatImageView sockV3Education1AlignToNotch = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Education1AlignToNotch == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_2_toe_strap;
      AppCompatImageView sockV3Education2ToeStrap = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Education2ToeStrap == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_3_ankle_strap;
      AppCompatImageView sockV3Education3AnkleStrap = ViewBindings.findChildViewById(rootView, id);
      if (sockV3Education3AnkleStrap == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_avoid_mistakes;
      TextView sockV3EducationAvoidMistakes = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationAvoidMistakes == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_avoid_mistakes_list;
      TextView sockV3EducationAvoidMistakesList = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationAvoidMistakesList == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_avoid_mistakes_message;
      TextView sockV3EducationAvoidMistakesMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationAvoidMistakesMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_check_base;
      TextView sockV3EducationCheckBase = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationCheckBase == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_check_base_message;
      TextView sockV3EducationCheckBaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationCheckBaseMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_choose_size;
      TextView sockV3EducationChooseSize = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationChooseSize == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_choose_size_message;
      TextView sockV3EducationChooseSizeMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationChooseSizeMessage == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_choose_switch_left_right;
      TextView sockV3EducationChooseSwitchLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationChooseSwitchLeftRight == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_insert_sensor;
      TextView sockV3EducationInsertSensor = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationInsertSensor == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_insert_sensor_message;
      TextView sockV3EducationInsertSensorMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationInsertSensorMessage == null) {
        break missingId;
      }

      // The scroll view's ID is camel case, unlike the surrounding sock_v3_education_ IDs.
      id = R.id.sockV3EducationPlacementScrollView;
      ScrollView sockV3EducationPlacementScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPlacementScrollView == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_place_notch;
      TextView sockV3EducationPositionPlaceNotch = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionPlaceNotch == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_sock;
      TextView sockV3EducationPositionSock = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionSock == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_sock_secure_velcro;
      TextView sockV3EducationPositionSockSecureVelcro = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionSockSecureVelcro == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_position_sock_wrap_strap;
      TextView sockV3EducationPositionSockWrapStrap = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationPositionSockWrapStrap == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_searching_green;
      AppCompatImageView sockV3EducationSearchingGreen = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSearchingGreen == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_size3_sold_separately;
      TextView sockV3EducationSize3SoldSeparately = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationSize3SoldSeparately == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_take_sock_off_base;
      TextView sockV3EducationTakeSockOffBase = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTakeSockOffBase == null) {
        break missingId;
      }

      id = R.id.sock_v3_education_take_sock_off_base_message;
      TextView sockV3EducationTakeSockOffBaseMessage = ViewBindings.findChildViewById(rootView, id);
      if (sockV3EducationTakeSockOffBaseMessage == null) {
        break missingId;
      }

      // The last lookup; when it succeeds, control falls through to the constructor call instead
      // of the throw.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child was found, so a root of
      // another class passes all the lookups and then fails on this cast.
      return new SockV3EducationBinding2((RelativeLayout) rootView, choosSizeGridLayout,
          chooseSizeSizesLeft, chooseSizeSizesRight, chooseSizeVerticalDivider, endSection1,
          endSection2, endSection3, endSection4, endSection5, horizontalDividerLeft,
          horizontalDividerRight, icSockPlacementCheckBase, icSockPlacementInsertSensor,
          navigationBar, binding_nextBar, pageHeaderGradient, pageHeaderImage, pageMarker,
          pageMarkerText, pageTitle, pageTitle1, skipV3EducationPage, sockV3Education1AlignToNotch,
          sockV3Education2ToeStrap, sockV3Education3AnkleStrap, sockV3EducationAvoidMistakes,
          sockV3EducationAvoidMistakesList, sockV3EducationAvoidMistakesMessage,
          sockV3EducationCheckBase, sockV3EducationCheckBaseMessage, sockV3EducationChooseSize,
          sockV3EducationChooseSizeMessage, sockV3EducationChooseSwitchLeftRight,
          sockV3EducationInsertSensor, sockV3EducationInsertSensorMessage,
          sockV3EducationPlacementScrollView, sockV3EducationPositionPlaceNotch,
          sockV3EducationPositionSock, sockV3EducationPositionSockSecureVelcro,
          sockV3EducationPositionSockWrapStrap, sockV3EducationSearchingGreen,
          sockV3EducationSize3SoldSeparately, sockV3EducationTakeSockOffBase,
          sockV3EducationTakeSockOffBaseMessage, upNavigation);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive an instance with some views
    // left unbound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
