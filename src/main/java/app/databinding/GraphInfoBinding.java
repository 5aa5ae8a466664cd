/*
 * Binds the graph-info screen: bind collects nine children of the root, wraps the close child in
 * an ImageButtonBinding, and builds an instance holding them with the root. Lookup order is fixed,
 * and the first absent id ends binding with a NullPointerException naming that id. The range
 * texts, threshold text, header and gradient icon are exposed as typed fields, so callers can fill
 * them without casting.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.InfoScreenButton;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.sleep.R;

public final class GraphInfoBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  /**
   * Bound from the buttonLearnAboutGraphs id, so the field name and the layout id differ; a layout
   * change must keep that id.
   */
  @NonNull
  public final InfoScreenButton learnAboutGraphsButton;

  /**
   * Nested binding for the close control, giving access to the views inside it instead of to the
   * outer view.
   */
  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final AppCompatImageView gradientIcon;

  @NonNull
  public final TextView greenRangeText;

  @NonNull
  public final TextView headerStatus;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final TextView redRangeText;

  @NonNull
  public final TextView thresholdText;

  @NonNull
  public final TextView yellowRangeText;

  /**
   * Private, so every instance comes from bind with all ten references checked.
   */
  private GraphInfoBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull InfoScreenButton learnAboutGraphsButton, @NonNull ImageButtonBinding close,
      @NonNull AppCompatImageView gradientIcon, @NonNull TextView greenRangeText,
      @NonNull TextView headerStatus, @NonNull LinearLayout linksContainer,
      @NonNull TextView redRangeText, @NonNull TextView thresholdText,
      @NonNull TextView yellowRangeText) {
    this.rootView = rootView;
    this.learnAboutGraphsButton = learnAboutGraphsButton;
    this.close = close;
    this.gradientIcon = gradientIcon;
    this.greenRangeText = greenRangeText;
    this.headerStatus = headerStatus;
    this.linksContainer = linksContainer;
    this.redRangeText = redRangeText;
    this.thresholdText = thresholdText;
    this.yellowRangeText = yellowRangeText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a NotchConstraintLayout root; that cast is the last step, so a root of another type
   * fails only after all children were found.
   */
  @NonNull
  public static GraphInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonLearnAboutGraphs;
      InfoScreenButton learnAboutGraphsButton = ViewBindings.findChildViewById(rootView, id);
      if (learnAboutGraphsButton == null) {
        break missingId;
      }

      id = R.id.close;
      // Fetched as a plain View, since ImageButtonBinding does its own typed lookups inside this
      // subtree.
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Built before gradientIcon and the rest are looked up, so a failure inside the nested
      // binding is raised before any later missing id is noticed.
      ImageButtonBinding bindingClose = ImageButtonBinding.bind(close);

      id = R.id.gradientIcon;
      AppCompatImageView gradientIcon = ViewBindings.findChildViewById(rootView, id);
      if (gradientIcon == null) {
        break missingId;
      }

      id = R.id.greenRangeText;
      TextView greenRangeText = ViewBindings.findChildViewById(rootView, id);
      if (greenRangeText == null) {
        break missingId;
      }

      id = R.id.headerStatus;
      TextView headerStatus = ViewBindings.findChildViewById(rootView, id);
      if (headerStatus == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.redRangeText;
      TextView redRangeText = ViewBindings.findChildViewById(rootView, id);
      if (redRangeText == null) {
        break missingId;
      }

      id = R.id.thresholdText;
      TextView thresholdText = ViewBindings.findChildViewById(rootView, id);
      if (thresholdText == null) {
        break missingId;
      }

      id = R.id.yellowRangeText;
      TextView yellowRangeText = ViewBindings.findChildViewById(rootView, id);
      if (yellowRangeText == null) {
        break missingId;
      }

      return new GraphInfoBinding((NotchConstraintLayout) rootView, learnAboutGraphsButton,
          bindingClose, gradientIcon, greenRangeText, headerStatus, linksContainer, redRangeText,
          thresholdText, yellowRangeText);
    }
    // Because of the labeled break, id is the first absent one; if only thresholdText is missing,
    // the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
