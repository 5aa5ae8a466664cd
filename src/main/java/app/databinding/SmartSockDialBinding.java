/*
 * Binds the five children of the smart_sock_dial merge layout: a heart rate view, an oxygen dial
 * and three Lottie animation views. Because a merge layout has no root element of its own, inflate
 * places its children straight into the given parent, and bind then searches that parent. bind
 * looks up the ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The parent serves as the binding's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galbelia.galbelia.ui.AnimatedOxygenDial;
import com.galbelia.galbelia.ui.HeartRateView;
import com.galbelia.sleep.R;

/**
 * Binding for the smart_sock_dial merge layout (SmartSockDialView): the heart rate and oxygen
 * dials and the wiggle and idle animations over them. Its root is the view it was inflated into.
 */
public final class SmartSockDialBinding implements ViewBinding {
  /**
   * Typed as plain View with no cast in bind, since the root is whatever container the merge
   * layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeartRateView heartView;

  @NonNull
  public final LottieAnimationView idleLoopView;

  @NonNull
  public final LottieAnimationView idleOutView;

  @NonNull
  public final AnimatedOxygenDial oxygenView;

  @NonNull
  public final LottieAnimationView wiggleView;

  /**
   * Private and called only from bind, so each field holds a view that bind found under rootView.
   */
  private SmartSockDialBinding(@NonNull View rootView,
      @NonNull HeartRateView heartView,
      @NonNull LottieAnimationView idleLoopView,
      @NonNull LottieAnimationView idleOutView,
      @NonNull AnimatedOxygenDial oxygenView,
      @NonNull LottieAnimationView wiggleView) {
    this.rootView = rootView;
    this.heartView = heartView;
    this.idleLoopView = idleLoopView;
    this.idleOutView = idleOutView;
    this.oxygenView = oxygenView;
    this.wiggleView = wiggleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartSockDialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the merged children to parent
    // directly, so no separate addView step is needed.
    inflater.inflate(R.layout.smart_sock_dial, parent);
    // bind receives parent, not a returned child, because the merge layout adds its children to
    // parent rather than producing a root of its own.
    return bind(parent);
  }

  @NonNull
  public static SmartSockDialBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, a missing oxygenView is reported, and wiggleView is never searched.
    missingId: {
      id = R.id.heartView;
      HeartRateView heartView = ViewBindings.findChildViewById(rootView, id);
      if (heartView == null) {
        break missingId;
      }
      id = R.id.idleLoopView;
      LottieAnimationView idleLoopView = ViewBindings.findChildViewById(rootView, id);
      if (idleLoopView == null) {
        break missingId;
      }
      id = R.id.idleOutView;
      LottieAnimationView idleOutView = ViewBindings.findChildViewById(rootView, id);
      if (idleOutView == null) {
        break missingId;
      }
      id = R.id.oxygenView;
      AnimatedOxygenDial oxygenView = ViewBindings.findChildViewById(rootView, id);
      if (oxygenView == null) {
        break missingId;
      }
      id = R.id.wiggleView;
      LottieAnimationView wiggleView = ViewBindings.findChildViewById(rootView, id);
      if (wiggleView == null) {
        break missingId;
      }
      // rootView is stored without a cast, so any View that holds these five children can be
      // bound.
      return new SmartSockDialBinding(rootView, heartView, idleLoopView, idleOutView, oxygenView, wiggleView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
