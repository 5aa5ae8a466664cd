/*
 * Binds the views of one setup education page to typed fields: a back button, a skip button, and a
 * secondary button inside an included bottom row. Bind looks up each view in turn and stops at the
 * first one missing, throwing with its resource name. When all are found, the root is cast to
 * LinearLayout and the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_sock_v3_setup_education_readings: the last Smart Sock 3 education page.
 */
public final class SockV3SetupEducationReadingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final BottomButtons bottomButtons;

  @NonNull
  public final Button skipButton;

  /** The included row of buttons at the bottom of the page. */
  public static final class BottomButtons {
    @NonNull
    public final Button uiSecondary;

    private BottomButtons(@NonNull Button uiSecondary) {
      this.uiSecondary = uiSecondary;
    }
  }

  private SockV3SetupEducationReadingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull BottomButtons bottomButtons, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomButtons = bottomButtons;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockV3SetupEducationReadingsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the exception below names exactly the view that was
    // not found; for example, a missing skipButton leaves id at R.id.skipButton.
    int id = R.id.backButton;
    ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons != null) {
        id = R.id.uiSecondary;
        // uiSecondary is searched under the bottom row view, not the root, so it must sit inside
        // that included layout.
        Button uiSecondary = ViewBindings.findChildViewById(bottomButtons, id);
        if (uiSecondary != null) {
          id = R.id.skipButton;
          Button skipButton = ViewBindings.findChildViewById(rootView, id);
          if (skipButton != null) {
            return new SockV3SetupEducationReadingsBinding((LinearLayout) rootView, backButton, new BottomButtons(uiSecondary), skipButton);
          }
        }
      }
    }
    // getResourceName gives the id in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
