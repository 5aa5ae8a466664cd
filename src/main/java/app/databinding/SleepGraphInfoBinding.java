/*
 * Resolves the three child views of the sleep_graph_info layout once and keeps them in final
 * fields, so callers reach them without repeated lookups. Both inflate overloads end in bind. bind
 * looks up the ids in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. The root is cast to LinearLayout, so the layout's top
 * element must be one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binding for the sleep graph tooltip: its close button, title and body text.
 */
public final class SleepGraphInfoBinding implements ViewBinding {
  /**
   * Set only by the constructor with the view passed to bind, and handed back unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  private SleepGraphInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText,
      @NonNull ImageButton closeButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepGraphInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing supplies layout params for the root during inflation, so the
    // caller decides where and how the returned root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepGraphInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent produce layout params for the root without adding
    // it; the add happens below only on request, and a true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.sleep_graph_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepGraphInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing view's id.
    // The label and the String declared below share a name, but Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new SleepGraphInfoBinding((LinearLayout) rootView, bodyText, closeButton, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
