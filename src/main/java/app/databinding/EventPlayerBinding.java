/*
 * Binds the player layout: two barriers, the event type label, four playback buttons, and a nested
 * controls layout that gets its own ClipControlsBinding. bind walks the ids in a fixed order and
 * reuses the root itself as controlsLayout. It hands the player_control child to
 * ClipControlsBinding.bind before building this holder. Any absent view ends the walk and raises
 * one NullPointerException naming that view's id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class EventPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TextView eventType;

  @NonNull
  public final ImageButton fastForwardButton;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final ClipControlsBinding playerControls;

  private EventPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierLeft,
      @NonNull Barrier barrierRight, @NonNull ConstraintLayout controlsLayout,
      @NonNull TextView eventType, @NonNull ImageButton fastForwardButton,
      @NonNull ImageButton pauseButton, @NonNull ImageButton playButton,
      @NonNull ImageButton rewindButton, @NonNull ClipControlsBinding playerControls) {
    this.rootView = rootView;
    this.barrierLeft = barrierLeft;
    this.barrierRight = barrierRight;
    this.controlsLayout = controlsLayout;
    this.eventType = eventType;
    this.fastForwardButton = fastForwardButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.rewindButton = rewindButton;
    this.playerControls = playerControls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier_left;
      Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeft == null) {
        break missingId;
      }

      id = R.id.barrier_right;
      Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      // controlsLayout is the root view, not a child, so it is taken by cast with no lookup. This
      // means the root must be a ConstraintLayout, and the same object is stored as both rootView
      // and controlsLayout.
      ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

      id = R.id.eventType;
      TextView eventType = ViewBindings.findChildViewById(rootView, id);
      if (eventType == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardButton == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // player_control is first found as a plain View, so its absence produces this method's own
      // message. Views missing inside it are reported by ClipControlsBinding.bind instead.
      id = R.id.player_control;
      View playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }
      // The nested layout is bound before construction. A failure inside it propagates from here,
      // and no EventPlayerBinding is returned.
      ClipControlsBinding binding_playerControls = ClipControlsBinding.bind(playerControls);

      return new EventPlayerBinding((ConstraintLayout) rootView, barrierLeft, barrierRight,
          controlsLayout, eventType, fastForwardButton, pauseButton, playButton, rewindButton,
          binding_playerControls);
    }
    // id holds the last assigned lookup id. controlsLayout is taken without assigning id, so it
    // can never be the id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
