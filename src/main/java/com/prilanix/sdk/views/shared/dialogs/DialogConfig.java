/*
 * Holds the content settings for one dialog as a plain mutable bean: string resource ids for the
 * title, the message and three buttons, a literal message and subtitle, a progress flag and an
 * input type. The builder in PrilaNixDialogFragment fills it and stores it in the fragment
 * arguments, and onCreateDialog reads it back and hands it to the dialog view's applyConfig.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.support.annotation.StringRes;
import android.text.InputType;

import java.io.Serializable;

/**
 * Settings for PrilaNixDialogFragment. It is Serializable so it can go into the fragment's
 * arguments Bundle, and every field must stay serializable.
 */
public class DialogConfig implements Serializable {

    /**
     * Defaults to TYPE_CLASS_TEXT, so a config that never calls setInputType still carries a plain
     * text input type.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Each resource id field stays 0 until its setter is called.
     */
    @StringRes private int titleRes;
    @StringRes private int messageRes;
    /**
     * Literal text kept separately from messageRes; both can be set at the same time.
     */
    private String message;
    @StringRes private int positiveButtonRes;
    @StringRes private int negativeButtonRes;
    @StringRes private int neutralButtonRes;
    private boolean progressShown;
    private String subtitle;

    public DialogConfig() {
    }

    public boolean isProgressShown() {
        return progressShown;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitleRes(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public void setMessageRes(@StringRes int messageRes) {
        this.messageRes = messageRes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButtonRes(@StringRes int positiveButtonRes) {
        this.positiveButtonRes = positiveButtonRes;
    }

    public void setNegativeButtonRes(@StringRes int negativeButtonRes) {
        this.negativeButtonRes = negativeButtonRes;
    }

    public void setNeutralButtonRes(@StringRes int neutralButtonRes) {
        this.neutralButtonRes = neutralButtonRes;
    }

    @StringRes
    public
    int getTitleRes() {
        return titleRes;
    }

    @StringRes
    public
    int getMessageRes() {
        return messageRes;
    }

    public String getMessage() {
        return message;
    }

    @StringRes
    public
    int getPositiveButtonRes() {
        return positiveButtonRes;
    }

    @StringRes
    public
    int getNegativeButtonRes() {
        return negativeButtonRes;
    }

    @StringRes
    public
    int getNeutralButtonRes() {
        return neutralButtonRes;
    }

    public void setProgressShown(boolean progressShown) {
        this.progressShown = progressShown;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Stores the value exactly as given, whatever InputType flags it combines, despite the
     * parameter name.
     */
    public void setInputType(int singleLine) {
        this.inputType = singleLine;
    }

    public int getInputType() {
        return inputType;
    }
}
