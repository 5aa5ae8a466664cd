/*
 * Holds typed references to the child-picker screen's views, and bind finds them under a
 * LinearLayout root. bind looks up each required id in turn. At the first one absent it leaves the
 * labeled block while id still holds that id, so the thrown message names the missing resource.
 * The next button is an included layout, so its View is wrapped by NextButtonBinding.bind rather
 * than stored as it is.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextButtonBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_assign_child_to_camera: picking the child the camera watches.
 */
public final class AssignChildToCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NextButtonBinding nextButton;

  private AssignChildToCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull NextButtonBinding nextButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.recyclerView = recyclerView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignChildToCameraBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks out of this block, and only a complete set of views reaches
    // the constructor.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // This is looked up as a plain View because it is the root of the included next-button
      // layout.
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      NextButtonBinding binding_nextButton = NextButtonBinding.bind(nextButton);

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AssignChildToCameraBinding((LinearLayout) rootView, backButton, title, recyclerView, binding_nextButton);
    }
    // This is reached only through a break, and id is the last one tried. For example, it is
    // R.id.title when backButton was found and title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
