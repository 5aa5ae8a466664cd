/*
 * Binds the camera-setup screen shown when there is no child yet; bind finds its views one by one
 * under a LinearLayout root. It keeps both the raw included View (nextButton) and its
 * NextButtonBinding. Callers can therefore act on the included root as a whole or on the views
 * inside it. A missing id breaks out of the labeled block and is reported by resource name.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.NextButtonBinding;
import com.galbelia.sleep.R;

/**
 * Binds fragment_camera_ready_to_assign: the camera is set up and no child is there to assign it to.
 */
public final class CameraReadyToAssignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  /**
   * This is the root of the included layout with id nextButton, the same view that is passed to
   * NextButtonBinding.bind.
   */
  @NonNull
  public final View nextButton;

  @NonNull
  public final NextButtonBinding nextButtonBinding;

  private CameraReadyToAssignBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView title, @NonNull TextView body, @NonNull View nextButton, @NonNull NextButtonBinding nextButtonBinding) {
    this.nextButton = nextButton;
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.body = body;
    this.nextButtonBinding = nextButtonBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReadyToAssignBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // The local is named nextButtonBinding but holds the included root View. It is passed both
      // as the nextButton field and as the argument to NextButtonBinding.bind.
      View nextButtonBinding = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonBinding == null) {
        break missingId;
      }
      NextButtonBinding binding_nextButtonBinding = NextButtonBinding.bind(nextButtonBinding);

      return new CameraReadyToAssignBinding((LinearLayout) rootView, backButton, title, body, nextButtonBinding, binding_nextButtonBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
