/*
 * Wraps an already inflated help-and-support layout so callers reach its eighteen child views
 * through typed fields instead of repeated id lookups. The static bind method is the only way to
 * build an instance, because the constructor is private. bind looks up each required id under the
 * given root in a fixed order, stops at the first one that is absent and throws with that id's
 * resource name, and otherwise hands every found view to the constructor. The root must be a
 * ScrollView, since it is cast only after all lookups succeed. No inflate method is offered here,
 * so the caller inflates the layout and passes its root in.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.sleep.R;

/**
 * Binds fragment_help_and_support: the help links, the app and sock SDK versions, the medical
 * device information row and the developer logging controls.
 */
public final class FragmentHelpAndSupportBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to ScrollView; it is held privately and exposed only
   * through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and set once in the constructor. bind reaches the
   * constructor only after each lookup returned a non-null view, so none of these fields is ever
   * null.
   */
  @NonNull
  public final TextView appVersionTitleText;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView sdkVersion;

  @NonNull
  public final Button buttonBackToSettings;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final LinearLayout developerListHolder;

  @NonNull
  public final LinearLayout appAndroidVersionHolder;

  @NonNull
  public final TextView preferenceUpdateDevMode;

  @NonNull
  public final TextView placemarkBazaarDevButton;

  @NonNull
  public final TextView knowledgeBaseButton;

  @NonNull
  public final TextView privacyPolicyTextView;

  @NonNull
  public final TextView termsOfUseTextView;

  @NonNull
  public final Button maintenanceDevButton;

  @NonNull
  public final LinearLayout medicalDeviceInfoLayout;

  /**
   * Typed as a bare View because bind asks for nothing more specific. It is still required, and
   * its absence fails bind like any other view's.
   */
  @NonNull
  public final View medicalDividerView;

  @NonNull
  public final TextView medicalLabel;

  @NonNull
  public final LinearLayout maintenanceDevButtonsHolder;

  @NonNull
  public final Button logControlsEnableLogging;

  /**
   * Stores each argument as given, without checks. Arguments follow the field order, so swapping
   * two of the same type, such as two TextViews, would still compile and silently bind the wrong
   * views.
   */
  private FragmentHelpAndSupportBinding(@NonNull ScrollView rootView, @NonNull TextView appVersionTitleText, @NonNull TextView appVersion, @NonNull TextView sdkVersion, @NonNull Button buttonBackToSettings, @NonNull TextView termsTextView, @NonNull LinearLayout developerListHolder, @NonNull LinearLayout appAndroidVersionHolder, @NonNull TextView preferenceUpdateDevMode, @NonNull TextView placemarkBazaarDevButton, @NonNull TextView knowledgeBaseButton, @NonNull TextView privacyPolicyTextView, @NonNull TextView termsOfUseTextView, @NonNull Button maintenanceDevButton, @NonNull LinearLayout medicalDeviceInfoLayout, @NonNull View medicalDividerView, @NonNull TextView medicalLabel, @NonNull LinearLayout maintenanceDevButtonsHolder, @NonNull Button logControlsEnableLogging) {
    this.rootView = rootView;
    this.appVersionTitleText = appVersionTitleText;
    this.appVersion = appVersion;
    this.sdkVersion = sdkVersion;
    this.buttonBackToSettings = buttonBackToSettings;
    this.termsTextView = termsTextView;
    this.developerListHolder = developerListHolder;
    this.appAndroidVersionHolder = appAndroidVersionHolder;
    this.preferenceUpdateDevMode = preferenceUpdateDevMode;
    this.placemarkBazaarDevButton = placemarkBazaarDevButton;
    this.knowledgeBaseButton = knowledgeBaseButton;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.termsOfUseTextView = termsOfUseTextView;
    this.maintenanceDevButton = maintenanceDevButton;
    this.medicalDeviceInfoLayout = medicalDeviceInfoLayout;
    this.medicalDividerView = medicalDividerView;
    this.medicalLabel = medicalLabel;
    this.maintenanceDevButtonsHolder = maintenanceDevButtonsHolder;
    this.logControlsEnableLogging = logControlsEnableLogging;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Resolves the eighteen required ids in field order under rootView. Example: if appVersion is
   * present but sdkVersion is not, id still holds R.id.sdkVersion when the labeled block is left.
   * The exception message then names sdkVersion, and no later view is searched.
   */
  @NonNull
  public static FragmentHelpAndSupportBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, whenever the labeled block is left early, it holds the
    // id that was just not found.
    int id;
    // Each break missingId jumps past the return to the error path below. The block is left
    // normally only by returning a complete binding.
    missingId: {
      id = R.id.appVersionTitleText;
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
      // returns null when nothing has the id. The result is assigned to the declared widget type,
      // so a view of another class under this id fails with ClassCastException rather than being
      // reported as missing.
      TextView appVersionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTitleText == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.sdkVersion;
      TextView sdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (sdkVersion == null) {
        break missingId;
      }

      id = R.id.buttonBackToSettings;
      Button buttonBackToSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackToSettings == null) {
        break missingId;
      }

      id = R.id.termsTextView;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      id = R.id.developerListHolder;
      LinearLayout developerListHolder = ViewBindings.findChildViewById(rootView, id);
      if (developerListHolder == null) {
        break missingId;
      }

      id = R.id.appAndroidVersionHolder;
      LinearLayout appAndroidVersionHolder = ViewBindings.findChildViewById(rootView, id);
      if (appAndroidVersionHolder == null) {
        break missingId;
      }

      id = R.id.preferenceUpdateDevMode;
      TextView preferenceUpdateDevMode = ViewBindings.findChildViewById(rootView, id);
      if (preferenceUpdateDevMode == null) {
        break missingId;
      }

      id = R.id.placemarkBazaarDevButton;
      TextView placemarkBazaarDevButton = ViewBindings.findChildViewById(rootView, id);
      if (placemarkBazaarDevButton == null) {
        break missingId;
      }

      id = R.id.knowledgeBaseButton;
      TextView knowledgeBaseButton = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeBaseButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextView;
      TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.termsOfUseTextView;
      TextView termsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseTextView == null) {
        break missingId;
      }

      id = R.id.maintenanceDevButton;
      Button maintenanceDevButton = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceDevButton == null) {
        break missingId;
      }

      id = R.id.medicalDeviceInfoLayout;
      LinearLayout medicalDeviceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (medicalDeviceInfoLayout == null) {
        break missingId;
      }

      id = R.id.medicalDividerView;
      View medicalDividerView = ViewBindings.findChildViewById(rootView, id);
      if (medicalDividerView == null) {
        break missingId;
      }

      id = R.id.medicalLabel;
      TextView medicalLabel = ViewBindings.findChildViewById(rootView, id);
      if (medicalLabel == null) {
        break missingId;
      }

      id = R.id.maintenanceDevButtonsHolder;
      LinearLayout maintenanceDevButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceDevButtonsHolder == null) {
        break missingId;
      }

      id = R.id.logControlsEnableLogging;
      Button logControlsEnableLogging = ViewBindings.findChildViewById(rootView, id);
      if (logControlsEnableLogging == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The ScrollView cast runs last, so a root
      // of another type passes every lookup and then fails here with ClassCastException.
      return new FragmentHelpAndSupportBinding((ScrollView) rootView, appVersionTitleText, appVersion, sdkVersion, buttonBackToSettings, termsTextView, developerListHolder, appAndroidVersionHolder, preferenceUpdateDevMode, placemarkBazaarDevButton, knowledgeBaseButton, privacyPolicyTextView, termsOfUseTextView, maintenanceDevButton, medicalDeviceInfoLayout, medicalDividerView, medicalLabel, maintenanceDevButtonsHolder, logControlsEnableLogging);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding. The exception is thrown directly and
    // carries the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
