/*
 * Holds the four required children of a LinearLayout-rooted tooltip panel: an info button, an icon
 * and two text views. inflate creates the layout and passes its root to bind. bind looks up the
 * children by id in order and throws with the resource name of the first one absent. The binding
 * sets no content; callers fill the label and description through the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for fragment_scrubbable_graph_tooltip_info. The root must be a LinearLayout.
 */
public final class FragmentScrubbableGraphTooltipInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ImageView tooltipInfoIcon;

  @NonNull
  public final TextView tooltipLabel;

  @NonNull
  public final TextView tooltipDescription;

  private FragmentScrubbableGraphTooltipInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton infoButton, @NonNull ImageView tooltipInfoIcon, @NonNull TextView tooltipLabel, @NonNull TextView tooltipDescription) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.tooltipInfoIcon = tooltipInfoIcon;
    this.tooltipLabel = tooltipLabel;
    this.tooltipDescription = tooltipDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrubbableGraphTooltipInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view; the view is added afterwards only if attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_scrubbable_graph_tooltip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere; it must be a LinearLayout, which the cast in the
   * final return checks.
   */
  @NonNull
  public static FragmentScrubbableGraphTooltipInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.tooltipInfoIcon;
      ImageView tooltipInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipInfoIcon == null) {
        break missingId;
      }

      id = R.id.tooltipLabel;
      TextView tooltipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLabel == null) {
        break missingId;
      }

      id = R.id.tooltipDescription;
      TextView tooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDescription == null) {
        break missingId;
      }

      return new FragmentScrubbableGraphTooltipInfoBinding((LinearLayout) rootView, infoButton, tooltipInfoIcon, tooltipLabel, tooltipDescription);
    }
    // For example, if tooltipLabel is missing, the first two lookups passed, id holds
    // R.id.tooltipLabel and tooltipDescription is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
