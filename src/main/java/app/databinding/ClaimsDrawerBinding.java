/*
 * Inflates the claims drawer layout, or wraps an existing root, and exposes its seven child views
 * as typed fields. inflate always builds the view without attaching it, optionally adds it to the
 * parent, and then hands it to bind. bind looks up each child in a fixed order, fails on the first
 * absent one, and only then casts the root to DebugDrawerExpandableView. The instance keeps these
 * references for its whole life and shares them with whoever holds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

public final class ClaimsDrawerBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final LinearLayout accountsLayout;

  @NonNull
  public final TextView accountsValue;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final LinearLayout profilesLayout;

  @NonNull
  public final TextView profilesValue;

  @NonNull
  public final LinearLayout servicesLayout;

  @NonNull
  public final TextView servicesValue;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ClaimsDrawerBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull LinearLayout accountsLayout, @NonNull TextView accountsValue,
      @NonNull Button applyButton, @NonNull LinearLayout profilesLayout,
      @NonNull TextView profilesValue, @NonNull LinearLayout servicesLayout,
      @NonNull TextView servicesValue) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.accountsValue = accountsValue;
    this.applyButton = applyButton;
    this.profilesLayout = profilesLayout;
    this.profilesValue = profilesValue;
    this.servicesLayout = servicesLayout;
    this.servicesValue = servicesValue;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout parameters, then adds
   * the view itself when asked. A null parent with attachToParent true throws NullPointerException
   * at addView.
   */
  @NonNull
  public static ClaimsDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.claims_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a required view is still attached to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ClaimsDrawerBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the block and its ID is reported.
    int id;
    // Lookups run in field order; id is overwritten before each one, so after a break it names the
    // view that was not found.
    missingId: {
      id = R.id.accountsLayout;
      LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.accountsValue;
      TextView accountsValue = ViewBindings.findChildViewById(rootView, id);
      if (accountsValue == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.profilesLayout;
      LinearLayout profilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilesLayout == null) {
        break missingId;
      }

      id = R.id.profilesValue;
      TextView profilesValue = ViewBindings.findChildViewById(rootView, id);
      if (profilesValue == null) {
        break missingId;
      }

      id = R.id.servicesLayout;
      LinearLayout servicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesLayout == null) {
        break missingId;
      }

      id = R.id.servicesValue;
      TextView servicesValue = ViewBindings.findChildViewById(rootView, id);
      if (servicesValue == null) {
        break missingId;
      }

      // The root cast comes last; a root of another class throws ClassCastException here even when
      // all seven children exist.
      return new ClaimsDrawerBinding((DebugDrawerExpandableView) rootView, accountsLayout,
          accountsValue, applyButton, profilesLayout, profilesValue, servicesLayout, servicesValue);
    }
    // Example: if profilesLayout is absent, accountsLayout, accountsValue and applyButton are
    // found, id is R.id.profilesLayout at the break, and the thrown message ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
