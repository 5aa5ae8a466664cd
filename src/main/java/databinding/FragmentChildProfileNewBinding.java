/*
 * Holds typed references to the views of the child-profile form layout, so callers avoid repeated
 * findViewById lookups. inflate creates the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding through the private constructor, or
 * throws if any view is absent. Every view field is final and set once, so the binding reflects
 * the view tree at bind time and cannot be repointed afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_child_profile_new: the new child form.
 */
public final class FragmentChildProfileNewBinding implements ViewBinding {
  /**
   * The layout's top view; it is private and reached through getRoot, which returns the narrower
   * LinearLayout type instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tvSubheading;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayoutView firstNameView;

  @NonNull
  public final TextInputLayoutView birthDateView;

  @NonNull
  public final TextInputLayoutView etDueDate;

  @NonNull
  public final TextInputLayoutView weightView;

  @NonNull
  public final TextInputLayoutView etSex;

  @NonNull
  public final TextInputLayoutView etParentEmail;

  @NonNull
  public final TextInputLayoutView etPrematureBaby;

  @NonNull
  public final TextInputLayoutView raceView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private FragmentChildProfileNewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvSubheading, @NonNull ScrollView scrollView, @NonNull TextInputLayoutView firstNameView, @NonNull TextInputLayoutView birthDateView, @NonNull TextInputLayoutView etDueDate, @NonNull TextInputLayoutView weightView, @NonNull TextInputLayoutView etSex, @NonNull TextInputLayoutView etParentEmail, @NonNull TextInputLayoutView etPrematureBaby, @NonNull TextInputLayoutView raceView, @NonNull MaterialButton btnContinue) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvSubheading = tvSubheading;
    this.scrollView = scrollView;
    this.firstNameView = firstNameView;
    this.birthDateView = birthDateView;
    this.etDueDate = etDueDate;
    this.weightView = weightView;
    this.etSex = etSex;
    this.etParentEmail = etParentEmail;
    this.etPrematureBaby = etPrematureBaby;
    this.raceView = raceView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the call returns the layout's own root rather than the
   * parent, then adds that root by hand when attachToParent is true; parent still supplies the
   * layout parameters. A null parent with attachToParent true fails at addView with
   * NullPointerException.
   */
  @NonNull
  public static FragmentChildProfileNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_child_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildProfileNewBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null and the
    // block is left, the code after the block can name exactly that view.
    int id;
    // Each break leaves this labelled block at the first view not found, and lookups run in field
    // order: with both btnBack and btnContinue absent, the error names btnBack only.
    missingId: {
      id = R.id.btnBack;
      // The generic lookup casts to the declared type, so a view that has this id but another
      // class throws ClassCastException instead of reaching the null check.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvSubheading;
      TextView tvSubheading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubheading == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      TextInputLayoutView firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.birthDateView;
      TextInputLayoutView birthDateView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateView == null) {
        break missingId;
      }

      id = R.id.etDueDate;
      TextInputLayoutView etDueDate = ViewBindings.findChildViewById(rootView, id);
      if (etDueDate == null) {
        break missingId;
      }

      id = R.id.weightView;
      TextInputLayoutView weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      id = R.id.etSex;
      TextInputLayoutView etSex = ViewBindings.findChildViewById(rootView, id);
      if (etSex == null) {
        break missingId;
      }

      id = R.id.etParentEmail;
      TextInputLayoutView etParentEmail = ViewBindings.findChildViewById(rootView, id);
      if (etParentEmail == null) {
        break missingId;
      }

      id = R.id.etPrematureBaby;
      TextInputLayoutView etPrematureBaby = ViewBindings.findChildViewById(rootView, id);
      if (etPrematureBaby == null) {
        break missingId;
      }

      id = R.id.raceView;
      TextInputLayoutView raceView = ViewBindings.findChildViewById(rootView, id);
      if (raceView == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Reached only when all twelve children were found; the cast also requires the root passed
      // in to be a LinearLayout, or it throws ClassCastException.
      return new FragmentChildProfileNewBinding((LinearLayout) rootView, btnBack, tvSubheading, scrollView, firstNameView, birthDateView, etDueDate, weightView, etSex, etParentEmail, etPrematureBaby, raceView, btnContinue);
    }
    // Turns the failing numeric id into its full resource name in package:type/entry form, so the
    // exception message identifies the view, for example ending in id/btnBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
