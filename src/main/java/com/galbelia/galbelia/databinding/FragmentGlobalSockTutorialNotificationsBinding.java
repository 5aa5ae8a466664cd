/*
 * Binds a ScrollView page of the sock guide with four header views, five included sections and two
 * buttons at the end. Three of the sections, red, lavender and blue, share
 * NotificationTestSoundSectionBinding, while gettingNotification and the yellow section each use
 * their own binding class. The static bind method goes through eleven lookups in order, binds each
 * include as soon as its root is found, and throws a NullPointerException naming the first missing
 * ID. All references are final, so one bind call fixes the whole set for the life of the binding.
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
 * Binds fragment_global_sock_tutorial_notifications: the sock's light and sound notifications, one section a colour.
 */
public final class FragmentGlobalSockTutorialNotificationsBinding implements ViewBinding {
  /**
   * Root typed as ScrollView, so getRoot gives callers the scroll container itself.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final ImageButton dismissNavigation;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView pageNumberIndicator;

  /**
   * Included section bound with GettingNotificationBinding; it comes before the coloured sections
   * in the lookup order.
   */
  @NonNull
  public final GettingNotificationBinding gettingNotification;

  /**
   * Red, lavender and blue all share this binding type, so they expose the same set of child
   * views, each from its own include.
   */
  @NonNull
  public final NotificationTestSoundSectionBinding globalSockGuideSectionRed;

  @NonNull
  public final NotificationTestSoundSectionBinding globalSockGuideSectionLavender;

  /**
   * The yellow section uses NotificationCausesSectionBinding instead of the test sound type, so it
   * offers a different set of child views.
   */
  @NonNull
  public final NotificationCausesSectionBinding globalSockTutorialSectionYellow;

  @NonNull
  public final NotificationTestSoundSectionBinding globalSockGuideSectionBlue;

  /**
   * Both buttons are plain MaterialButtons searched after every section, enableButton before
   * nextButton.
   */
  @NonNull
  public final MaterialButton enableButton;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Private; takes the root and eleven children in lookup order and stores them unchanged.
   */
  private FragmentGlobalSockTutorialNotificationsBinding(@NonNull ScrollView rootView, @NonNull ImageButton backNavigation, @NonNull ImageButton dismissNavigation, @NonNull TextView pageTitle, @NonNull TextView pageNumberIndicator, @NonNull GettingNotificationBinding gettingNotification, @NonNull NotificationTestSoundSectionBinding globalSockGuideSectionRed, @NonNull NotificationTestSoundSectionBinding globalSockGuideSectionLavender, @NonNull NotificationCausesSectionBinding globalSockTutorialSectionYellow, @NonNull NotificationTestSoundSectionBinding globalSockGuideSectionBlue, @NonNull MaterialButton enableButton, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.dismissNavigation = dismissNavigation;
    this.pageTitle = pageTitle;
    this.pageNumberIndicator = pageNumberIndicator;
    this.gettingNotification = gettingNotification;
    this.globalSockGuideSectionRed = globalSockGuideSectionRed;
    this.globalSockGuideSectionLavender = globalSockGuideSectionLavender;
    this.globalSockTutorialSectionYellow = globalSockTutorialSectionYellow;
    this.globalSockGuideSectionBlue = globalSockGuideSectionBlue;
    this.enableButton = enableButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSockTutorialNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each of the eleven searches, so a break leaves the missing ID there.
    // For instance, if globalSockGuideSectionLavender is absent, the red section is already bound,
    // the message names the lavender ID, and the yellow, blue and button lookups never run.
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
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

      id = R.id.gettingNotification;
      View gettingNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (gettingNotificationView == null) {
        break missingId;
      }
      // Bound only after its root view was found, so the nested bind always gets an existing view.
      GettingNotificationBinding gettingNotification = GettingNotificationBinding.bind(gettingNotificationView);

      id = R.id.globalSockGuideSectionRed;
      View globalSockGuideSectionRedView = ViewBindings.findChildViewById(rootView, id);
      if (globalSockGuideSectionRedView == null) {
        break missingId;
      }
      NotificationTestSoundSectionBinding globalSockGuideSectionRed = NotificationTestSoundSectionBinding.bind(globalSockGuideSectionRedView);

      id = R.id.globalSockGuideSectionLavender;
      View globalSockGuideSectionLavenderView = ViewBindings.findChildViewById(rootView, id);
      if (globalSockGuideSectionLavenderView == null) {
        break missingId;
      }
      NotificationTestSoundSectionBinding globalSockGuideSectionLavender = NotificationTestSoundSectionBinding.bind(globalSockGuideSectionLavenderView);

      id = R.id.globalSockTutorialSectionYellow;
      View globalSockTutorialSectionYellowView = ViewBindings.findChildViewById(rootView, id);
      if (globalSockTutorialSectionYellowView == null) {
        break missingId;
      }
      NotificationCausesSectionBinding globalSockTutorialSectionYellow = NotificationCausesSectionBinding.bind(globalSockTutorialSectionYellowView);

      id = R.id.globalSockGuideSectionBlue;
      View globalSockGuideSectionBlueView = ViewBindings.findChildViewById(rootView, id);
      if (globalSockGuideSectionBlueView == null) {
        break missingId;
      }
      // The blue section is the last include; after it only the two button lookups remain.
      NotificationTestSoundSectionBinding globalSockGuideSectionBlue = NotificationTestSoundSectionBinding.bind(globalSockGuideSectionBlueView);

      id = R.id.enableButton;
      MaterialButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast needs a ScrollView root or throws
      // ClassCastException.
      return new FragmentGlobalSockTutorialNotificationsBinding((ScrollView) rootView, backNavigation, dismissNavigation, pageTitle, pageNumberIndicator, gettingNotification, globalSockGuideSectionRed, globalSockGuideSectionLavender, globalSockTutorialSectionYellow, globalSockGuideSectionBlue, enableButton, nextButton);
    }
    // Reached only through a break; it turns the numeric ID into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
