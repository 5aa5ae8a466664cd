/*
 * Holds typed references to the views of the hourly_breakout layout: two TextView titles and two
 * RecyclerViews under a LinearLayout root. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id and builds the binding only when all four are found. The
 * same root object is both getRoot's value and breakoutContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * The hourly breakout of a detail graph (hourly_breakout): up to two days, each a title and a list
 * of hours.
 */
public final class HourlyBreakoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout breakoutContainer;

  @NonNull
  public final TextView firstDayTitle;

  @NonNull
  public final RecyclerView firstDayList;

  @NonNull
  public final TextView secondDayTitle;

  @NonNull
  public final RecyclerView secondDayList;

  private HourlyBreakoutBinding(@NonNull LinearLayout rootView, @NonNull TextView firstDayTitle, @NonNull RecyclerView firstDayList, @NonNull TextView secondDayTitle, @NonNull RecyclerView secondDayList) {
    this.rootView = rootView;
    // The container has no lookup of its own: it is the same LinearLayout object as the root, so
    // the two fields always refer to one view.
    this.breakoutContainer = rootView;
    this.firstDayTitle = firstDayTitle;
    this.firstDayList = firstDayList;
    this.secondDayTitle = secondDayTitle;
    this.secondDayList = secondDayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyBreakoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs for its cast,
    // while parent still supplies layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.hourly_breakout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyBreakoutBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break at the first missing view, and id still holds that view's id. For
    // example, if secondDayTitle is absent, id is R.id.secondDayTitle, secondDayList is never
    // searched, and the message names secondDayTitle.
    missingId: {
      id = R.id.firstDayTitle;
      TextView firstDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstDayTitle == null) {
        break missingId;
      }
      id = R.id.firstDayList;
      RecyclerView firstDayList = ViewBindings.findChildViewById(rootView, id);
      if (firstDayList == null) {
        break missingId;
      }
      id = R.id.secondDayTitle;
      TextView secondDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondDayTitle == null) {
        break missingId;
      }
      id = R.id.secondDayList;
      RecyclerView secondDayList = ViewBindings.findChildViewById(rootView, id);
      if (secondDayList == null) {
        break missingId;
      }
      // The cast runs only after all four lookups succeed, so a missing child is reported before a
      // root that is not a LinearLayout fails with ClassCastException.
      return new HourlyBreakoutBinding((LinearLayout) rootView, firstDayTitle, firstDayList, secondDayTitle, secondDayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
