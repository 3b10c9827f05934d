/*
 * Checks whether a string result exists at all. call forwards to isPresent and returns its answer
 * as a boxed Boolean.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class CreateCampaignIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 client;

    CreateCampaignIsSuccessful(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(String message) {
        return isPresent(message);
    }

    /**
     * Only null fails. An empty string counts as present.
     */
    public Boolean isPresent(String result) {
        // The string's content is never inspected.
        return result != null;
    }
}
