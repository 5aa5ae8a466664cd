/*
 * Gives typed access to the e-mail confirmation layout: two TextViews and two Buttons under a
 * LinearLayout root. inflate creates the views and passes the root to bind, which looks them up in
 * field order (header text, address, resend, back). A binding is returned only when all four
 * exist. A miss throws a NullPointerException whose message holds the missing view's resource
 * name; for example, a layout without confirmationResendEmail fails after the two text lookups
 * succeed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

/**
 * Binds the verify-e-mail screen: the address the e-mail went to, resend and back buttons.
 */
public final class FragmentConfirmationEmailSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmationEmailSentText;

  @NonNull
  public final TextView confirmationEmail;

  @NonNull
  public final Button confirmationResendEmail;

  @NonNull
  public final Button confirmationBack;

  private FragmentConfirmationEmailSentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmationEmailSentText,
      @NonNull TextView confirmationEmail,
      @NonNull Button confirmationResendEmail,
      @NonNull Button confirmationBack) {
    this.rootView = rootView;
    this.confirmationEmailSentText = confirmationEmailSentText;
    this.confirmationEmail = confirmationEmail;
    this.confirmationResendEmail = confirmationResendEmail;
    this.confirmationBack = confirmationBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationEmailSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, so attaching happens once, through addView, and only when
    // attachToParent is true; a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.fragment_confirmation_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationEmailSentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports when several views are
      // missing: the first one in this sequence.
      id = R.id.confirmationEmailSentText;
      TextView confirmationEmailSentText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmailSentText == null) {
        break missingId;
      }

      id = R.id.confirmationEmail;
      TextView confirmationEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmail == null) {
        break missingId;
      }

      id = R.id.confirmationResendEmail;
      Button confirmationResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmationResendEmail == null) {
        break missingId;
      }

      id = R.id.confirmationBack;
      Button confirmationBack = ViewBindings.findChildViewById(rootView, id);
      if (confirmationBack == null) {
        break missingId;
      }

      return new FragmentConfirmationEmailSentBinding((LinearLayout) rootView, confirmationEmailSentText, confirmationEmail, confirmationResendEmail, confirmationBack);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
