package com.prilanix.sdk;

import android.util.Log;

import com.prilanix.sdk.PrilaNix.LogLevel;

/**
 * Logger class for the PrilaNix implementation. Use to log internal messages to limit and centralize logging
 * throughout the application.
 */
public class Logger {
    private final String tag;

    public Logger(Class<?> clazz) {
        this(clazz.getSimpleName());
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    protected LogLevel getLogLevel() {
        return PrilaNix.getLogLevel();
    }

    public void d(final String message, final String... parameters) {
        log(LogLevel.DEBUG, message, parameters);
    }

    public void i(final String message, final String... parameters) {
        log(LogLevel.INFO, message, parameters);
    }

    public void w(final String message, final String... parameters) {
        log(LogLevel.WARNING, message, parameters);
    }

    public void e(final String message, final String... parameters) {
        log(LogLevel.ERROR, message, parameters);
    }

    public void log(final LogLevel level, final String message, final String... parameters) {
        log(tag, level, message, parameters);
    }

    public void log(String from, final LogLevel level, final String message, final String... parameters) {
        printLog(from, level, message, parameters);
    }

    private void printLog(String from, final LogLevel level, final String message, final Object... parameters) {
        if (level.ordinal() >= getLogLevel().ordinal()) {
            // A message without parameters is taken as it is, so a '%' in it (a URL) is no format.
            String logMessage = parameters.length == 0 ? message : String.format(message, parameters);
            Log.println(level.getLogPriority(), from, logMessage);
        }
    }
}
