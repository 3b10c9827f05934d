/*
 * Predicate for the campaign chain's body Strings that passes only non-null values, so a null body
 * can be filtered out.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class GetCampaignIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 client;

    GetCampaignIsSuccessful(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(String message) {
        return isPresent(message);
    }

    public Boolean isPresent(String result) {
        return result != null;
    }
}
