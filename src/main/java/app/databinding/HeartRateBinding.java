/*
 * Binds five views that the layout places directly into an existing container: three TextViews, a
 * HeartView and a LinearLayout. rootView is stored as a plain View with no cast, so a container of
 * any type works, and inflate passes the container itself to bind. Lookups run in the order
 * bpmText, bpmUnitText, heartView, noReadingGroup, readingGroup, and the first absent id is named
 * in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.HeartView;
import com.galbelia.sleep.R;

/**
 * Binding for the heart_rate merge layout (HeartRateView): the heart, the reading with its unit and
 * the no-reading dash. Its root is the view it was inflated into.
 */
public final class HeartRateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bpmText;

  @NonNull
  public final TextView bpmUnitText;

  @NonNull
  public final HeartView heartView;

  @NonNull
  public final TextView noReadingGroup;

  @NonNull
  public final LinearLayout readingGroup;

  private HeartRateBinding(@NonNull View rootView, @NonNull TextView bpmText,
      @NonNull TextView bpmUnitText, @NonNull HeartView heartView,
      @NonNull TextView noReadingGroup, @NonNull LinearLayout readingGroup) {
    this.rootView = rootView;
    this.bpmText = bpmText;
    this.bpmUnitText = bpmUnitText;
    this.heartView = heartView;
    this.noReadingGroup = noReadingGroup;
    this.readingGroup = readingGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become children of
    // parent and the returned value is not needed. parent is then what bind searches and what
    // getRoot returns.
    inflater.inflate(R.layout.heart_rate, parent);
    return bind(parent);
  }

  @NonNull
  public static HeartRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bpmText;
      TextView bpmText = ViewBindings.findChildViewById(rootView, id);
      if (bpmText == null) {
        break missingId;
      }
      id = R.id.bpmUnitText;
      TextView bpmUnitText = ViewBindings.findChildViewById(rootView, id);
      if (bpmUnitText == null) {
        break missingId;
      }
      id = R.id.heartView;
      HeartView heartView = ViewBindings.findChildViewById(rootView, id);
      if (heartView == null) {
        break missingId;
      }
      id = R.id.noReadingGroup;
      // The view with this id must be a TextView or a subclass, or the assignment throws
      // ClassCastException.
      TextView noReadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (noReadingGroup == null) {
        break missingId;
      }
      id = R.id.readingGroup;
      LinearLayout readingGroup = ViewBindings.findChildViewById(rootView, id);
      if (readingGroup == null) {
        break missingId;
      }
      // rootView is not cast here, so any View passed to bind is accepted as the root, as long as
      // it has all five descendants.
      return new HeartRateBinding(rootView, bpmText, bpmUnitText, heartView, noReadingGroup,
          readingGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
