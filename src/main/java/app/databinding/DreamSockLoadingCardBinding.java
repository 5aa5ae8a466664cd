/*
 * Binds the dream_sock_loading_card_view layout, whose ConstraintLayout root holds two views and
 * two Guideline objects. inflate builds the tree without attaching it, optionally adds it to the
 * parent, then delegates to bind. bind fetches the four children in a fixed order and throws for
 * the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class DreamSockLoadingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstLine;

  @NonNull
  public final Guideline firstLineGuideline;

  @NonNull
  public final View secondLine;

  @NonNull
  public final Guideline secondLineGuideline;

  private DreamSockLoadingCardBinding(@NonNull ConstraintLayout rootView, @NonNull View firstLine,
      @NonNull Guideline firstLineGuideline, @NonNull View secondLine,
      @NonNull Guideline secondLineGuideline) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.firstLineGuideline = firstLineGuideline;
    this.secondLine = secondLine;
    this.secondLineGuideline = secondLineGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers that pass attachToParent true must also pass a parent, since addView is called on it
   * directly.
   */
  @NonNull
  public static DreamSockLoadingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dream_sock_loading_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamSockLoadingCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides what is reported. If, say, both secondLine and secondLineGuideline are
    // missing, the exception names only secondLine, because the break happens at the first null.
    missingId: {
      id = R.id.firstLine;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.firstLineGuideline;
      Guideline firstLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstLineGuideline == null) {
        break missingId;
      }

      id = R.id.secondLine;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.secondLineGuideline;
      Guideline secondLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondLineGuideline == null) {
        break missingId;
      }

      // The root is cast without a check, so bind only works on a view that is a ConstraintLayout
      // or a subclass. Any other root fails with ClassCastException here, after all four lookups
      // have succeeded.
      return new DreamSockLoadingCardBinding((ConstraintLayout) rootView, firstLine,
          firstLineGuideline, secondLine, secondLineGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
