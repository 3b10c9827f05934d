package com.prilanix.sdk.serverapi;

/** A logger that discards all messages. */
final class NoOpApiLogger implements ServerApiClient2.Logger2 {
    /**
     * Empty body, so callers can log unconditionally without a null check.
     */
    @Override
    public void log(String message) {
    }
}
