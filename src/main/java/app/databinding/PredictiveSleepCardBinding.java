/*
 * Binds a predictive sleep card rooted in a NotchLinearLayout, exposing its active-and-loading,
 * inactive and session-in-progress sections as public fields. These include their icons, messages,
 * buttons, progress indicator and chronometer. inflate creates the layout, optionally attaches it
 * and passes it to bind. bind resolves each id in order, stops at the first one missing and
 * reports it by resource name, and otherwise hands every reference to the private constructor. The
 * binding keeps no state beyond those references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.galbelia.sleep.R;

public final class PredictiveSleepCardBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final ConstraintLayout activeAndLoadingCard;

  @NonNull
  public final ImageView activePredictiveSleepIcon;

  @NonNull
  public final TextView activePredictiveSleepMessage;

  @NonNull
  public final Button inactiveAddSleepButton;

  @NonNull
  public final ConstraintLayout inactiveCard;

  @NonNull
  public final ImageView inactiveIcon;

  @NonNull
  public final Button inactiveLearnMoreButton;

  @NonNull
  public final TextView inactiveMessage;

  @NonNull
  public final TextView inactiveTitle;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final Button addSleepButton;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final Button sessionButton;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ConstraintLayout sessionInProgressCard;

  @NonNull
  public final TextView sessionPromptText;

  @NonNull
  public final Chronometer sessionTimer;

  /**
   * Not looked up by id: bind fills it with the root view itself, so rootLayout == getRoot() for
   * every instance.
   */
  @NonNull
  public final NotchLinearLayout rootLayout;

  /**
   * The parameter order differs from the field order: rootLayout comes right after
   * loadingIndicator, ahead of the session controls, and the call in bind follows this order. Many
   * parameters share Button, TextView or ConstraintLayout types, so a misordered argument compiles
   * but binds the wrong view.
   */
  private PredictiveSleepCardBinding(@NonNull NotchLinearLayout rootView,
      @NonNull ConstraintLayout activeAndLoadingCard,
      @NonNull ImageView activePredictiveSleepIcon,
      @NonNull TextView activePredictiveSleepMessage, @NonNull Button inactiveAddSleepButton,
      @NonNull ConstraintLayout inactiveCard, @NonNull ImageView inactiveIcon,
      @NonNull Button inactiveLearnMoreButton, @NonNull TextView inactiveMessage,
      @NonNull TextView inactiveTitle, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull NotchLinearLayout rootLayout, @NonNull Button addSleepButton, @NonNull Button helpButton, @NonNull Button sessionButton, @NonNull ImageView actionIcon, @NonNull ConstraintLayout sessionInProgressCard, @NonNull TextView sessionPromptText, @NonNull Chronometer sessionTimer) {
    this.rootView = rootView;
    this.activeAndLoadingCard = activeAndLoadingCard;
    this.activePredictiveSleepIcon = activePredictiveSleepIcon;
    this.activePredictiveSleepMessage = activePredictiveSleepMessage;
    this.inactiveAddSleepButton = inactiveAddSleepButton;
    this.inactiveCard = inactiveCard;
    this.inactiveIcon = inactiveIcon;
    this.inactiveLearnMoreButton = inactiveLearnMoreButton;
    this.inactiveMessage = inactiveMessage;
    this.inactiveTitle = inactiveTitle;
    this.loadingIndicator = loadingIndicator;
    this.addSleepButton = addSleepButton;
    this.helpButton = helpButton;
    this.sessionButton = sessionButton;
    this.actionIcon = actionIcon;
    this.sessionInProgressCard = sessionInProgressCard;
    this.sessionPromptText = sessionPromptText;
    this.sessionTimer = sessionTimer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PredictiveSleepCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card's own root rather than parent, which is
    // what bind needs; parent is still used to compute layout params.
    View root = inflater.inflate(R.layout.predictive_sleep_card_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the card already added to parent.
    return bind(root);
  }

  @NonNull
  public static PredictiveSleepCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first id missing in this sequence decides the error; for example, absent inactiveTitle
      // and sessionTimer give a message naming inactiveTitle.
      id = R.id.activeAndLoadingCard;
      ConstraintLayout activeAndLoadingCard = ViewBindings.findChildViewById(rootView, id);
      if (activeAndLoadingCard == null) {
        break missingId;
      }

      id = R.id.activePredictiveSleepIcon;
      ImageView activePredictiveSleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (activePredictiveSleepIcon == null) {
        break missingId;
      }

      id = R.id.activePredictiveSleepMessage;
      TextView activePredictiveSleepMessage = ViewBindings.findChildViewById(rootView, id);
      if (activePredictiveSleepMessage == null) {
        break missingId;
      }

      id = R.id.inactiveAddSleepButton;
      Button inactiveAddSleepButton = ViewBindings.findChildViewById(rootView, id);
      if (inactiveAddSleepButton == null) {
        break missingId;
      }

      id = R.id.inactiveCard;
      ConstraintLayout inactiveCard = ViewBindings.findChildViewById(rootView, id);
      if (inactiveCard == null) {
        break missingId;
      }

      id = R.id.inactiveIcon;
      ImageView inactiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (inactiveIcon == null) {
        break missingId;
      }

      id = R.id.inactiveLearnMoreButton;
      Button inactiveLearnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLearnMoreButton == null) {
        break missingId;
      }

      id = R.id.inactiveMessage;
      TextView inactiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (inactiveMessage == null) {
        break missingId;
      }

      id = R.id.inactiveTitle;
      TextView inactiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTitle == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      // A Material CircularProgressIndicator; the lookup's generic result is cast to that type on
      // assignment, so an id bound to another view class fails with ClassCastException.
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Cast before the session lookups, so a root that is not a NotchLinearLayout throws
      // ClassCastException here even if later ids are missing.
      NotchLinearLayout rootLayout = (NotchLinearLayout) rootView;

      // The session, help and action controls are the ones GlobalPredictiveSleepCardView drives.
      id = R.id.addSleepButton;
      Button addSleepButton = ViewBindings.findChildViewById(rootView, id);
      if (addSleepButton == null) {
        break missingId;
      }
      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }
      id = R.id.sessionButton;
      Button sessionButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionButton == null) {
        break missingId;
      }
      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }
      id = R.id.sessionInProgressCard;
      ConstraintLayout sessionInProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (sessionInProgressCard == null) {
        break missingId;
      }
      id = R.id.sessionPromptText;
      TextView sessionPromptText = ViewBindings.findChildViewById(rootView, id);
      if (sessionPromptText == null) {
        break missingId;
      }
      id = R.id.sessionTimer;
      // Chronometer is the platform timer widget; the binding only holds the reference and does
      // not start or stop it.
      Chronometer sessionTimer = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimer == null) {
        break missingId;
      }
      // The root is cast a second time for the rootView field; both casts act on the same object.
      return new PredictiveSleepCardBinding((NotchLinearLayout) rootView, activeAndLoadingCard,
          activePredictiveSleepIcon, activePredictiveSleepMessage, inactiveAddSleepButton,
          inactiveCard, inactiveIcon, inactiveLearnMoreButton, inactiveMessage, inactiveTitle,
          loadingIndicator, rootLayout, addSleepButton, helpButton, sessionButton, actionIcon, sessionInProgressCard, sessionPromptText, sessionTimer);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
