/*
 * Maps the views of a sleep-status panel, rooted in a plain ConstraintLayout, to typed final
 * fields. bind finds each child by id in the order of the fields. It then either constructs the
 * binding through the private constructor or throws a NullPointerException carrying the resource
 * name of the first missing id. No nested bindings are built here; every field is a direct view
 * from the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class SleepStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView babyFaceIcon;

  @NonNull
  public final AppCompatImageView clockIcon;

  @NonNull
  public final AppCompatImageButton closeIcon;

  @NonNull
  public final TextView notSleepingDescription;

  @NonNull
  public final TextView notSleepingSubtitle;

  @NonNull
  public final TextView sleepSessionDurationDescription;

  @NonNull
  public final TextView sleepSessionDurationSubtitle;

  @NonNull
  public final TextView title;

  private SleepStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView babyFaceIcon, @NonNull AppCompatImageView clockIcon,
      @NonNull AppCompatImageButton closeIcon, @NonNull TextView notSleepingDescription,
      @NonNull TextView notSleepingSubtitle, @NonNull TextView sleepSessionDurationDescription,
      @NonNull TextView sleepSessionDurationSubtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.babyFaceIcon = babyFaceIcon;
    this.clockIcon = clockIcon;
    this.closeIcon = closeIcon;
    this.notSleepingDescription = notSleepingDescription;
    this.notSleepingSubtitle = notSleepingSubtitle;
    this.sleepSessionDurationDescription = sleepSessionDurationDescription;
    this.sleepSessionDurationSubtitle = sleepSessionDurationSubtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is returned typed as ConstraintLayout, the same object that bind received.
    return rootView;
  }

  @NonNull
  public static SleepStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // If the root holds all eight children, control runs on to the return. Otherwise the first
    // null lookup jumps past it to the error, with id still set to that child's id.
    missingId: {
      id = R.id.babyFaceIcon;
      AppCompatImageView babyFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (babyFaceIcon == null) {
        break missingId;
      }

      id = R.id.clockIcon;
      AppCompatImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageButton closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.notSleepingDescription;
      TextView notSleepingDescription = ViewBindings.findChildViewById(rootView, id);
      if (notSleepingDescription == null) {
        break missingId;
      }

      id = R.id.notSleepingSubtitle;
      TextView notSleepingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notSleepingSubtitle == null) {
        break missingId;
      }

      id = R.id.sleepSessionDurationDescription;
      TextView sleepSessionDurationDescription = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionDurationDescription == null) {
        break missingId;
      }

      id = R.id.sleepSessionDurationSubtitle;
      TextView sleepSessionDurationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepSessionDurationSubtitle == null) {
        break missingId;
      }

      // This id comes from the com.tutk.IOTC R class, not the app's own R, so the title view in
      // this layout must carry that id for the lookup to find it. If it is missing, the error
      // names that resource.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the root is a view of an
      // unrelated type.
      return new SleepStatusBinding((ConstraintLayout) rootView, babyFaceIcon, clockIcon, closeIcon,
          notSleepingDescription, notSleepingSubtitle, sleepSessionDurationDescription,
          sleepSessionDurationSubtitle, title);
    }
    // The name is looked up through the root view's Resources, using the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
