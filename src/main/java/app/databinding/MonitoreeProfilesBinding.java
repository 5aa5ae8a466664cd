/*
 * Wraps an inflated profiles screen and exposes seventeen of its child views as typed fields. The
 * caller supplies the root, and bind runs a fixed sequence of lookups under it. The first ID it
 * cannot find stops the sequence and raises an exception that names that resource. When every
 * lookup succeeds, bind casts the root to LinearLayout and passes all eighteen views to the
 * private constructor. After that the references never change, and getRoot returns the
 * LinearLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class MonitoreeProfilesBinding implements ViewBinding {
  /**
   * Private, typed as the concrete root class, so getRoot can return LinearLayout instead of a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final LinearLayout addChildLayout;

  @NonNull
  public final LinearLayout addDeviceLayout;

  @NonNull
  public final RecyclerView childProfileList;

  @NonNull
  public final LinearLayout childProfileListLayout;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout deviceListLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final LinearLayout helpVideos;

  @NonNull
  public final AppCompatImageView monitoreeImage;

  @NonNull
  public final TextView monitoreeName;

  @NonNull
  public final LinearLayout myProfile;

  @NonNull
  public final TextView myProfileText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Private; the parameter order must match the argument order in bind's constructor call, because
   * adjacent parameters of the same type would accept a swapped view without a compile error.
   */
  private MonitoreeProfilesBinding(@NonNull LinearLayout rootView, @NonNull TextView accountHeader,
      @NonNull LinearLayout addChildLayout, @NonNull LinearLayout addDeviceLayout,
      @NonNull RecyclerView childProfileList, @NonNull LinearLayout childProfileListLayout,
      @NonNull AppCompatImageView deviceIcon, @NonNull RecyclerView deviceList,
      @NonNull LinearLayout deviceListLayout, @NonNull TextView deviceName,
      @NonNull LinearLayout helpLayout, @NonNull TextView helpText,
      @NonNull LinearLayout helpVideos, @NonNull AppCompatImageView monitoreeImage,
      @NonNull TextView monitoreeName, @NonNull LinearLayout myProfile,
      @NonNull TextView myProfileText, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.addChildLayout = addChildLayout;
    this.addDeviceLayout = addDeviceLayout;
    this.childProfileList = childProfileList;
    this.childProfileListLayout = childProfileListLayout;
    this.deviceIcon = deviceIcon;
    this.deviceList = deviceList;
    this.deviceListLayout = deviceListLayout;
    this.deviceName = deviceName;
    this.helpLayout = helpLayout;
    this.helpText = helpText;
    this.helpVideos = helpVideos;
    this.monitoreeImage = monitoreeImage;
    this.monitoreeName = monitoreeName;
    this.myProfile = myProfile;
    this.myProfileText = myProfileText;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeProfilesBinding bind(@NonNull View rootView) {
    // The first child view that is not found ends the block and its ID is reported.
    int id;
    // Each lookup assigns id first, so after any break it holds the ID that failed; the order
    // below decides which missing view gets reported.
    missingId: {
      id = R.id.accountHeader;
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.addChildLayout;
      LinearLayout addChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (addChildLayout == null) {
        break missingId;
      }

      id = R.id.addDeviceLayout;
      LinearLayout addDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLayout == null) {
        break missingId;
      }

      // childProfileList and deviceList are separate RecyclerViews, each followed by its own
      // LinearLayout wrapper lookup.
      id = R.id.childProfileList;
      RecyclerView childProfileList = ViewBindings.findChildViewById(rootView, id);
      if (childProfileList == null) {
        break missingId;
      }

      id = R.id.childProfileListLayout;
      LinearLayout childProfileListLayout = ViewBindings.findChildViewById(rootView, id);
      if (childProfileListLayout == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.deviceListLayout;
      LinearLayout deviceListLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceListLayout == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      // The resource ID is help_text while the field is helpText, so a search of the layout for
      // the field name will not find this view.
      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.helpVideos;
      LinearLayout helpVideos = ViewBindings.findChildViewById(rootView, id);
      if (helpVideos == null) {
        break missingId;
      }

      id = R.id.monitoreeImage;
      AppCompatImageView monitoreeImage = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeImage == null) {
        break missingId;
      }

      id = R.id.monitoreeName;
      TextView monitoreeName = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeName == null) {
        break missingId;
      }

      id = R.id.myProfile;
      LinearLayout myProfile = ViewBindings.findChildViewById(rootView, id);
      if (myProfile == null) {
        break missingId;
      }

      // Same naming split as help_text: the ID is my_profile_text, the field is myProfileText.
      id = R.id.my_profile_text;
      TextView myProfileText = ViewBindings.findChildViewById(rootView, id);
      if (myProfileText == null) {
        break missingId;
      }

      // Checked last, so a missing scroll view is reported only after all sixteen earlier lookups
      // have passed.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child is found; a root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new MonitoreeProfilesBinding((LinearLayout) rootView, accountHeader, addChildLayout,
          addDeviceLayout, childProfileList, childProfileListLayout, deviceIcon, deviceList,
          deviceListLayout, deviceName, helpLayout, helpText, helpVideos, monitoreeImage,
          monitoreeName, myProfile, myProfileText, nestedScrollView);
    }
    // Example: if deviceName is the first absent view, the eight lookups before it pass, id equals
    // R.id.deviceName at the break, and the message ends with that ID's full resource name. Later
    // views such as helpLayout are never checked, even if they are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
