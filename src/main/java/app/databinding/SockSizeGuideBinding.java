/*
 * Binds a size guide layout to typed fields. The layout has a title, instructions, a warning, a
 * guideline, a plain View at R.id.verticalLine, and left and right groups that each hold a title
 * and two entries made of a text, an image and a weight text. Only bind is offered, so the caller
 * inflates the layout and passes its root, which must be a ConstraintLayout. bind performs
 * nineteen lookups in field order, stops at the first missing child and reports it by resource
 * name, and otherwise builds the binding. A new child needs a field, a lookup and a constructor
 * argument, all kept in the same order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class SockSizeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextView leftSockSize1;

  @NonNull
  public final AppCompatImageView leftSockSize1Image;

  @NonNull
  public final TextView leftSockSize1Weight;

  @NonNull
  public final TextView leftSockSize2;

  @NonNull
  public final AppCompatImageView leftSockSize2Image;

  @NonNull
  public final TextView leftSockSize2Weight;

  @NonNull
  public final TextView leftSockTitle;

  @NonNull
  public final TextView rightSockSize1;

  @NonNull
  public final AppCompatImageView rightSockSize1Image;

  @NonNull
  public final TextView rightSockSize1Weight;

  @NonNull
  public final TextView rightSockSize2;

  @NonNull
  public final AppCompatImageView rightSockSize2Image;

  @NonNull
  public final TextView rightSockSize2Weight;

  @NonNull
  public final TextView rightSockTitle;

  @NonNull
  public final TextView title;

  /**
   * A Guideline is a View subclass and is found like the other children, so the layout must keep
   * this id on it.
   */
  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Typed as a plain View, so whatever view class the layout places at R.id.verticalLine is
   * accepted.
   */
  @NonNull
  public final View verticalLine;

  @NonNull
  public final TextView warning;

  /**
   * Private, so bind is the only way to build the binding. The argument order must match the call
   * in bind, where several neighbouring parameters share a type and a swap would still compile.
   */
  private SockSizeGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView instructions,
      @NonNull TextView leftSockSize1, @NonNull AppCompatImageView leftSockSize1Image,
      @NonNull TextView leftSockSize1Weight, @NonNull TextView leftSockSize2,
      @NonNull AppCompatImageView leftSockSize2Image, @NonNull TextView leftSockSize2Weight,
      @NonNull TextView leftSockTitle, @NonNull TextView rightSockSize1,
      @NonNull AppCompatImageView rightSockSize1Image, @NonNull TextView rightSockSize1Weight,
      @NonNull TextView rightSockSize2, @NonNull AppCompatImageView rightSockSize2Image,
      @NonNull TextView rightSockSize2Weight, @NonNull TextView rightSockTitle,
      @NonNull TextView title, @NonNull Guideline verticalGuideline, @NonNull View verticalLine,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.instructions = instructions;
    this.leftSockSize1 = leftSockSize1;
    this.leftSockSize1Image = leftSockSize1Image;
    this.leftSockSize1Weight = leftSockSize1Weight;
    this.leftSockSize2 = leftSockSize2;
    this.leftSockSize2Image = leftSockSize2Image;
    this.leftSockSize2Weight = leftSockSize2Weight;
    this.leftSockTitle = leftSockTitle;
    this.rightSockSize1 = rightSockSize1;
    this.rightSockSize1Image = rightSockSize1Image;
    this.rightSockSize1Weight = rightSockSize1Weight;
    this.rightSockSize2 = rightSockSize2;
    this.rightSockSize2Image = rightSockSize2Image;
    this.rightSockSize2Weight = rightSockSize2Weight;
    this.rightSockTitle = rightSockTitle;
    this.title = title;
    this.verticalGuideline = verticalGuideline;
    this.verticalLine = verticalLine;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SockSizeGuideBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still set to the lookup that failed, and the code below
    // turns that id into the message. For example, if the first twelve children are found and
    // rightSockSize2Image is missing, the exception names rightSockSize2Image and the six later
    // lookups are skipped.
    missingId: {
      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.leftSockSize1;
      TextView leftSockSize1 = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize1 == null) {
        break missingId;
      }

      id = R.id.leftSockSize1Image;
      AppCompatImageView leftSockSize1Image = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize1Image == null) {
        break missingId;
      }

      id = R.id.leftSockSize1Weight;
      TextView leftSockSize1Weight = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize1Weight == null) {
        break missingId;
      }

      id = R.id.leftSockSize2;
      TextView leftSockSize2 = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize2 == null) {
        break missingId;
      }

      id = R.id.leftSockSize2Image;
      AppCompatImageView leftSockSize2Image = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize2Image == null) {
        break missingId;
      }

      id = R.id.leftSockSize2Weight;
      TextView leftSockSize2Weight = ViewBindings.findChildViewById(rootView, id);
      if (leftSockSize2Weight == null) {
        break missingId;
      }

      id = R.id.leftSockTitle;
      TextView leftSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftSockTitle == null) {
        break missingId;
      }

      id = R.id.rightSockSize1;
      TextView rightSockSize1 = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize1 == null) {
        break missingId;
      }

      id = R.id.rightSockSize1Image;
      AppCompatImageView rightSockSize1Image = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize1Image == null) {
        break missingId;
      }

      id = R.id.rightSockSize1Weight;
      TextView rightSockSize1Weight = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize1Weight == null) {
        break missingId;
      }

      id = R.id.rightSockSize2;
      TextView rightSockSize2 = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize2 == null) {
        break missingId;
      }

      id = R.id.rightSockSize2Image;
      AppCompatImageView rightSockSize2Image = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize2Image == null) {
        break missingId;
      }

      id = R.id.rightSockSize2Weight;
      TextView rightSockSize2Weight = ViewBindings.findChildViewById(rootView, id);
      if (rightSockSize2Weight == null) {
        break missingId;
      }

      id = R.id.rightSockTitle;
      TextView rightSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightSockTitle == null) {
        break missingId;
      }

      // This id is read from another package's generated R class rather than the app's R. The
      // lookup succeeds only when that value matches the id the layout gives its title view.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed. A wrong root type with every
      // child present therefore throws ClassCastException here rather than the missing-view
      // exception.
      return new SockSizeGuideBinding((ConstraintLayout) rootView, instructions, leftSockSize1,
          leftSockSize1Image, leftSockSize1Weight, leftSockSize2, leftSockSize2Image,
          leftSockSize2Weight, leftSockTitle, rightSockSize1, rightSockSize1Image,
          rightSockSize1Weight, rightSockSize2, rightSockSize2Image, rightSockSize2Weight,
          rightSockTitle, title, verticalGuideline, verticalLine, warning);
    }
    // getResourceName gives the package:type/name form of the failed id for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
