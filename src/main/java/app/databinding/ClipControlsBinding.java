/*
 * Wraps the clip_controls layout. bind takes a root that is already inflated, looks up each
 * required button by id, and returns an instance holding the root and all five buttons. There is
 * no inflate method here, so callers must inflate or include the layout themselves and then call
 * bind. If any button cannot be found, bind throws rather than returning a partial binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Typed view holder for the clip player's own buttons (layout clip_controls): rewind, forward,
 * replay, sound on/off and share.
 */
public final class ClipControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final ImageButton replayButton;

  @NonNull
  public final ImageButton soundButton;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ClipControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton rewindButton,
      @NonNull ImageButton forwardButton, @NonNull ImageButton replayButton,
      @NonNull ImageButton soundButton, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.replayButton = replayButton;
    this.soundButton = soundButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipControlsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that the code after the labelled block can name it. For
    // example, if the rewind and forward buttons are found but the replay button is not, id still
    // equals R.id.replayButton when the break runs.
    int id;
    missingId: {
      id = R.id.rewindButton;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.replayButton;
      ImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.soundButton;
      ImageButton soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout. Any other root type fails here with
      // a ClassCastException, even when all buttons were found.
      return new ClipControlsBinding((LinearLayout) rootView, rewindButton, forwardButton,
          replayButton, soundButton, shareButton);
    }
    // Reached only through a break, so id is always the first lookup that came back null. The
    // resource name turns the integer into a readable id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
