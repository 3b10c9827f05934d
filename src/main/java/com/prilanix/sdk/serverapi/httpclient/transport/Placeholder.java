/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

class Placeholder {
}
