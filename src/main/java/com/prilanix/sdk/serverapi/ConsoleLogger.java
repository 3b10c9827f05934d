package com.prilanix.sdk.serverapi;

class ConsoleLogger implements ServerApiClient2.Logger2
{
    final ServerApiClient2 client;

    ConsoleLogger(final ServerApiClient2 client) {
        this.client = client;
    }

    /**
     * Writes each message as one line to standard output.
     */
    @Override
    public void log(final String s) {
        System.out.println(s);
    }
}
