/*
 * Resolves four row and text pairs (load-then-timeout, active-not-started, active-started and
 * inactive) under a root of type DebugDrawerExpandableView. Each pair is a LinearLayout followed
 * by its TextView. Both inflate overloads reach bind, which looks the ids up in that order and
 * throws a NullPointerException naming the first one not found. The root is cast to
 * DebugDrawerExpandableView, so the layout's top element must be that type.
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
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

/**
 * Binds sleep_window_drawer_module: the four predictive sleep window states the drawer can fake, one row each.
 */
public final class SleepWindowBinding implements ViewBinding {
  /**
   * Typed as the custom expandable view, and returned by getRoot with that type so callers can use
   * it without a cast.
   */
  @NonNull
  private final DebugDrawerExpandableView rootView;

  /**
   * Fields come in row and text pairs, each LinearLayout declared just before its TextView, in the
   * same order bind looks them up.
   */
  @NonNull
  public final LinearLayout loadThenTimeoutRow;

  @NonNull
  public final TextView loadThenTimeoutText;

  @NonNull
  public final LinearLayout activeNotStartedRow;

  @NonNull
  public final TextView activeNotStartedText;

  @NonNull
  public final LinearLayout activeStartedRow;

  @NonNull
  public final TextView activeStartedText;

  @NonNull
  public final LinearLayout inactiveRow;

  @NonNull
  public final TextView inactiveText;

  /**
   * Private and called only from bind, so every field holds a view that bind has found.
   */
  private SleepWindowBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull LinearLayout loadThenTimeoutRow, @NonNull TextView loadThenTimeoutText, @NonNull LinearLayout activeNotStartedRow, @NonNull TextView activeNotStartedText, @NonNull LinearLayout activeStartedRow, @NonNull TextView activeStartedText, @NonNull LinearLayout inactiveRow, @NonNull TextView inactiveText) {
    this.rootView = rootView;
    this.loadThenTimeoutRow = loadThenTimeoutRow;
    this.loadThenTimeoutText = loadThenTimeoutText;
    this.activeNotStartedRow = activeNotStartedRow;
    this.activeNotStartedText = activeNotStartedText;
    this.activeStartedRow = activeStartedRow;
    this.activeStartedText = activeStartedText;
    this.inactiveRow = inactiveRow;
    this.inactiveText = inactiveText;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container supplies layout params for the root during inflation; the
    // caller adds the returned root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without adding it; the
    // add happens below only on request, and a true attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.sleep_window_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepWindowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first missing view. For
    // example, if activeStartedRow is absent, the message names it, and neither activeStartedText
    // nor the inactive pair is searched.
    missingId: {
      id = R.id.loadThenTimeoutRow;
      LinearLayout loadThenTimeoutRow = ViewBindings.findChildViewById(rootView, id);
      if (loadThenTimeoutRow == null) {
        break missingId;
      }

      id = R.id.loadThenTimeoutText;
      TextView loadThenTimeoutText = ViewBindings.findChildViewById(rootView, id);
      if (loadThenTimeoutText == null) {
        break missingId;
      }

      id = R.id.activeNotStartedRow;
      LinearLayout activeNotStartedRow = ViewBindings.findChildViewById(rootView, id);
      if (activeNotStartedRow == null) {
        break missingId;
      }

      id = R.id.activeNotStartedText;
      TextView activeNotStartedText = ViewBindings.findChildViewById(rootView, id);
      if (activeNotStartedText == null) {
        break missingId;
      }

      id = R.id.activeStartedRow;
      LinearLayout activeStartedRow = ViewBindings.findChildViewById(rootView, id);
      if (activeStartedRow == null) {
        break missingId;
      }

      id = R.id.activeStartedText;
      TextView activeStartedText = ViewBindings.findChildViewById(rootView, id);
      if (activeStartedText == null) {
        break missingId;
      }

      id = R.id.inactiveRow;
      LinearLayout inactiveRow = ViewBindings.findChildViewById(rootView, id);
      if (inactiveRow == null) {
        break missingId;
      }

      id = R.id.inactiveText;
      TextView inactiveText = ViewBindings.findChildViewById(rootView, id);
      if (inactiveText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a DebugDrawerExpandableView.
      return new SleepWindowBinding((DebugDrawerExpandableView) rootView, loadThenTimeoutRow, loadThenTimeoutText, activeNotStartedRow, activeNotStartedText, activeStartedRow, activeStartedText, inactiveRow, inactiveText);
    }
    // id still holds the id set just before the failed lookup, here turned into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
