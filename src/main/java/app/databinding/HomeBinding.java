/*
 * Collects the home screen's views under a ScrollView root into one object. Plain and custom views
 * are stored directly, while each included sub-layout is wrapped in its own binding by passing the
 * found view to that binding's bind. bind walks the ids in a fixed sequence and stops at the first
 * absent one, reporting its resource name in a NullPointerException; a nested bind may also throw
 * for views missing inside its sub-layout. The result holds nineteen public references, and
 * scrollView and getRoot are the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.CameraControlHubView;
import com.galbelia.galbelia.ui.GlobalCameraView;
import com.galbelia.galbelia.ui.GlobalPredictiveSleepCardView;
import com.galbelia.galbelia.ui.GlobalSleepQualityIndicatorsView;
import com.galbelia.galbelia.ui.GlobalSockControlHubView;
import com.galbelia.sleep.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a nested binding rather than a View: bind passes the found view to
   * CamRoomComfortBinding.bind and stores what that returns, so the sub-layout's own children are
   * reached through this field.
   */
  @NonNull
  public final CamRoomComfortBinding camRoomComfortReadings;

  @NonNull
  public final CameraControlHubView cameraControlHub;

  @NonNull
  public final GlobalCameraView cameraView;

  @NonNull
  public final MovementGaugeBinding hnCapableMovementGauge;

  @NonNull
  public final ImageView homeChildAvatar;

  @NonNull
  public final LinearLayout homeContentContainer;

  @NonNull
  public final LinearLayout homeHeaderContainer;

  /**
   * Not looked up by id; bind fills it with the root cast to ScrollView, so it always refers to
   * the object getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LiveHealthReadingsBinding2 liveHealthReadings;

  @NonNull
  public final LiveHealthReadingsDisabledBinding liveHealthReadingsDisabled;

  @NonNull
  public final HomeLearnAboutBinding noDevices;

  @NonNull
  public final GlobalPredictiveSleepCardView predictiveSleepView;

  @NonNull
  public final PushNotificationsDisabledBinding pushNotificationsDisabled;

  @NonNull
  public final GlobalSleepQualityIndicatorsView sleepQualityIndicators;

  @NonNull
  public final SleepSessionCardBinding sleepSession;

  @NonNull
  public final SleepStatusCapableBinding sleepStatusHealthNotificationsCapable;

  @NonNull
  public final SleepStatusNotCapableBinding sleepStatusHealthNotificationsNotCapable;

  @NonNull
  public final GlobalSockControlHubView sockControlHub;

  @NonNull
  public final SockTroubleshootingBinding sockTroubleshootingCard;

  /**
   * The parameter order must match the argument order in bind's final call. Several parameters
   * share a type, so a swap would still compile; homeContentContainer and homeHeaderContainer, for
   * example, are both LinearLayout.
   */
  private HomeBinding(@NonNull ScrollView rootView,
      @NonNull CamRoomComfortBinding camRoomComfortReadings,
      @NonNull CameraControlHubView cameraControlHub, @NonNull GlobalCameraView cameraView,
      @NonNull MovementGaugeBinding hnCapableMovementGauge, @NonNull ImageView homeChildAvatar,
      @NonNull LinearLayout homeContentContainer, @NonNull LinearLayout homeHeaderContainer,
      @NonNull ScrollView scrollView, @NonNull LiveHealthReadingsBinding2 liveHealthReadings,
      @NonNull LiveHealthReadingsDisabledBinding liveHealthReadingsDisabled,
      @NonNull HomeLearnAboutBinding noDevices,
      @NonNull GlobalPredictiveSleepCardView predictiveSleepView,
      @NonNull PushNotificationsDisabledBinding pushNotificationsDisabled,
      @NonNull GlobalSleepQualityIndicatorsView sleepQualityIndicators,
      @NonNull SleepSessionCardBinding sleepSession,
      @NonNull SleepStatusCapableBinding sleepStatusHealthNotificationsCapable,
      @NonNull SleepStatusNotCapableBinding sleepStatusHealthNotificationsNotCapable,
      @NonNull GlobalSockControlHubView sockControlHub,
      @NonNull SockTroubleshootingBinding sockTroubleshootingCard) {
    this.rootView = rootView;
    this.camRoomComfortReadings = camRoomComfortReadings;
    this.cameraControlHub = cameraControlHub;
    this.cameraView = cameraView;
    this.hnCapableMovementGauge = hnCapableMovementGauge;
    this.homeChildAvatar = homeChildAvatar;
    this.homeContentContainer = homeContentContainer;
    this.homeHeaderContainer = homeHeaderContainer;
    this.scrollView = scrollView;
    this.liveHealthReadings = liveHealthReadings;
    this.liveHealthReadingsDisabled = liveHealthReadingsDisabled;
    this.noDevices = noDevices;
    this.predictiveSleepView = predictiveSleepView;
    this.pushNotificationsDisabled = pushNotificationsDisabled;
    this.sleepQualityIndicators = sleepQualityIndicators;
    this.sleepSession = sleepSession;
    this.sleepStatusHealthNotificationsCapable = sleepStatusHealthNotificationsCapable;
    this.sleepStatusHealthNotificationsNotCapable = sleepStatusHealthNotificationsNotCapable;
    this.sockControlHub = sockControlHub;
    this.sockTroubleshootingCard = sockTroubleshootingCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and each nested bind runs right after its view is found. For
   * example, if liveHealthReadings exists but sleepSession is missing, the liveHealthReadings
   * binding is already built. The break then leaves id at R.id.sleepSession, and the exception
   * names that id while the partial work is discarded.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camRoomComfortReadings;
      View camRoomComfortReadings = ViewBindings.findChildViewById(rootView, id);
      if (camRoomComfortReadings == null) {
        break missingId;
      }
      // This nested bind runs before cameraControlHub is searched, so if it throws for its own
      // inner views, that exception escapes from here and the labeled-block message for this
      // method is never built.
      CamRoomComfortBinding binding_camRoomComfortReadings = CamRoomComfortBinding.bind(camRoomComfortReadings);

      id = R.id.cameraControlHub;
      CameraControlHubView cameraControlHub = ViewBindings.findChildViewById(rootView, id);
      if (cameraControlHub == null) {
        break missingId;
      }

      id = R.id.cameraView;
      GlobalCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.hnCapableMovementGauge;
      View hnCapableMovementGauge = ViewBindings.findChildViewById(rootView, id);
      if (hnCapableMovementGauge == null) {
        break missingId;
      }
      MovementGaugeBinding binding_hnCapableMovementGauge = MovementGaugeBinding.bind(hnCapableMovementGauge);

      id = R.id.homeChildAvatar;
      ImageView homeChildAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homeChildAvatar == null) {
        break missingId;
      }

      id = R.id.homeContentContainer;
      LinearLayout homeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContentContainer == null) {
        break missingId;
      }

      id = R.id.homeHeaderContainer;
      LinearLayout homeHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderContainer == null) {
        break missingId;
      }

      // The root serves as the scrollView field, with no null check needed because it is the
      // argument itself. A root of another type fails here with ClassCastException before any
      // later lookup.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.liveHealthReadings;
      View liveHealthReadings = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadings == null) {
        break missingId;
      }
      LiveHealthReadingsBinding2 binding_liveHealthReadings = LiveHealthReadingsBinding2.bind(liveHealthReadings);

      id = R.id.liveHealthReadingsDisabled;
      View liveHealthReadingsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsDisabled == null) {
        break missingId;
      }
      LiveHealthReadingsDisabledBinding binding_liveHealthReadingsDisabled = LiveHealthReadingsDisabledBinding.bind(liveHealthReadingsDisabled);

      id = R.id.noDevices;
      View noDevices = ViewBindings.findChildViewById(rootView, id);
      if (noDevices == null) {
        break missingId;
      }
      HomeLearnAboutBinding binding_noDevices = HomeLearnAboutBinding.bind(noDevices);

      id = R.id.predictiveSleepView;
      GlobalPredictiveSleepCardView predictiveSleepView = ViewBindings.findChildViewById(rootView, id);
      if (predictiveSleepView == null) {
        break missingId;
      }

      id = R.id.pushNotificationsDisabled;
      View pushNotificationsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsDisabled == null) {
        break missingId;
      }
      PushNotificationsDisabledBinding binding_pushNotificationsDisabled = PushNotificationsDisabledBinding.bind(pushNotificationsDisabled);

      id = R.id.sleepQualityIndicators;
      GlobalSleepQualityIndicatorsView sleepQualityIndicators = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityIndicators == null) {
        break missingId;
      }

      id = R.id.sleepSession;
      View sleepSession = ViewBindings.findChildViewById(rootView, id);
      if (sleepSession == null) {
        break missingId;
      }
      SleepSessionCardBinding binding_sleepSession = SleepSessionCardBinding.bind(sleepSession);

      // The capable and not-capable sleep-status sub-layouts are both required: a null for either
      // breaks out, so a layout containing only one of them cannot be bound.
      id = R.id.sleepStatusHealthNotificationsCapable;
      View sleepStatusHealthNotificationsCapable = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusHealthNotificationsCapable == null) {
        break missingId;
      }
      SleepStatusCapableBinding binding_sleepStatusHealthNotificationsCapable = SleepStatusCapableBinding.bind(sleepStatusHealthNotificationsCapable);

      id = R.id.sleepStatusHealthNotificationsNotCapable;
      View sleepStatusHealthNotificationsNotCapable = ViewBindings.findChildViewById(rootView, id);
      if (sleepStatusHealthNotificationsNotCapable == null) {
        break missingId;
      }
      SleepStatusNotCapableBinding binding_sleepStatusHealthNotificationsNotCapable = SleepStatusNotCapableBinding.bind(sleepStatusHealthNotificationsNotCapable);

      id = R.id.sockControlHub;
      GlobalSockControlHubView sockControlHub = ViewBindings.findChildViewById(rootView, id);
      if (sockControlHub == null) {
        break missingId;
      }

      id = R.id.sockTroubleshootingCard;
      View sockTroubleshootingCard = ViewBindings.findChildViewById(rootView, id);
      if (sockTroubleshootingCard == null) {
        break missingId;
      }
      SockTroubleshootingBinding binding_sockTroubleshootingCard = SockTroubleshootingBinding.bind(sockTroubleshootingCard);

      // rootView is cast again here and also passed as scrollView, so the constructor receives the
      // same object twice.
      return new HomeBinding((ScrollView) rootView, binding_camRoomComfortReadings,
          cameraControlHub, cameraView, binding_hnCapableMovementGauge, homeChildAvatar,
          homeContentContainer, homeHeaderContainer, scrollView, binding_liveHealthReadings,
          binding_liveHealthReadingsDisabled, binding_noDevices, predictiveSleepView,
          binding_pushNotificationsDisabled, sleepQualityIndicators, binding_sleepSession,
          binding_sleepStatusHealthNotificationsCapable,
          binding_sleepStatusHealthNotificationsNotCapable, sockControlHub,
          binding_sockTroubleshootingCard);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
