/*
 * Filter predicate for the parsed campaign. It returns true only when the converter produced a
 * non-null ServerCampaign, so a null result is dropped instead of being emitted downstream.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import rx.functions.Func1;

class UpdateCampaignNotNull implements Func1<ServerCampaign, Boolean> {

    final ServerApiClient2 client;

    UpdateCampaignNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(ServerCampaign serverCampaign) {
        return isPresent(serverCampaign);
    }

    public Boolean isPresent(ServerCampaign result) {
        return result != null;
    }
}
