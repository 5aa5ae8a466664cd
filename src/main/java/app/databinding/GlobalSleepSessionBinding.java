/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its one required nested
 * section as a SleepSessionInfoBinding. bind finds that section under the root and binds it before
 * building the wrapper. If the section is absent, bind throws a NullPointerException naming the
 * missing resource id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.sleep.R;

public final class GlobalSleepSessionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SleepSessionInfoBinding globalSleepSessionInfo;

    private GlobalSleepSessionBinding(@NonNull LinearLayout rootView,
            @NonNull SleepSessionInfoBinding globalSleepSessionInfo) {
        this.rootView = rootView;
        this.globalSleepSessionInfo = globalSleepSessionInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GlobalSleepSessionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit: a break skips the return, and id still
        // holds the lookup that failed, so the message names that view.
        missingId: {
            id = R.id.globalSleepSessionInfoLayout;
            View globalSleepSessionInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalSleepSessionInfoLayout == null) {
                break missingId;
            }
            SleepSessionInfoBinding globalSleepSessionInfo = SleepSessionInfoBinding.bind(globalSleepSessionInfoLayout);
            // The cast runs only after the lookup succeeded, so a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new GlobalSleepSessionBinding((LinearLayout) rootView, globalSleepSessionInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
