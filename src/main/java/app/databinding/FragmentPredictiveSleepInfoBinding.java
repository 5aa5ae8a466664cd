/*
 * Binds a LinearLayout-rooted info page made of an embedded header, wrapped in its own
 * HeaderStatusBinding, and one text view. inflate builds the layout and calls bind. bind finds the
 * header container, hands it to HeaderStatusBinding.bind, then finds the text. It throws with the
 * resource name of whichever id is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds the predictive sleep info page: its header with the close button and the text.
 */
public final class FragmentPredictiveSleepInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderStatusBinding infoHeader;

  @NonNull
  public final TextView sockInfoText;

  private FragmentPredictiveSleepInfoBinding(@NonNull LinearLayout rootView, @NonNull HeaderStatusBinding infoHeader, @NonNull TextView sockInfoText) {
    this.rootView = rootView;
    this.infoHeader = infoHeader;
    this.sockInfoText = sockInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPredictiveSleepInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only lends layout parameters; the root is added by hand
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_predictive_sleep_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPredictiveSleepInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.infoHeader;
      View infoHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (infoHeaderView == null) {
        break missingId;
      }
      // The header is bound before the text is searched, so any failure raised by this call
      // surfaces before a missing sockInfoText would.
      HeaderStatusBinding infoHeader = HeaderStatusBinding.bind(infoHeaderView);

      id = R.id.sockInfoText;
      TextView sockInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sockInfoText == null) {
        break missingId;
      }

      return new FragmentPredictiveSleepInfoBinding((LinearLayout) rootView, infoHeader, sockInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
