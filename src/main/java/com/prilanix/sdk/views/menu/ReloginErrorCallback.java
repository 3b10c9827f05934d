package com.prilanix.sdk.views.menu;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.VariationGroup;

/**
 * MessageView for the menu overlay that shows text messages as short toasts, except that one
 * specific resource triggers a relogin for the stored variation group instead of a toast. The hide
 * and dismiss calls do nothing.
 */
class ReloginErrorCallback implements MessageView {

    final MenuOverlay overlay;
    final VariationGroup group;

    ReloginErrorCallback(MenuOverlay overlay, VariationGroup group) {
        this.overlay = overlay;
        this.group = group;
    }

    @Override
    public void hideMessage() {

    }

    @Override
    public void dismissMessage() {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(overlay.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageResource(@StringRes int res) {
        // The relogin title resource acts as a signal: it starts the overlay's relogin for this
        // group and nothing is displayed.
        if (res == R.string.prilanix_relogin_title) {
            overlay.reloginClicked(group);
        } else {
            // Any other resource is resolved to text through the overlay's context and shown as a
            // toast.
            showMessage(overlay.getContext().getString(res));
        }
    }
}
