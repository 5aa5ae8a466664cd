/*
 * Collects the views of the camera-naming page beneath a LinearLayout root: a title, the name
 * field, a subtitle, three suggestion texts, a skip button, and two included layouts (the save bar
 * and the busy overlay), each wrapped in its own binding. bind looks them up in declaration order,
 * stops at the first absent one and throws with its resource name. On success it hands all of them
 * to the private constructor. No inflate method is declared, so callers pass in a view that is
 * already inflated.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_camera_setup_name_camera: naming the camera.
 */
public final class FragmentCameraSetupNameCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed as EditText, so the layout element with id nameInput must be one; a mismatched type
   * fails inside bind with ClassCastException rather than coming back null.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView suggestionTwo;

  @NonNull
  public final TextView suggestionThree;

  @NonNull
  public final TextView suggestionFour;

  @NonNull
  public final MaterialButton skipButton;

  /**
   * These two are bindings of included layouts, not views, so callers reach the save bar's and the
   * busy overlay's own views through them.
   */
  @NonNull
  public final SetupSaveBarBinding bottomBar;

  @NonNull
  public final SetupBusyBinding busyLayout;

  private FragmentCameraSetupNameCameraBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText nameInput, @NonNull TextView subtitle, @NonNull TextView suggestionTwo, @NonNull TextView suggestionThree, @NonNull TextView suggestionFour, @NonNull MaterialButton skipButton, @NonNull SetupSaveBarBinding bottomBar, @NonNull SetupBusyBinding busyLayout) {
    this.rootView = rootView;
    this.title = title;
    this.nameInput = nameInput;
    this.subtitle = subtitle;
    this.suggestionTwo = suggestionTwo;
    this.suggestionThree = suggestionThree;
    this.suggestionFour = suggestionFour;
    this.skipButton = skipButton;
    this.bottomBar = bottomBar;
    this.busyLayout = busyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraSetupNameCameraBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below with id still set
    // to the view it was seeking. A normal run leaves by the return and never reaches the throw.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.suggestionTwo;
      TextView suggestionTwo = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTwo == null) {
        break missingId;
      }

      id = R.id.suggestionThree;
      TextView suggestionThree = ViewBindings.findChildViewById(rootView, id);
      if (suggestionThree == null) {
        break missingId;
      }

      id = R.id.suggestionFour;
      TextView suggestionFour = ViewBindings.findChildViewById(rootView, id);
      if (suggestionFour == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The save bar is bound as soon as its lookup succeeds, and only then is the busy overlay
      // looked up and bound the same way.
      SetupSaveBarBinding binding_bottomBar = SetupSaveBarBinding.bind(bottomBar);

      id = R.id.busyLayout;
      View busyLayout = ViewBindings.findChildViewById(rootView, id);
      if (busyLayout == null) {
        break missingId;
      }
      SetupBusyBinding binding_busyLayout = SetupBusyBinding.bind(busyLayout);

      return new FragmentCameraSetupNameCameraBinding((LinearLayout) rootView, title, nameInput, subtitle, suggestionTwo, suggestionThree, suggestionFour, skipButton, binding_bottomBar, binding_busyLayout);
    }
    // This runs only after a break. getResourceName turns the integer id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
