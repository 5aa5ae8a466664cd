/*
 * Wraps sleep_details_bar_graph_view. inflate creates the layout and passes the root to bind,
 * which looks up six children in awake, light and deep order, a View and a TextView for each. The
 * first missing ID throws a NullPointerException naming it. barContainer is not looked up: bind
 * passes the root itself, so barContainer and rootView are one object.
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
 * The awake, light and deep sleep bars with their times (sleep_details_bar_graph_view).
 */
public final class SleepDetailsBarGraphViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout as rootView and getRoot, so changes to it are changes to the root.
   */
  @NonNull
  public final LinearLayout barContainer;

  /**
   * Typed as plain View, so any view class with this ID is accepted; the same holds for
   * lightViewAnimate and deepViewAnimate.
   */
  @NonNull
  public final View awakeViewAnimate;

  @NonNull
  public final TextView awakeTimeText;

  @NonNull
  public final View lightViewAnimate;

  @NonNull
  public final TextView lightTimeText;

  @NonNull
  public final View deepViewAnimate;

  @NonNull
  public final TextView deepTimeText;

  private SleepDetailsBarGraphViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barContainer, @NonNull View awakeViewAnimate, @NonNull TextView awakeTimeText, @NonNull View lightViewAnimate, @NonNull TextView lightTimeText, @NonNull View deepViewAnimate, @NonNull TextView deepTimeText) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.awakeViewAnimate = awakeViewAnimate;
    this.awakeTimeText = awakeTimeText;
    this.lightViewAnimate = lightViewAnimate;
    this.lightTimeText = lightTimeText;
    this.deepViewAnimate = deepViewAnimate;
    this.deepTimeText = deepTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepDetailsBarGraphViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.sleep_details_bar_graph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepDetailsBarGraphViewBinding bind(@NonNull View rootView) {
    int id;
    // Only six IDs are checked. For example, with lightTimeText missing, id holds
    // R.id.lightTimeText at the break, and deepViewAnimate and deepTimeText are skipped.
    missingId: {
      id = R.id.awakeViewAnimate;
      View awakeViewAnimate = ViewBindings.findChildViewById(rootView, id);
      if (awakeViewAnimate == null) {
        break missingId;
      }
      id = R.id.awakeTimeText;
      TextView awakeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (awakeTimeText == null) {
        break missingId;
      }
      id = R.id.lightViewAnimate;
      View lightViewAnimate = ViewBindings.findChildViewById(rootView, id);
      if (lightViewAnimate == null) {
        break missingId;
      }
      id = R.id.lightTimeText;
      TextView lightTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lightTimeText == null) {
        break missingId;
      }
      id = R.id.deepViewAnimate;
      View deepViewAnimate = ViewBindings.findChildViewById(rootView, id);
      if (deepViewAnimate == null) {
        break missingId;
      }
      id = R.id.deepTimeText;
      TextView deepTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deepTimeText == null) {
        break missingId;
      }
      // rootView is cast twice, once for the private root and once for barContainer; a root that
      // is not a LinearLayout throws ClassCastException here.
      return new SleepDetailsBarGraphViewBinding((LinearLayout) rootView, (LinearLayout) rootView, awakeViewAnimate, awakeTimeText, lightViewAnimate, lightTimeText, deepViewAnimate, deepTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
