/*
 * Binds the begin-upgrade layout: a back Button, two TextViews and a ProgressButton under a
 * LinearLayout root. inflate builds the tree and gives it to bind. bind finds the four children by
 * id in that order and returns a binding, or throws a NullPointerException naming the first id it
 * could not find.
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

import com.galbelia.galbelia.ui.ProgressButton;
import com.galbelia.sleep.R;

/**
 * Handles for the begin-upgrade screen (fragment_global_begin_upgrade).
 */
public final class FragmentGlobalBeginUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView eligibilityTopic;

  @NonNull
  public final TextView readBeforeUpdatingContent;

  /**
   * A ProgressButton rather than a plain Button; a view of another class under this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ProgressButton upgradeButton;

  private FragmentGlobalBeginUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull TextView eligibilityTopic, @NonNull TextView readBeforeUpdatingContent,
      @NonNull ProgressButton upgradeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.eligibilityTopic = eligibilityTopic;
    this.readBeforeUpdatingContent = readBeforeUpdatingContent;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalBeginUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: the parent, when present, only informs the root's layout params. addView
    // attaches the root afterwards if attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_global_begin_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalBeginUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id on that view's id and breaks out, skipping the constructor call.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.eligibilityTopic;
      TextView eligibilityTopic = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityTopic == null) {
        break missingId;
      }

      id = R.id.readBeforeUpdatingContent;
      TextView readBeforeUpdatingContent = ViewBindings.findChildViewById(rootView, id);
      if (readBeforeUpdatingContent == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      ProgressButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      return new FragmentGlobalBeginUpgradeBinding((LinearLayout) rootView, backButton, eligibilityTopic,
          readBeforeUpdatingContent, upgradeButton);
    }
    // Example: if readBeforeUpdatingContent is absent, backButton and eligibilityTopic are found,
    // the third lookup breaks out, and the message carries readBeforeUpdatingContent's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
