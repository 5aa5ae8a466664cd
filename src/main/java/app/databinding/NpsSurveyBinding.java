/*
 * Wraps the views of the nps_survey layout in final fields so callers reach them without their own
 * lookups. Either inflate creates the layout and hands its root to bind, or a caller passes an
 * already inflated root straight to bind. bind looks up twenty child IDs in a fixed order, stops
 * at the first one it cannot find and throws a NullPointerException naming that ID. Only when all
 * are present does it call the private constructor. The root must be a LinearLayout, since bind
 * casts it and getRoot returns it under that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds nps_survey: the 0-10 rating survey card, its feedback form and its sending animation.
 */
public final class NpsSurveyBinding implements ViewBinding {
  /**
   * The view bind was given, kept so getRoot can return it; it is the whole layout rather than one
   * of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID under the root, so it is a different view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout npsSurveyContainer;

  @NonNull
  public final TextView npsSurveyTitle;

  @NonNull
  public final ImageButton npsSurveyDismissButton;

  @NonNull
  public final LinearLayout npsSurveyRatingLayout;

  /**
   * Eleven buttons, npsSurveyRating0 through npsSurveyRating10, one field per ID; the binding
   * stores no score, and each field is just the view with the matching ID.
   */
  @NonNull
  public final Button npsSurveyRating0;

  @NonNull
  public final Button npsSurveyRating1;

  @NonNull
  public final Button npsSurveyRating2;

  @NonNull
  public final Button npsSurveyRating3;

  @NonNull
  public final Button npsSurveyRating4;

  @NonNull
  public final Button npsSurveyRating5;

  @NonNull
  public final Button npsSurveyRating6;

  @NonNull
  public final Button npsSurveyRating7;

  @NonNull
  public final Button npsSurveyRating8;

  @NonNull
  public final Button npsSurveyRating9;

  @NonNull
  public final Button npsSurveyRating10;

  @NonNull
  public final LinearLayout npsSurveyFeedbackLayout;

  /**
   * The binding only exposes this EditText and reads no value from it.
   */
  @NonNull
  public final EditText npsSurveyFeedbackInput;

  @NonNull
  public final Button npsSurveySendButton;

  @NonNull
  public final Button npsSurveyBackButton;

  /**
   * Typed as a plain ImageView; the binding starts no animation on it.
   */
  @NonNull
  public final ImageView npsSurveySendingAnimation;

  /**
   * Only bind calls this, after each lookup has returned non-null, so every field is set once and
   * is never null.
   */
  private NpsSurveyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout npsSurveyContainer, @NonNull TextView npsSurveyTitle, @NonNull ImageButton npsSurveyDismissButton, @NonNull LinearLayout npsSurveyRatingLayout, @NonNull Button npsSurveyRating0, @NonNull Button npsSurveyRating1, @NonNull Button npsSurveyRating2, @NonNull Button npsSurveyRating3, @NonNull Button npsSurveyRating4, @NonNull Button npsSurveyRating5, @NonNull Button npsSurveyRating6, @NonNull Button npsSurveyRating7, @NonNull Button npsSurveyRating8, @NonNull Button npsSurveyRating9, @NonNull Button npsSurveyRating10, @NonNull LinearLayout npsSurveyFeedbackLayout, @NonNull EditText npsSurveyFeedbackInput, @NonNull Button npsSurveySendButton, @NonNull Button npsSurveyBackButton, @NonNull ImageView npsSurveySendingAnimation) {
    this.rootView = rootView;
    this.npsSurveyContainer = npsSurveyContainer;
    this.npsSurveyTitle = npsSurveyTitle;
    this.npsSurveyDismissButton = npsSurveyDismissButton;
    this.npsSurveyRatingLayout = npsSurveyRatingLayout;
    this.npsSurveyRating0 = npsSurveyRating0;
    this.npsSurveyRating1 = npsSurveyRating1;
    this.npsSurveyRating2 = npsSurveyRating2;
    this.npsSurveyRating3 = npsSurveyRating3;
    this.npsSurveyRating4 = npsSurveyRating4;
    this.npsSurveyRating5 = npsSurveyRating5;
    this.npsSurveyRating6 = npsSurveyRating6;
    this.npsSurveyRating7 = npsSurveyRating7;
    this.npsSurveyRating8 = npsSurveyRating8;
    this.npsSurveyRating9 = npsSurveyRating9;
    this.npsSurveyRating10 = npsSurveyRating10;
    this.npsSurveyFeedbackLayout = npsSurveyFeedbackLayout;
    this.npsSurveyFeedbackInput = npsSurveyFeedbackInput;
    this.npsSurveySendButton = npsSurveySendButton;
    this.npsSurveyBackButton = npsSurveyBackButton;
    this.npsSurveySendingAnimation = npsSurveySendingAnimation;
  }

  /**
   * Returns the same LinearLayout bind received, under the narrower type rather than View, so
   * callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates nps_survey and binds it. attachToParent true needs a non-null parent, because
   * parent.addView is called directly; with false the root is returned detached and the caller
   * adds it.
   */
  @NonNull
  public static NpsSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching, so the later addView keeps the layout's size attributes.
    View root = inflater.inflate(R.layout.nps_survey, parent, false);
    if (attachToParent) {
      // Added before bind runs, so if an ID is missing the exception is thrown with the root
      // already attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either all twenty children are found and a binding is returned, or a NullPointerException is
   * thrown; it never returns a partly filled binding.
   */
  @NonNull
  public static NpsSurveyBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // break missingId jumps over the return straight to the throw below. For example, if
    // npsSurveyTitle is absent, id is R.id.npsSurveyTitle at the break and the later IDs are never
    // looked up.
    missingId: {
      id = R.id.npsSurveyContainer;
      // findChildViewById returns null when no view with the ID is found under the root, which is
      // the only case this check catches; a view of the wrong type fails at the assignment
      // instead.
      LinearLayout npsSurveyContainer = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyContainer == null) {
        break missingId;
      }

      id = R.id.npsSurveyTitle;
      TextView npsSurveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyTitle == null) {
        break missingId;
      }

      id = R.id.npsSurveyDismissButton;
      ImageButton npsSurveyDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyDismissButton == null) {
        break missingId;
      }

      id = R.id.npsSurveyRatingLayout;
      LinearLayout npsSurveyRatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRatingLayout == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating0;
      Button npsSurveyRating0 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating0 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating1;
      Button npsSurveyRating1 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating1 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating2;
      Button npsSurveyRating2 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating2 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating3;
      Button npsSurveyRating3 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating3 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating4;
      Button npsSurveyRating4 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating4 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating5;
      Button npsSurveyRating5 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating5 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating6;
      Button npsSurveyRating6 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating6 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating7;
      Button npsSurveyRating7 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating7 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating8;
      Button npsSurveyRating8 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating8 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating9;
      Button npsSurveyRating9 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating9 == null) {
        break missingId;
      }

      id = R.id.npsSurveyRating10;
      Button npsSurveyRating10 = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyRating10 == null) {
        break missingId;
      }

      id = R.id.npsSurveyFeedbackLayout;
      LinearLayout npsSurveyFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.npsSurveyFeedbackInput;
      EditText npsSurveyFeedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyFeedbackInput == null) {
        break missingId;
      }

      id = R.id.npsSurveySendButton;
      Button npsSurveySendButton = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveySendButton == null) {
        break missingId;
      }

      id = R.id.npsSurveyBackButton;
      Button npsSurveyBackButton = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveyBackButton == null) {
        break missingId;
      }

      id = R.id.npsSurveySendingAnimation;
      ImageView npsSurveySendingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (npsSurveySendingAnimation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child was found.
      return new NpsSurveyBinding((LinearLayout) rootView, npsSurveyContainer, npsSurveyTitle, npsSurveyDismissButton, npsSurveyRatingLayout, npsSurveyRating0, npsSurveyRating1, npsSurveyRating2, npsSurveyRating3, npsSurveyRating4, npsSurveyRating5, npsSurveyRating6, npsSurveyRating7, npsSurveyRating8, npsSurveyRating9, npsSurveyRating10, npsSurveyFeedbackLayout, npsSurveyFeedbackInput, npsSurveySendButton, npsSurveyBackButton, npsSurveySendingAnimation);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching a layout mismatch must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
