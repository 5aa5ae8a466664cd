/*
 * Wraps sleep_graph_header. inflate creates the layout and passes the root to bind, which requires
 * historyButton, infoButton and sleepStateText, checked in that order. The first missing ID throws
 * a NullPointerException naming it. The root must be a LinearLayout because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for the sleep_graph_header layout (SleepGraphHeader): the sleep state text and the
 * history and info buttons.
 */
public final class SleepGraphHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are plain Buttons; the binding sets no listeners, so click handling is up to the
   * caller.
   */
  @NonNull
  public final Button historyButton;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final TextView sleepStateText;

  private SleepGraphHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button historyButton,
      @NonNull Button infoButton, @NonNull TextView sleepStateText) {
    this.rootView = rootView;
    this.historyButton = historyButton;
    this.infoButton = infoButton;
    this.sleepStateText = sleepStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepGraphHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params; attachToParent true needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.sleep_graph_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepGraphHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing infoButton, for example, leaves id as R.id.infoButton, skips the sleepStateText
    // lookup and throws with that name.
    missingId: {
      id = R.id.historyButton;
      Button historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }
      id = R.id.infoButton;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }
      id = R.id.sleepStateText;
      TextView sleepStateText = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateText == null) {
        break missingId;
      }
      return new SleepGraphHeaderBinding((LinearLayout) rootView, historyButton, infoButton,
          sleepStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
