/*
 * Binds the oxygen information screen: its text views, table, topic icon and up-navigation
 * controls, twelve children in all, under a ConstraintLayout root. The caller supplies a root view
 * that is already inflated. bind looks up each child by ID in a fixed order and stops with an
 * exception at the first one missing. Only after all lookups succeed does it cast the root and
 * build the holder, whose fields stay fixed from then on.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class OxygenInfoBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView healthyO2;

  @NonNull
  public final TextView liveHealthReadingsInfoTitle;

  @NonNull
  public final TableLayout normalO2table;

  @NonNull
  public final TextView normalOxygenLevelTv;

  @NonNull
  public final TextView o2AgeRanges;

  @NonNull
  public final TextView o2percentages;

  @NonNull
  public final TextView oxygenContent;

  @NonNull
  public final TextView oxygenTopic;

  @NonNull
  public final ImageView oxygenTopicIcon;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final FrameLayout upNavigationLayout;

  /**
   * Private, so bind is the only way in; by then each argument has been checked for null.
   */
  private OxygenInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age,
      @NonNull TextView healthyO2, @NonNull TextView liveHealthReadingsInfoTitle,
      @NonNull TableLayout normalO2table, @NonNull TextView normalOxygenLevelTv,
      @NonNull TextView o2AgeRanges, @NonNull TextView o2percentages,
      @NonNull TextView oxygenContent, @NonNull TextView oxygenTopic,
      @NonNull ImageView oxygenTopicIcon, @NonNull ImageButton upNavigation,
      @NonNull FrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.age = age;
    this.healthyO2 = healthyO2;
    this.liveHealthReadingsInfoTitle = liveHealthReadingsInfoTitle;
    this.normalO2table = normalO2table;
    this.normalOxygenLevelTv = normalOxygenLevelTv;
    this.o2AgeRanges = o2AgeRanges;
    this.o2percentages = o2percentages;
    this.oxygenContent = oxygenContent;
    this.oxygenTopic = oxygenTopic;
    this.oxygenTopicIcon = oxygenTopicIcon;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OxygenInfoBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the block and its ID is reported.
    int id;
    // The labeled block is the error exit: a break skips the constructor call, and id keeps the
    // value of the lookup that failed.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.healthyO2;
      TextView healthyO2 = ViewBindings.findChildViewById(rootView, id);
      if (healthyO2 == null) {
        break missingId;
      }

      id = R.id.liveHealthReadingsInfoTitle;
      TextView liveHealthReadingsInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveHealthReadingsInfoTitle == null) {
        break missingId;
      }

      id = R.id.normalO2table;
      // The generic lookup casts to TableLayout at this assignment, so a view of another class
      // under normalO2table throws ClassCastException here, not the missing-view error.
      TableLayout normalO2table = ViewBindings.findChildViewById(rootView, id);
      if (normalO2table == null) {
        break missingId;
      }

      id = R.id.normalOxygenLevelTv;
      TextView normalOxygenLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (normalOxygenLevelTv == null) {
        break missingId;
      }

      id = R.id.o2AgeRanges;
      TextView o2AgeRanges = ViewBindings.findChildViewById(rootView, id);
      if (o2AgeRanges == null) {
        break missingId;
      }

      id = R.id.o2percentages;
      TextView o2percentages = ViewBindings.findChildViewById(rootView, id);
      if (o2percentages == null) {
        break missingId;
      }

      id = R.id.oxygenContent;
      TextView oxygenContent = ViewBindings.findChildViewById(rootView, id);
      if (oxygenContent == null) {
        break missingId;
      }

      id = R.id.oxygenTopic;
      TextView oxygenTopic = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTopic == null) {
        break missingId;
      }

      id = R.id.oxygenTopicIcon;
      ImageView oxygenTopicIcon = ViewBindings.findChildViewById(rootView, id);
      if (oxygenTopicIcon == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      // Here the up-navigation pair is an ImageButton and a plain FrameLayout, and the cast to
      // those declared types happens on assignment.
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      FrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Reached only when all twelve views are non-null; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new OxygenInfoBinding((ConstraintLayout) rootView, age, healthyO2,
          liveHealthReadingsInfoTitle, normalO2table, normalOxygenLevelTv, o2AgeRanges, o2percentages,
          oxygenContent, oxygenTopic, oxygenTopicIcon, upNavigation, upNavigationLayout);
    }
    // Example: if o2AgeRanges is absent, the five lookups before it succeed, id is
    // R.id.o2AgeRanges at the break, and getResourceName supplies its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
