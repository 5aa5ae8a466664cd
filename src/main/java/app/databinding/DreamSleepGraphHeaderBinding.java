/*
 * Binds dream_sleep_graph_header, a LinearLayout with two texts and two images. inflate creates
 * the layout without attaching, adds it to the parent if asked, then calls bind. bind finds
 * contentText, headerText, icon and tooltipIcon in that order and stops at the first one missing,
 * throwing a NullPointerException that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for the dream_sleep_graph_header layout (DreamSleepGraphHeader): icon, header text,
 * content text and tooltip icon.
 */
public final class DreamSleepGraphHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView tooltipIcon;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private DreamSleepGraphHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView headerText, @NonNull ImageView icon, @NonNull ImageView tooltipIcon) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.headerText = headerText;
    this.icon = icon;
    this.tooltipIcon = tooltipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamSleepGraphHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the root returned here equal to the layout root, which bind needs;
    // the parent is passed only for layout params.
    View root = inflater.inflate(R.layout.dream_sleep_graph_header, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamSleepGraphHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path can report it. For example, when only
    // tooltipIcon is absent, id is R.id.tooltipIcon at the break.
    int id;
    missingId: {
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.tooltipIcon;
      ImageView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }
      // Requires a LinearLayout root; a different root type fails with a ClassCastException.
      return new DreamSleepGraphHeaderBinding((LinearLayout) rootView, contentText, headerText, icon, tooltipIcon);
    }
    // Reached only by a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
