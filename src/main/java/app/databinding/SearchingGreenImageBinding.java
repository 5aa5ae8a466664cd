/*
 * Binds a LinearLayout holding one AppCompatImageView so callers reach the image as a field. bind
 * looks up that single id and either returns the binding or throws a NullPointerException naming
 * the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class SearchingGreenImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The sole child reference; its id must resolve to an AppCompatImageView, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView searchingGreenImage;

  private SearchingGreenImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView searchingGreenImage) {
    this.rootView = rootView;
    this.searchingGreenImage = searchingGreenImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchingGreenImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.searchingGreenImage;
      AppCompatImageView searchingGreenImage = ViewBindings.findChildViewById(rootView, id);
      if (searchingGreenImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SearchingGreenImageBinding((LinearLayout) rootView, searchingGreenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
