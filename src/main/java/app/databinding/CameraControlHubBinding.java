/*
 * Binds the views of the camera control hub layout into typed, non-null fields, so callers can
 * reach them without repeating lookups. inflate adds the layout's views straight into a parent
 * that the caller supplies, then hands that parent to bind, and the parent becomes the binding's
 * root. bind looks up all 34 child IDs in a fixed order. It stops at the first ID it cannot find
 * and throws with that ID's resource name; otherwise it passes every found view to the private
 * constructor. Each field is set once there and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.AnimatedImageView;
import com.galbelia.sleep.R;

import java.util.Objects;

/**
 * Holds one reference per required child view. Instances come only from bind, so every public
 * field stays non-null for the binding's whole lifetime.
 */
public final class CameraControlHubBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class because bind accepts any View and never casts
   * it. After inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView audioCollapsedImage;

  @NonNull
  public final AppCompatImageView audioExpandedImage;

  @NonNull
  public final Button audioState;

  @NonNull
  public final LinearLayout camAudioRow;

  @NonNull
  public final AppCompatImageView camVideoClipsImage;

  @NonNull
  public final LinearLayout camVideoClipsRow;

  @NonNull
  public final LinearLayout camVideoQualityRow;

  @NonNull
  public final LinearLayout camWifiRow;

  @NonNull
  public final ImageButton cameraAudioInfoButton;

  @NonNull
  public final TextView cameraName;

  /**
   * Filled from the ID cameraStatusTextView rather than an ID of the same name, so if this view is
   * absent the error names the longer ID.
   */
  @NonNull
  public final TextView cameraStatusText;

  @NonNull
  public final ImageButton cameraVideoClipsInfoButton;

  @NonNull
  public final ImageButton cameraVideoQualityInfoButton;

  @NonNull
  public final LinearLayout collapsedLayout;

  /**
   * Typed as the project's AnimatedImageView. The implicit cast in bind therefore needs that class
   * or a subclass under the expandCollapseButton ID.
   */
  @NonNull
  public final AnimatedImageView expandCollapseButton;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final View notificationLine;

  @NonNull
  public final AppCompatImageView notificationsCollapsedImage;

  @NonNull
  public final AppCompatImageView notificationsImage;

  @NonNull
  public final ImageButton notificationsInfoButton;

  @NonNull
  public final SwitchCompat notificationsOnSwitch;

  @NonNull
  public final LinearLayout notificationsRow;

  /**
   * Declared as a TextView even though its name ends in Image. Callers must use TextView methods
   * on it, and the ID must point at a TextView or bind fails on the cast.
   */
  @NonNull
  public final TextView qualityCollapsedImage;

  @NonNull
  public final View qualityLine;

  /**
   * Comes from the ID statusView_backgroundBar. All three statusView fields drop the underscore in
   * their names, while error messages keep the ID's underscored form.
   */
  @NonNull
  public final View statusViewBackgroundBar;

  @NonNull
  public final AppCompatImageView statusViewImage;

  @NonNull
  public final AppCompatImageView statusViewSettings;

  @NonNull
  public final ImageView videoClipsState;

  @NonNull
  public final AppCompatImageView videoQualityImage;

  @NonNull
  public final Button videoQualityState;

  @NonNull
  public final AppCompatImageView wifiCollapsedImage;

  @NonNull
  public final AppCompatImageView wifiExpandedImage;

  @NonNull
  public final ImageButton wifiInfoButton;

  @NonNull
  public final TextView wifiState;

  /**
   * Stores references without checking them. The non-null promises depend on bind, the only
   * caller, having already rejected every null.
   */
  private CameraControlHubBinding(@NonNull View rootView,
      @NonNull AppCompatImageView audioCollapsedImage,
      @NonNull AppCompatImageView audioExpandedImage, @NonNull Button audioState,
      @NonNull LinearLayout camAudioRow, @NonNull AppCompatImageView camVideoClipsImage,
      @NonNull LinearLayout camVideoClipsRow, @NonNull LinearLayout camVideoQualityRow,
      @NonNull LinearLayout camWifiRow, @NonNull ImageButton cameraAudioInfoButton,
      @NonNull TextView cameraName, @NonNull TextView cameraStatusText,
      @NonNull ImageButton cameraVideoClipsInfoButton,
      @NonNull ImageButton cameraVideoQualityInfoButton, @NonNull LinearLayout collapsedLayout,
      @NonNull AnimatedImageView expandCollapseButton, @NonNull LinearLayout expandedLayout,
      @NonNull View notificationLine, @NonNull AppCompatImageView notificationsCollapsedImage,
      @NonNull AppCompatImageView notificationsImage, @NonNull ImageButton notificationsInfoButton,
      @NonNull SwitchCompat notificationsOnSwitch, @NonNull LinearLayout notificationsRow,
      @NonNull TextView qualityCollapsedImage, @NonNull View qualityLine,
      @NonNull View statusViewBackgroundBar, @NonNull AppCompatImageView statusViewImage,
      @NonNull AppCompatImageView statusViewSettings, @NonNull ImageView videoClipsState,
      @NonNull AppCompatImageView videoQualityImage, @NonNull Button videoQualityState,
      @NonNull AppCompatImageView wifiCollapsedImage,
      @NonNull AppCompatImageView wifiExpandedImage, @NonNull ImageButton wifiInfoButton,
      @NonNull TextView wifiState) {
    this.rootView = rootView;
    this.audioCollapsedImage = audioCollapsedImage;
    this.audioExpandedImage = audioExpandedImage;
    this.audioState = audioState;
    this.camAudioRow = camAudioRow;
    this.camVideoClipsImage = camVideoClipsImage;
    this.camVideoClipsRow = camVideoClipsRow;
    this.camVideoQualityRow = camVideoQualityRow;
    this.camWifiRow = camWifiRow;
    this.cameraAudioInfoButton = cameraAudioInfoButton;
    this.cameraName = cameraName;
    this.cameraStatusText = cameraStatusText;
    this.cameraVideoClipsInfoButton = cameraVideoClipsInfoButton;
    this.cameraVideoQualityInfoButton = cameraVideoQualityInfoButton;
    this.collapsedLayout = collapsedLayout;
    this.expandCollapseButton = expandCollapseButton;
    this.expandedLayout = expandedLayout;
    this.notificationLine = notificationLine;
    this.notificationsCollapsedImage = notificationsCollapsedImage;
    this.notificationsImage = notificationsImage;
    this.notificationsInfoButton = notificationsInfoButton;
    this.notificationsOnSwitch = notificationsOnSwitch;
    this.notificationsRow = notificationsRow;
    this.qualityCollapsedImage = qualityCollapsedImage;
    this.qualityLine = qualityLine;
    this.statusViewBackgroundBar = statusViewBackgroundBar;
    this.statusViewImage = statusViewImage;
    this.statusViewSettings = statusViewSettings;
    this.videoClipsState = videoClipsState;
    this.videoQualityImage = videoQualityImage;
    this.videoQualityState = videoQualityState;
    this.wifiCollapsedImage = wifiCollapsedImage;
    this.wifiExpandedImage = wifiExpandedImage;
    this.wifiInfoButton = wifiInfoButton;
    this.wifiState = wifiState;
  }

  /**
   * Returns the same view that was given to bind. After inflate, that is the caller's parent,
   * which may also hold views that are not part of this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent because the two-argument LayoutInflater.inflate attaches the
   * layout's views directly to a non-null root. The views become the parent's children, and no
   * separate root view is created.
   */
  @NonNull
  public static CameraControlHubBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front, so a null parent fails here with a NullPointerException whose message is
    // "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The return value is ignored because, when attaching, LayoutInflater returns the root it was
    // given, which is parent itself.
    inflater.inflate(R.layout.camera_control_hub_view, parent);
    // bind searches everything beneath parent. If parent already holds another view with one of
    // this layout's IDs, the lookup may return that view instead of the newly added one.
    return bind(parent);
  }

  /**
   * Resolves each required child of rootView in a fixed order and builds the binding. On failure
   * it throws a NullPointerException naming the first missing ID.
   */
  @NonNull
  public static CameraControlHubBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID being looked up at the moment of a break is
    // still readable afterward for the error message.
    int id;
    // Each lookup sets id first and then breaks out of this block on null. A run that finds
    // everything returns from inside the block, so code after it runs only after a break.
    missingId: {
      // findChildViewById is generic, so each assignment casts to the declared type. A view of the
      // wrong class under an ID throws ClassCastException, not the missing-ID error.
      id = R.id.audioCollapsedImage;
      AppCompatImageView audioCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (audioCollapsedImage == null) {
        break missingId;
      }

      id = R.id.audioExpandedImage;
      AppCompatImageView audioExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (audioExpandedImage == null) {
        break missingId;
      }

      id = R.id.audioState;
      Button audioState = ViewBindings.findChildViewById(rootView, id);
      if (audioState == null) {
        break missingId;
      }

      id = R.id.camAudioRow;
      LinearLayout camAudioRow = ViewBindings.findChildViewById(rootView, id);
      if (camAudioRow == null) {
        break missingId;
      }

      id = R.id.camVideoClipsImage;
      AppCompatImageView camVideoClipsImage = ViewBindings.findChildViewById(rootView, id);
      if (camVideoClipsImage == null) {
        break missingId;
      }

      id = R.id.camVideoClipsRow;
      LinearLayout camVideoClipsRow = ViewBindings.findChildViewById(rootView, id);
      if (camVideoClipsRow == null) {
        break missingId;
      }

      id = R.id.camVideoQualityRow;
      LinearLayout camVideoQualityRow = ViewBindings.findChildViewById(rootView, id);
      if (camVideoQualityRow == null) {
        break missingId;
      }

      id = R.id.camWifiRow;
      LinearLayout camWifiRow = ViewBindings.findChildViewById(rootView, id);
      if (camWifiRow == null) {
        break missingId;
      }

      id = R.id.cameraAudioInfoButton;
      ImageButton cameraAudioInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraAudioInfoButton == null) {
        break missingId;
      }

      id = R.id.cameraName;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      // The ID here is cameraStatusTextView while the variable and field are cameraStatusText, so
      // a missing view is reported under the ID name, not the field name.
      id = R.id.cameraStatusTextView;
      TextView cameraStatusText = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusText == null) {
        break missingId;
      }

      id = R.id.cameraVideoClipsInfoButton;
      ImageButton cameraVideoClipsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoClipsInfoButton == null) {
        break missingId;
      }

      id = R.id.cameraVideoQualityInfoButton;
      ImageButton cameraVideoQualityInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoQualityInfoButton == null) {
        break missingId;
      }

      id = R.id.collapsedLayout;
      LinearLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.expandCollapseButton;
      AnimatedImageView expandCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.notificationLine;
      View notificationLine = ViewBindings.findChildViewById(rootView, id);
      if (notificationLine == null) {
        break missingId;
      }

      id = R.id.notificationsCollapsedImage;
      AppCompatImageView notificationsCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCollapsedImage == null) {
        break missingId;
      }

      id = R.id.notificationsImage;
      AppCompatImageView notificationsImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationsImage == null) {
        break missingId;
      }

      id = R.id.notificationsInfoButton;
      ImageButton notificationsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsInfoButton == null) {
        break missingId;
      }

      id = R.id.notificationsOnSwitch;
      SwitchCompat notificationsOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsOnSwitch == null) {
        break missingId;
      }

      id = R.id.notificationsRow;
      LinearLayout notificationsRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRow == null) {
        break missingId;
      }

      id = R.id.qualityCollapsedImage;
      TextView qualityCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (qualityCollapsedImage == null) {
        break missingId;
      }

      id = R.id.qualityLine;
      View qualityLine = ViewBindings.findChildViewById(rootView, id);
      if (qualityLine == null) {
        break missingId;
      }

      // Underscored IDs such as statusView_backgroundBar map to camelCase locals. Searching the
      // code by field name will not find the ID.
      id = R.id.statusView_backgroundBar;
      View statusViewBackgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (statusViewBackgroundBar == null) {
        break missingId;
      }

      id = R.id.statusView_image;
      AppCompatImageView statusViewImage = ViewBindings.findChildViewById(rootView, id);
      if (statusViewImage == null) {
        break missingId;
      }

      id = R.id.statusView_settings;
      AppCompatImageView statusViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (statusViewSettings == null) {
        break missingId;
      }

      id = R.id.videoClipsState;
      ImageView videoClipsState = ViewBindings.findChildViewById(rootView, id);
      if (videoClipsState == null) {
        break missingId;
      }

      id = R.id.videoQualityImage;
      AppCompatImageView videoQualityImage = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityImage == null) {
        break missingId;
      }

      id = R.id.videoQualityState;
      Button videoQualityState = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityState == null) {
        break missingId;
      }

      id = R.id.wifiCollapsedImage;
      AppCompatImageView wifiCollapsedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiCollapsedImage == null) {
        break missingId;
      }

      id = R.id.wifiExpandedImage;
      AppCompatImageView wifiExpandedImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiExpandedImage == null) {
        break missingId;
      }

      id = R.id.wifiInfoButton;
      ImageButton wifiInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiInfoButton == null) {
        break missingId;
      }

      // Last of the 34 lookups. Getting past this check means every required view was found and
      // the constructor can run.
      id = R.id.wifiState;
      TextView wifiState = ViewBindings.findChildViewById(rootView, id);
      if (wifiState == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, so swapping two of them would still compile but would bind the
      // wrong views.
      return new CameraControlHubBinding(rootView, audioCollapsedImage, audioExpandedImage,
          audioState, camAudioRow, camVideoClipsImage, camVideoClipsRow, camVideoQualityRow,
          camWifiRow, cameraAudioInfoButton, cameraName, cameraStatusText,
          cameraVideoClipsInfoButton, cameraVideoQualityInfoButton, collapsedLayout,
          expandCollapseButton, expandedLayout, notificationLine, notificationsCollapsedImage,
          notificationsImage, notificationsInfoButton, notificationsOnSwitch, notificationsRow,
          qualityCollapsedImage, qualityLine, statusViewBackgroundBar, statusViewImage,
          statusViewSettings, videoClipsState, videoQualityImage, videoQualityState,
          wifiCollapsedImage, wifiExpandedImage, wifiInfoButton, wifiState);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName returns the
    // package:type/entry form, so a missing cameraStatusTextView is reported with a name ending in
    // id/cameraStatusTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the failing one never run, so only the first missing ID is reported even when
    // several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
