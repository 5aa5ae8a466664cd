/*
 * Holds typed references to the 47 child views of one layout whose root is a
 * NotchConstraintLayout, so callers can reach them without repeated ID lookups. There is no
 * inflate method, so the view tree must already exist and be passed to bind. bind looks up each
 * child by resource ID in the same order the fields are declared and hands all of them, with the
 * root, to the private constructor. If any lookup returns null, bind stops at that ID and throws a
 * NullPointerException naming it, so an instance is never built with a missing view.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.sleep.R;

public final class SockSizingBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. The child views are public final
   * fields that callers read directly.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the constructor. A view later swapped out of
   * the tree is not reflected here.
   */
  @NonNull
  public final ImageButton backNavigation;

  /**
   * Dividers such as this one are typed only as View. Any view class carrying the ID passes the
   * lookup, and callers get only View methods without a cast.
   */
  @NonNull
  public final View checkSockFitDivider;

  @NonNull
  public final TextView checkSockFitTitle;

  @NonNull
  public final TextView checkSockSummary;

  @NonNull
  public final TextView checkSockSummary2;

  @NonNull
  public final View chooseWhichFootDivider;

  @NonNull
  public final TextView chooseWhichFootSummary;

  @NonNull
  public final TextView chooseWhichFootTitle;

  /**
   * The AppCompatImageView fields require that exact class or a subclass at these IDs. A plain
   * ImageView with the same ID would fail the cast during bind.
   */
  @NonNull
  public final AppCompatImageView colorFootTooTight;

  @NonNull
  public final TextView colorTooTightText;

  @NonNull
  public final FrameLayout fullScreenMode;

  @NonNull
  public final AppCompatImageView leftFoot;

  @NonNull
  public final AppCompatImageView leftFootStrap;

  @NonNull
  public final TextView leftFootSummary;

  @NonNull
  public final AppCompatImageView leftFootTooSmall;

  @NonNull
  public final LinearLayout linksContainer;

  /**
   * NotchFrameLayout comes from the same project package as the root type. The binding only stores
   * it and calls nothing on it.
   */
  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final View oneLastThingDivider;

  @NonNull
  public final TextView oneLastThingSummary;

  @NonNull
  public final TextView oneLastThingTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final AppCompatImageView positionSockBig;

  @NonNull
  public final View positionTheSockDivider;

  @NonNull
  public final TextView positionTheSockSummary;

  @NonNull
  public final TextView positionTheSockSummary2;

  @NonNull
  public final TextView positionTheSockTitle;

  @NonNull
  public final AppCompatImageView rightFoot;

  @NonNull
  public final AppCompatImageView rightFootStrap;

  @NonNull
  public final TextView rightFootSummary;

  @NonNull
  public final AppCompatImageView rightFootTooBig;

  @NonNull
  public final TextView selectSizeSummary;

  @NonNull
  public final TextView selectSizeTitle;

  @NonNull
  public final AppCompatImageView smartSockLarge;

  @NonNull
  public final AppCompatImageView smartSockMedium;

  @NonNull
  public final TextView smartSockSizeOne;

  @NonNull
  public final TextView smartSockSizeThree;

  @NonNull
  public final TextView smartSockSizeTwo;

  @NonNull
  public final AppCompatImageView smartSockSmall;

  @NonNull
  public final TextView sockEightFifteenLbs;

  @NonNull
  public final TextView sockFifteenTwentyfiveLbs;

  @NonNull
  public final TextView sockSixEightLbs;

  /**
   * Only the reference is stored here. Whatever settings or content this WebView gets are up to
   * the code holding the binding.
   */
  @NonNull
  public final WebView sockSizeVideo;

  /**
   * This field has the same class as the root but is looked up among the root's descendants. It is
   * therefore a separate layout nested inside, not the object getRoot returns.
   */
  @NonNull
  public final NotchConstraintLayout sockSizesLayout;

  @NonNull
  public final View sockSizingDivider;

  @NonNull
  public final TextView sockSizingTitle;

  @NonNull
  public final TextView sockTooBigText;

  @NonNull
  public final TextView sockTooSmallText;

  /**
   * The 48 parameters follow the field declaration order, with the root first. Many are TextViews
   * or AppCompatImageViews, so swapping two arguments of the same type still compiles but would
   * wire views to the wrong fields.
   */
  private SockSizingBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backNavigation, @NonNull View checkSockFitDivider,
      @NonNull TextView checkSockFitTitle, @NonNull TextView checkSockSummary,
      @NonNull TextView checkSockSummary2, @NonNull View chooseWhichFootDivider,
      @NonNull TextView chooseWhichFootSummary, @NonNull TextView chooseWhichFootTitle,
      @NonNull AppCompatImageView colorFootTooTight, @NonNull TextView colorTooTightText,
      @NonNull FrameLayout fullScreenMode, @NonNull AppCompatImageView leftFoot,
      @NonNull AppCompatImageView leftFootStrap, @NonNull TextView leftFootSummary,
      @NonNull AppCompatImageView leftFootTooSmall, @NonNull LinearLayout linksContainer,
      @NonNull NotchFrameLayout navigationBar, @NonNull View oneLastThingDivider,
      @NonNull TextView oneLastThingSummary, @NonNull TextView oneLastThingTitle,
      @NonNull TextView pageTitle, @NonNull AppCompatImageView positionSockBig,
      @NonNull View positionTheSockDivider, @NonNull TextView positionTheSockSummary,
      @NonNull TextView positionTheSockSummary2, @NonNull TextView positionTheSockTitle,
      @NonNull AppCompatImageView rightFoot, @NonNull AppCompatImageView rightFootStrap,
      @NonNull TextView rightFootSummary, @NonNull AppCompatImageView rightFootTooBig,
      @NonNull TextView selectSizeSummary, @NonNull TextView selectSizeTitle,
      @NonNull AppCompatImageView smartSockLarge, @NonNull AppCompatImageView smartSockMedium,
      @NonNull TextView smartSockSizeOne, @NonNull TextView smartSockSizeThree,
      @NonNull TextView smartSockSizeTwo, @NonNull AppCompatImageView smartSockSmall,
      @NonNull TextView sockEightFifteenLbs, @NonNull TextView sockFifteenTwentyfiveLbs,
      @NonNull TextView sockSixEightLbs, @NonNull WebView sockSizeVideo,
      @NonNull NotchConstraintLayout sockSizesLayout, @NonNull View sockSizingDivider,
      @NonNull TextView sockSizingTitle, @NonNull TextView sockTooBigText,
      @NonNull TextView sockTooSmallText) {
    // Assignments are direct with no checks. The non-null guarantee rests entirely on bind having
    // rejected every null lookup first.
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.checkSockFitDivider = checkSockFitDivider;
    this.checkSockFitTitle = checkSockFitTitle;
    this.checkSockSummary = checkSockSummary;
    this.checkSockSummary2 = checkSockSummary2;
    this.chooseWhichFootDivider = chooseWhichFootDivider;
    this.chooseWhichFootSummary = chooseWhichFootSummary;
    this.chooseWhichFootTitle = chooseWhichFootTitle;
    this.colorFootTooTight = colorFootTooTight;
    this.colorTooTightText = colorTooTightText;
    this.fullScreenMode = fullScreenMode;
    this.leftFoot = leftFoot;
    this.leftFootStrap = leftFootStrap;
    this.leftFootSummary = leftFootSummary;
    this.leftFootTooSmall = leftFootTooSmall;
    this.linksContainer = linksContainer;
    this.navigationBar = navigationBar;
    this.oneLastThingDivider = oneLastThingDivider;
    this.oneLastThingSummary = oneLastThingSummary;
    this.oneLastThingTitle = oneLastThingTitle;
    this.pageTitle = pageTitle;
    this.positionSockBig = positionSockBig;
    this.positionTheSockDivider = positionTheSockDivider;
    this.positionTheSockSummary = positionTheSockSummary;
    this.positionTheSockSummary2 = positionTheSockSummary2;
    this.positionTheSockTitle = positionTheSockTitle;
    this.rightFoot = rightFoot;
    this.rightFootStrap = rightFootStrap;
    this.rightFootSummary = rightFootSummary;
    this.rightFootTooBig = rightFootTooBig;
    this.selectSizeSummary = selectSizeSummary;
    this.selectSizeTitle = selectSizeTitle;
    this.smartSockLarge = smartSockLarge;
    this.smartSockMedium = smartSockMedium;
    this.smartSockSizeOne = smartSockSizeOne;
    this.smartSockSizeThree = smartSockSizeThree;
    this.smartSockSizeTwo = smartSockSizeTwo;
    this.smartSockSmall = smartSockSmall;
    this.sockEightFifteenLbs = sockEightFifteenLbs;
    this.sockFifteenTwentyfiveLbs = sockFifteenTwentyfiveLbs;
    this.sockSixEightLbs = sockSixEightLbs;
    this.sockSizeVideo = sockSizeVideo;
    this.sockSizesLayout = sockSizesLayout;
    this.sockSizingDivider = sockSizingDivider;
    this.sockSizingTitle = sockSizingTitle;
    this.sockTooBigText = sockTooBigText;
    this.sockTooSmallText = sockTooSmallText;
  }

  /**
   * The return type narrows ViewBinding's View to NotchConstraintLayout, so callers can use the
   * root as that class without casting.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The argument must be the already-built root of this layout. Lookups search the views beneath
   * it, and the final cast requires it to be a NotchConstraintLayout.
   */
  @NonNull
  public static SockSizingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns 47 separate null checks into one exit. Any failed lookup breaks out
    // with id holding the ID just tried, skipping the return and reaching the throw.
    missingId: {
      id = R.id.backNavigation;
      // findChildViewById is generic, so the cast to ImageButton happens at this assignment. A
      // view with this ID but another class raises ClassCastException here rather than the
      // missing-view exception.
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      // Lookups run in field order, which decides which ID is reported when several are absent.
      // Example: if checkSockSummary2 and pageTitle are both missing, the break at
      // checkSockSummary2 comes first, and only that ID appears in the message.
      id = R.id.checkSockFitDivider;
      View checkSockFitDivider = ViewBindings.findChildViewById(rootView, id);
      if (checkSockFitDivider == null) {
        break missingId;
      }

      id = R.id.checkSockFitTitle;
      TextView checkSockFitTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkSockFitTitle == null) {
        break missingId;
      }

      id = R.id.checkSockSummary;
      TextView checkSockSummary = ViewBindings.findChildViewById(rootView, id);
      if (checkSockSummary == null) {
        break missingId;
      }

      id = R.id.checkSockSummary2;
      TextView checkSockSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (checkSockSummary2 == null) {
        break missingId;
      }

      id = R.id.chooseWhichFootDivider;
      View chooseWhichFootDivider = ViewBindings.findChildViewById(rootView, id);
      if (chooseWhichFootDivider == null) {
        break missingId;
      }

      id = R.id.chooseWhichFootSummary;
      TextView chooseWhichFootSummary = ViewBindings.findChildViewById(rootView, id);
      if (chooseWhichFootSummary == null) {
        break missingId;
      }

      id = R.id.chooseWhichFootTitle;
      TextView chooseWhichFootTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseWhichFootTitle == null) {
        break missingId;
      }

      id = R.id.colorFootTooTight;
      AppCompatImageView colorFootTooTight = ViewBindings.findChildViewById(rootView, id);
      if (colorFootTooTight == null) {
        break missingId;
      }

      id = R.id.colorTooTightText;
      TextView colorTooTightText = ViewBindings.findChildViewById(rootView, id);
      if (colorTooTightText == null) {
        break missingId;
      }

      // A FrameLayout subclass at this ID also satisfies the lookup, since the assignment only
      // needs the view to be assignable to FrameLayout.
      id = R.id.fullScreenMode;
      FrameLayout fullScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenMode == null) {
        break missingId;
      }

      id = R.id.leftFoot;
      AppCompatImageView leftFoot = ViewBindings.findChildViewById(rootView, id);
      if (leftFoot == null) {
        break missingId;
      }

      id = R.id.leftFootStrap;
      AppCompatImageView leftFootStrap = ViewBindings.findChildViewById(rootView, id);
      if (leftFootStrap == null) {
        break missingId;
      }

      id = R.id.leftFootSummary;
      TextView leftFootSummary = ViewBindings.findChildViewById(rootView, id);
      if (leftFootSummary == null) {
        break missingId;
      }

      id = R.id.leftFootTooSmall;
      AppCompatImageView leftFootTooSmall = ViewBindings.findChildViewById(rootView, id);
      if (leftFootTooSmall == null) {
        break missingId;
      }

      // Only the container itself is bound here. Any children it holds are not reachable through
      // this binding without further lookups.
      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.oneLastThingDivider;
      View oneLastThingDivider = ViewBindings.findChildViewById(rootView, id);
      if (oneLastThingDivider == null) {
        break missingId;
      }

      id = R.id.oneLastThingSummary;
      TextView oneLastThingSummary = ViewBindings.findChildViewById(rootView, id);
      if (oneLastThingSummary == null) {
        break missingId;
      }

      id = R.id.oneLastThingTitle;
      TextView oneLastThingTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneLastThingTitle == null) {
        break missingId;
      }

      // Requiring this view means the layout must contain this ID even if a caller never reads
      // pageTitle. Removing it from the layout breaks bind for every caller.
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.positionSockBig;
      AppCompatImageView positionSockBig = ViewBindings.findChildViewById(rootView, id);
      if (positionSockBig == null) {
        break missingId;
      }

      id = R.id.positionTheSockDivider;
      View positionTheSockDivider = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockDivider == null) {
        break missingId;
      }

      id = R.id.positionTheSockSummary;
      TextView positionTheSockSummary = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockSummary == null) {
        break missingId;
      }

      id = R.id.positionTheSockSummary2;
      TextView positionTheSockSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockSummary2 == null) {
        break missingId;
      }

      id = R.id.positionTheSockTitle;
      TextView positionTheSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (positionTheSockTitle == null) {
        break missingId;
      }

      id = R.id.rightFoot;
      AppCompatImageView rightFoot = ViewBindings.findChildViewById(rootView, id);
      if (rightFoot == null) {
        break missingId;
      }

      id = R.id.rightFootStrap;
      AppCompatImageView rightFootStrap = ViewBindings.findChildViewById(rootView, id);
      if (rightFootStrap == null) {
        break missingId;
      }

      id = R.id.rightFootSummary;
      TextView rightFootSummary = ViewBindings.findChildViewById(rootView, id);
      if (rightFootSummary == null) {
        break missingId;
      }

      id = R.id.rightFootTooBig;
      AppCompatImageView rightFootTooBig = ViewBindings.findChildViewById(rootView, id);
      if (rightFootTooBig == null) {
        break missingId;
      }

      id = R.id.selectSizeSummary;
      TextView selectSizeSummary = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeSummary == null) {
        break missingId;
      }

      id = R.id.selectSizeTitle;
      TextView selectSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeTitle == null) {
        break missingId;
      }

      // From here the resource IDs are snake_case, while the fields use camelCase. Renaming an ID
      // in the layout means renaming the matching R.id reference here, not the field.
      id = R.id.smart_sock_large;
      AppCompatImageView smartSockLarge = ViewBindings.findChildViewById(rootView, id);
      if (smartSockLarge == null) {
        break missingId;
      }

      id = R.id.smart_sock_medium;
      AppCompatImageView smartSockMedium = ViewBindings.findChildViewById(rootView, id);
      if (smartSockMedium == null) {
        break missingId;
      }

      id = R.id.smart_sock_size_one;
      TextView smartSockSizeOne = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSizeOne == null) {
        break missingId;
      }

      id = R.id.smart_sock_size_three;
      TextView smartSockSizeThree = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSizeThree == null) {
        break missingId;
      }

      id = R.id.smart_sock_size_two;
      TextView smartSockSizeTwo = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSizeTwo == null) {
        break missingId;
      }

      id = R.id.smart_sock_small;
      AppCompatImageView smartSockSmall = ViewBindings.findChildViewById(rootView, id);
      if (smartSockSmall == null) {
        break missingId;
      }

      // The three TextViews looked up from here are plain text holders. Their content is not set
      // or checked by bind.
      id = R.id.sock_eight_fifteen_lbs;
      TextView sockEightFifteenLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockEightFifteenLbs == null) {
        break missingId;
      }

      id = R.id.sock_fifteen_twentyfive_lbs;
      TextView sockFifteenTwentyfiveLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockFifteenTwentyfiveLbs == null) {
        break missingId;
      }

      id = R.id.sock_six_eight_lbs;
      TextView sockSixEightLbs = ViewBindings.findChildViewById(rootView, id);
      if (sockSixEightLbs == null) {
        break missingId;
      }

      // As a WebView, this view is usually among the costlier parts of the tree. bind only finds
      // it and does not change its state.
      id = R.id.sockSizeVideo;
      WebView sockSizeVideo = ViewBindings.findChildViewById(rootView, id);
      if (sockSizeVideo == null) {
        break missingId;
      }

      // If no nested view carries this ID, the lookup returns null even when the root itself has
      // that ID, because only the root's descendants are searched.
      id = R.id.sockSizesLayout;
      NotchConstraintLayout sockSizesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockSizesLayout == null) {
        break missingId;
      }

      id = R.id.sockSizingDivider;
      View sockSizingDivider = ViewBindings.findChildViewById(rootView, id);
      if (sockSizingDivider == null) {
        break missingId;
      }

      id = R.id.sockSizingTitle;
      TextView sockSizingTitle = ViewBindings.findChildViewById(rootView, id);
      if (sockSizingTitle == null) {
        break missingId;
      }

      id = R.id.sockTooBigText;
      TextView sockTooBigText = ViewBindings.findChildViewById(rootView, id);
      if (sockTooBigText == null) {
        break missingId;
      }

      // This is the 47th and last lookup. Getting past it means every required child was found, so
      // the constructor call below always receives non-null views.
      id = R.id.sockTooSmallText;
      TextView sockTooSmallText = ViewBindings.findChildViewById(rootView, id);
      if (sockTooSmallText == null) {
        break missingId;
      }

      // This cast is reached only after all lookups pass. A root of any class other than
      // NotchConstraintLayout fails here with ClassCastException, after the search work is already
      // done.
      return new SockSizingBinding((NotchConstraintLayout) rootView, backNavigation,
          checkSockFitDivider, checkSockFitTitle, checkSockSummary, checkSockSummary2,
          chooseWhichFootDivider, chooseWhichFootSummary, chooseWhichFootTitle,
          colorFootTooTight, colorTooTightText, fullScreenMode, leftFoot, leftFootStrap,
          leftFootSummary, leftFootTooSmall, linksContainer, navigationBar, oneLastThingDivider,
          oneLastThingSummary, oneLastThingTitle, pageTitle, positionSockBig,
          positionTheSockDivider, positionTheSockSummary, positionTheSockSummary2,
          positionTheSockTitle, rightFoot, rightFootStrap, rightFootSummary, rightFootTooBig,
          selectSizeSummary, selectSizeTitle, smartSockLarge, smartSockMedium, smartSockSizeOne,
          smartSockSizeThree, smartSockSizeTwo, smartSockSmall, sockEightFifteenLbs,
          sockFifteenTwentyfiveLbs, sockSixEightLbs, sockSizeVideo, sockSizesLayout,
          sockSizingDivider, sockSizingTitle, sockTooBigText, sockTooSmallText);
    }
    // id still holds the ID whose lookup broke out of the block. getResourceName renders it as
    // "<package>:id/<name>", for example "<package>:id/checkSockSummary2", to make the failure
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers guarding against a
    // malformed layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
