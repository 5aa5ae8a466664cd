/*
 * Wraps the five children of the promo layout. inflate creates the view tree and hands its root to
 * bind, which looks up promoBackgroundGradient, promoTitle, promoMessage, promoButton and
 * promoDismissButton in that order. The first missing ID ends the lookups and throws a
 * NullPointerException naming it. Otherwise the private constructor stores all five plus the root,
 * which must be a LinearLayout.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binds promo: a promo card with gradient background, texts, action button and dismiss button.
 */
public final class PromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by ID, not the root itself, though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout promoBackgroundGradient;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final TextView promoMessage;

  /**
   * Typed as MaterialButton, so the view with this ID must be that class or a subclass; a plain
   * Button here fails at the assignment in bind.
   */
  @NonNull
  public final MaterialButton promoButton;

  @NonNull
  public final ImageButton promoDismissButton;

  private PromoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout promoBackgroundGradient, @NonNull TextView promoTitle, @NonNull TextView promoMessage, @NonNull MaterialButton promoButton, @NonNull ImageButton promoDismissButton) {
    this.rootView = rootView;
    this.promoBackgroundGradient = promoBackgroundGradient;
    this.promoTitle = promoTitle;
    this.promoMessage = promoMessage;
    this.promoButton = promoButton;
    this.promoDismissButton = promoDismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; with attachToParent true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup. For example, with promoMessage absent the message
    // names promoMessage, and promoButton and promoDismissButton are never checked.
    missingId: {
      id = R.id.promoBackgroundGradient;
      LinearLayout promoBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (promoBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promoMessage;
      TextView promoMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoMessage == null) {
        break missingId;
      }

      id = R.id.promoButton;
      MaterialButton promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.promoDismissButton;
      ImageButton promoDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (promoDismissButton == null) {
        break missingId;
      }

      return new PromoBinding((LinearLayout) rootView, promoBackgroundGradient, promoTitle, promoMessage, promoButton, promoDismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
