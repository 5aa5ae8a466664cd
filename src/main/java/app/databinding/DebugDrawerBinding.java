/*
 * Gives typed access to the four views of debug_drawer. inflate builds the layout and then calls
 * bind, and bind looks up header, title, chevron and content under the root in that order. Each
 * lookup must succeed: the first one that returns null ends the search, and bind throws a
 * NullPointerException naming that id. The root must be a LinearLayout, because bind casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds debug_drawer: the header (title and chevron) of a DebugDrawerExpandableView and the content it shows when expanded.
 */
public final class DebugDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout content;

  private DebugDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header, @NonNull TextView title, @NonNull ImageView chevron, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.header = header;
    this.title = title;
    this.chevron = chevron;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. That way the view
    // passed to bind is the layout's own root rather than the parent, while passing parent still
    // lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.debug_drawer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDrawerBinding bind(@NonNull View rootView) {
    // After a break, holds the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new DebugDrawerBinding((LinearLayout) rootView, header, title, chevron, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
