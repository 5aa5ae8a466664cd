/*
 * Binds a layout whose LinearLayout root contains one TextView with the id message. bind either
 * wraps the two or throws NullPointerException naming that id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * The clips bar of a day in the History overview (history_clips_bar): its message.
 */
public final class HistoryClipsBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  private HistoryClipsBarBinding(@NonNull LinearLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryClipsBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      // Only descendants of rootView are searched, so the root itself cannot serve as the message
      // view.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, even though the lookup succeeded.
      return new HistoryClipsBarBinding((LinearLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
