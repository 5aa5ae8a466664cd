/*
 * Wraps a CardView item layout with its image and text children and offers two inflate entry
 * points that both end in bind. The one-argument inflate forwards with no parent and no attach.
 * The three-argument form inflates, optionally attaches, then runs the same id lookups, throwing
 * with the resource name of whichever child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class HelpVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView displayImage;

  @NonNull
  public final TextView displayText;

  private HelpVideoItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView displayImage, @NonNull TextView displayText) {
    this.rootView = rootView;
    this.displayImage = displayImage;
    this.displayText = displayText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build layout params
    // from it while the addView below does the attaching; the inflated item view, not the parent,
    // is what gets bound.
    View root = inflater.inflate(R.layout.help_videos_adapter_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.displayImage;
      AppCompatImageView displayImage = ViewBindings.findChildViewById(rootView, id);
      if (displayImage == null) {
        break missingId;
      }

      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      return new HelpVideoItemBinding((CardView) rootView, displayImage, displayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
