package com.prilanix.sdk.views.shared.dialogs;

/**
 * Receives the confirm and cancel actions of the dialog views.
 */
public interface DialogActionListener {
    /**
     * The meaning of extraInfo depends on the caller: ReLoginView passes username then password,
     * PrilaNixDialogView passes the input text.
     */
    void confirmSelection(String... extraInfo);
    void cancelSelection();
}
