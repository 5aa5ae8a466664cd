/*
 * Binds the child profile screen: a LinearLayout root holding navigation, an avatar, eight text
 * input fields, a linked devices area with a no-devices layout, a devices layout and a list, a
 * remove-profile include and a done button. inflate creates the tree unattached, adds it to parent
 * only when asked, then calls bind. bind finds twenty views in a fixed order inside a labeled
 * block and turns the removeProfileLayout include into a RemoveButtonBinding. It builds the
 * binding only if every lookup succeeds; the first absent id ends the search and is reported by
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_child_profile: a child's profile to edit, its devices and its removal.
 */
public final class ChildProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView avatarView;

  /**
   * avatarOverlayView is kept as a plain View, so any view class under that id satisfies the
   * binding.
   */
  @NonNull
  public final View avatarOverlayView;

  @NonNull
  public final TextInputLayoutView firstNameView;

  @NonNull
  public final TextInputLayoutView birthDateView;

  @NonNull
  public final TextInputLayoutView dueDateView;

  @NonNull
  public final TextInputLayoutView nicuStayView;

  @NonNull
  public final TextInputLayoutView genderView;

  @NonNull
  public final TextInputLayoutView relationshipView;

  @NonNull
  public final TextInputLayoutView weightView;

  @NonNull
  public final TextInputLayoutView raceView;

  @NonNull
  public final TextView devicesLinkedText;

  @NonNull
  public final LinearLayout noDevicesLayout;

  @NonNull
  public final LinearLayout devicesLayout;

  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final MaterialButton addDeviceButton;

  @NonNull
  public final RemoveButtonBinding removeProfileLayout;

  @NonNull
  public final MaterialButton doneButton;

  /**
   * The constructor only stores references. All checking happens in bind, so this private
   * constructor is reached only through bind.
   */
  private ChildProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView titleView, @NonNull ScrollView scrollView, @NonNull ImageView avatarView, @NonNull View avatarOverlayView, @NonNull TextInputLayoutView firstNameView, @NonNull TextInputLayoutView birthDateView, @NonNull TextInputLayoutView dueDateView, @NonNull TextInputLayoutView nicuStayView, @NonNull TextInputLayoutView genderView, @NonNull TextInputLayoutView relationshipView, @NonNull TextInputLayoutView weightView, @NonNull TextInputLayoutView raceView, @NonNull TextView devicesLinkedText, @NonNull LinearLayout noDevicesLayout, @NonNull LinearLayout devicesLayout, @NonNull RecyclerView devicesRecyclerView, @NonNull MaterialButton addDeviceButton, @NonNull RemoveButtonBinding removeProfileLayout, @NonNull MaterialButton doneButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.scrollView = scrollView;
    this.avatarView = avatarView;
    this.avatarOverlayView = avatarOverlayView;
    this.firstNameView = firstNameView;
    this.birthDateView = birthDateView;
    this.dueDateView = dueDateView;
    this.nicuStayView = nicuStayView;
    this.genderView = genderView;
    this.relationshipView = relationshipView;
    this.weightView = weightView;
    this.raceView = raceView;
    this.devicesLinkedText = devicesLinkedText;
    this.noDevicesLayout = noDevicesLayout;
    this.devicesLayout = devicesLayout;
    this.devicesRecyclerView = devicesRecyclerView;
    this.addDeviceButton = addDeviceButton;
    this.removeProfileLayout = removeProfileLayout;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent even though the root is not attached yet. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_child_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so on break id names the missing view. For
    // example, if dueDateView is absent, the seven earlier views are found, id is set to
    // R.id.dueDateView, and the error names it while the remaining lookups are skipped.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // scrollView is looked up under the root like the rest, so the lookups after it search from
      // the root, not from within it.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatarOverlayView;
      View avatarOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (avatarOverlayView == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      // The eight profile fields, firstNameView through raceView, must each be a
      // TextInputLayoutView. A view of another class under one of these ids throws
      // ClassCastException at its assignment instead of reaching the missing-view error.
      TextInputLayoutView firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.birthDateView;
      TextInputLayoutView birthDateView = ViewBindings.findChildViewById(rootView, id);
      if (birthDateView == null) {
        break missingId;
      }

      id = R.id.dueDateView;
      TextInputLayoutView dueDateView = ViewBindings.findChildViewById(rootView, id);
      if (dueDateView == null) {
        break missingId;
      }

      id = R.id.nicuStayView;
      TextInputLayoutView nicuStayView = ViewBindings.findChildViewById(rootView, id);
      if (nicuStayView == null) {
        break missingId;
      }

      id = R.id.genderView;
      TextInputLayoutView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.relationshipView;
      TextInputLayoutView relationshipView = ViewBindings.findChildViewById(rootView, id);
      if (relationshipView == null) {
        break missingId;
      }

      id = R.id.weightView;
      TextInputLayoutView weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      id = R.id.raceView;
      TextInputLayoutView raceView = ViewBindings.findChildViewById(rootView, id);
      if (raceView == null) {
        break missingId;
      }

      id = R.id.devicesLinkedText;
      TextView devicesLinkedText = ViewBindings.findChildViewById(rootView, id);
      if (devicesLinkedText == null) {
        break missingId;
      }

      id = R.id.noDevicesLayout;
      // noDevicesLayout and devicesLayout are both required here, so the layout must contain both
      // containers, not one or the other.
      LinearLayout noDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesLayout == null) {
        break missingId;
      }

      id = R.id.devicesLayout;
      LinearLayout devicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicesLayout == null) {
        break missingId;
      }

      id = R.id.devicesRecyclerView;
      // The RecyclerView is only located here; the binding sets no adapter or layout manager.
      RecyclerView devicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (devicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.addDeviceButton;
      MaterialButton addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.removeProfileLayout;
      // The include's root is found as a plain View first, so if it is absent it takes the same
      // break path with R.id.removeProfileLayout.
      View removeProfileLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (removeProfileLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before doneButton is looked up. Anything it throws leaves this method
      // uncaught, so a broken include is reported ahead of a missing done button.
      RemoveButtonBinding removeProfileLayout = RemoveButtonBinding.bind(removeProfileLayoutView);

      id = R.id.doneButton;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The constructor receives the views in the order they were found, with the root cast to
      // LinearLayout. A root of another class throws ClassCastException only after all twenty
      // lookups.
      return new ChildProfileBinding((LinearLayout) rootView, backButton, titleView, scrollView, avatarView, avatarOverlayView, firstNameView, birthDateView, dueDateView, nicuStayView, genderView, relationshipView, weightView, raceView, devicesLinkedText, noDevicesLayout, devicesLayout, devicesRecyclerView, addDeviceButton, removeProfileLayout, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a layout missing a
    // required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
