/*
 * Logger for the client that writes each message to standard output, one line per call.
 */
package com.prilanix.sdk.serverapi;

class ClientLogger implements ServerApiClient2.Logger2
{
    final ServerApiClient2 client;

    ClientLogger(final ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public void log(final String s) {
        System.out.println(s);
    }
}
