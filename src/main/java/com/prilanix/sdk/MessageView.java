package com.prilanix.sdk;

import android.support.annotation.StringRes;

/**
 * The interface MessageView defines the methods for showing and hiding messages.
 *
 */

public interface MessageView {

    /**
     * Takes a string resource id; showMessage below takes literal text.
     */
    void showMessageResource(@StringRes int resId);

    void showMessage(String message);

    void hideMessage();

    void dismissMessage();
}
