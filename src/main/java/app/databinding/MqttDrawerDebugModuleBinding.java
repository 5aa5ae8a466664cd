/*
 * Binds the debug drawer module, whose root is a DebugDrawerExpandableView, to its connect,
 * subscribe and publish controls and their status text views. inflate builds the layout without
 * attaching it, optionally adds it to parent, then runs bind. bind looks up thirteen children in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find; otherwise it
 * casts the root and stores every view in a final field. Field names drop the debugMqtt prefix
 * that every looked-up ID carries.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;
import com.galbelia.sleep.R;

public final class MqttDrawerDebugModuleBinding implements ViewBinding {
  /**
   * Held with its concrete class so getRoot can return DebugDrawerExpandableView and callers need
   * no cast of their own.
   */
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final Button connectButton;

  /**
   * Label and value views are bound as separate TextViews, so each of the three status pairs,
   * connection, publish and subscription, exposes two references.
   */
  @NonNull
  public final TextView connectionStatusLabel;

  @NonNull
  public final TextView connectionStatusValue;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView messageValue;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final TextView publishStatusLabel;

  @NonNull
  public final TextView publishStatusValue;

  /**
   * A TextInputLayout wraps an input field rather than being one. Typed text is read through its
   * EditText, not from this view directly.
   */
  @NonNull
  public final TextInputLayout publishText;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView subscriptionStatusLabel;

  @NonNull
  public final TextView subscriptionStatusValue;

  /**
   * Assigns without checks. Only bind calls this, and only after every lookup has returned a
   * non-null view.
   */
  private MqttDrawerDebugModuleBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull Button connectButton, @NonNull TextView connectionStatusLabel,
      @NonNull TextView connectionStatusValue, @NonNull TextView description,
      @NonNull TextView messageLabel, @NonNull TextView messageValue,
      @NonNull Button publishButton, @NonNull TextView publishStatusLabel,
      @NonNull TextView publishStatusValue, @NonNull TextInputLayout publishText,
      @NonNull Button subscribeButton, @NonNull TextView subscriptionStatusLabel,
      @NonNull TextView subscriptionStatusValue) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.connectionStatusLabel = connectionStatusLabel;
    this.connectionStatusValue = connectionStatusValue;
    this.description = description;
    this.messageLabel = messageLabel;
    this.messageValue = messageValue;
    this.publishButton = publishButton;
    this.publishStatusLabel = publishStatusLabel;
    this.publishStatusValue = publishStatusValue;
    this.publishText = publishText;
    this.subscribeButton = subscribeButton;
    this.subscriptionStatusLabel = subscriptionStatusLabel;
    this.subscriptionStatusValue = subscriptionStatusValue;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static MqttDrawerDebugModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout params to the new root
    // without adding it. Attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.mqtt_drawer_debug_module, parent, false);
    // parent may be null only when attachToParent is false, since addView is otherwise called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MqttDrawerDebugModuleBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the last attempted ID survives a break and can be named in
    // the error.
    int id;
    missingId: {
      // The debugMqtt prefix is on the ID, not the field, so a missing connect button is reported
      // as debugMqttConnectButton.
      id = R.id.debugMqttConnectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.debugMqttConnectionStatusLabel;
      TextView connectionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttConnectionStatusValue;
      TextView connectionStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusValue == null) {
        break missingId;
      }

      id = R.id.debugMqttDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.debugMqttMessageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttMessageValue;
      TextView messageValue = ViewBindings.findChildViewById(rootView, id);
      if (messageValue == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishButton;
      Button publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishStatusLabel;
      TextView publishStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (publishStatusLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttPublishStatusValue;
      TextView publishStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (publishStatusValue == null) {
        break missingId;
      }

      // Assigned to TextInputLayout, so the implicit generic cast throws ClassCastException if the
      // view under debugMqttPublishText is the inner edit field or any other class.
      id = R.id.debugMqttPublishText;
      TextInputLayout publishText = ViewBindings.findChildViewById(rootView, id);
      if (publishText == null) {
        break missingId;
      }

      id = R.id.debugMqttSubscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.debugMqttSubscriptionStatusLabel;
      TextView subscriptionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusLabel == null) {
        break missingId;
      }

      id = R.id.debugMqttSubscriptionStatusValue;
      TextView subscriptionStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatusValue == null) {
        break missingId;
      }

      // Thirteen views plus the cast root. Argument order must match the constructor, because most
      // parameters are TextView and a swap would still compile.
      return new MqttDrawerDebugModuleBinding((DebugDrawerExpandableView) rootView, connectButton,
          connectionStatusLabel, connectionStatusValue, description, messageLabel, messageValue,
          publishButton, publishStatusLabel, publishStatusValue, publishText, subscribeButton,
          subscriptionStatusLabel, subscriptionStatusValue);
    }
    // Reached only by break, with id holding the failed lookup. If debugMqttPublishButton is
    // absent, the message ends in id/debugMqttPublishButton and the six later IDs are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
