package com.prilanix.sdk.diagnostics;

/**
 * Diagnostics hook run when the SDK starts. No diagnostics are collected in this build.
 */
public class Diagnostics {

    public static void start() {
    }
}
