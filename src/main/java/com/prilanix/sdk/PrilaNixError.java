/*
 * Pairs an error category from ErrorType with a message; both fields are private and set only by
 * the constructor.
 */
package com.prilanix.sdk;

/**
 * This class stores information about error that occurred.
 */
public class PrilaNixError {
    public enum ErrorType {
        Unknown,
        SdkNotConfigured,
        InvalidArguments,
        CannotParseResponse,
        ApiError,
        HttpError
    }

    private ErrorType errorType;
    private String message;

    /**
     * Either argument may be null; nothing here checks it.
     */
    public PrilaNixError(ErrorType prilaNixErrorType, String prilaNixErrorMessage) {
        errorType = prilaNixErrorType;
        message = prilaNixErrorMessage;
    }
}
