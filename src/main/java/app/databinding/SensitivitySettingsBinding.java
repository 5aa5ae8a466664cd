/*
 * Binds an existing settings page rooted at a ScrollView. It holds a close control kept as a
 * nested ImageButtonBinding, a page header and subtext, and header and subtext pairs for high
 * sensitivity, low sensitivity and clip recording, plus an on/off subtext. bind walks ten ids in a
 * fixed order, stops at the first one not found and throws a NullPointerException with that id's
 * resource name. There is no inflate method, so the caller inflates the layout and passes in its
 * root.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class SensitivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the ImageButtonBinding built from the view found under R.id.close, not that view itself.
   */
  @NonNull
  public final ImageButtonBinding close;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView highSensitivityHeader;

  @NonNull
  public final TextView highSensitivitySubtext;

  @NonNull
  public final TextView lowSensitivityHeader;

  @NonNull
  public final TextView lowSensitivitySubtext;

  @NonNull
  public final TextView onOffSubtext;

  @NonNull
  public final TextView pageSubtext;

  @NonNull
  public final TextView recordClipHeader;

  @NonNull
  public final TextView recordClipSubtext;

  private SensitivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButtonBinding close, @NonNull TextView header,
      @NonNull TextView highSensitivityHeader, @NonNull TextView highSensitivitySubtext,
      @NonNull TextView lowSensitivityHeader, @NonNull TextView lowSensitivitySubtext,
      @NonNull TextView onOffSubtext, @NonNull TextView pageSubtext,
      @NonNull TextView recordClipHeader, @NonNull TextView recordClipSubtext) {
    this.rootView = rootView;
    this.close = close;
    this.header = header;
    this.highSensitivityHeader = highSensitivityHeader;
    this.highSensitivitySubtext = highSensitivitySubtext;
    this.lowSensitivityHeader = lowSensitivityHeader;
    this.lowSensitivitySubtext = lowSensitivitySubtext;
    this.onOffSubtext = onOffSubtext;
    this.pageSubtext = pageSubtext;
    this.recordClipHeader = recordClipHeader;
    this.recordClipSubtext = recordClipSubtext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root; every other field was found beneath it in the same tree.
    return rootView;
  }

  @NonNull
  public static SensitivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // R.id.close is checked first, so a layout missing both the close view and a text view
      // reports close.
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // ImageButtonBinding.bind runs before the remaining text views are looked up, so if it
      // throws, that exception surfaces ahead of any missing-header error.
      ImageButtonBinding binding_close = ImageButtonBinding.bind(close);

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.highSensitivityHeader;
      TextView highSensitivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (highSensitivityHeader == null) {
        break missingId;
      }

      id = R.id.highSensitivitySubtext;
      TextView highSensitivitySubtext = ViewBindings.findChildViewById(rootView, id);
      if (highSensitivitySubtext == null) {
        break missingId;
      }

      id = R.id.lowSensitivityHeader;
      TextView lowSensitivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (lowSensitivityHeader == null) {
        break missingId;
      }

      id = R.id.lowSensitivitySubtext;
      TextView lowSensitivitySubtext = ViewBindings.findChildViewById(rootView, id);
      if (lowSensitivitySubtext == null) {
        break missingId;
      }

      id = R.id.onOffSubtext;
      TextView onOffSubtext = ViewBindings.findChildViewById(rootView, id);
      if (onOffSubtext == null) {
        break missingId;
      }

      id = R.id.pageSubtext;
      TextView pageSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pageSubtext == null) {
        break missingId;
      }

      id = R.id.recordClipHeader;
      TextView recordClipHeader = ViewBindings.findChildViewById(rootView, id);
      if (recordClipHeader == null) {
        break missingId;
      }

      id = R.id.recordClipSubtext;
      TextView recordClipSubtext = ViewBindings.findChildViewById(rootView, id);
      if (recordClipSubtext == null) {
        break missingId;
      }

      // The root must be a ScrollView. The cast is made only after all ten lookups succeed, so a
      // wrong root type shows up as a ClassCastException rather than as the missing-view error.
      return new SensitivitySettingsBinding((ScrollView) rootView, binding_close, header,
          highSensitivityHeader, highSensitivitySubtext, lowSensitivityHeader,
          lowSensitivitySubtext, onOffSubtext, pageSubtext, recordClipHeader, recordClipSubtext);
    }
    // For example, if only recordClipSubtext is absent, nine lookups pass, id still holds
    // R.id.recordClipSubtext, and the message ends in id/recordClipSubtext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
