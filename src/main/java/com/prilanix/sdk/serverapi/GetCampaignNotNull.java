/*
 * Predicate that passes a parsed ServerCampaign only when it is not null, so a null conversion
 * result can be filtered out of the chain.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import rx.functions.Func1;

class GetCampaignNotNull implements Func1<ServerCampaign, Boolean> {

    final ServerApiClient2 client;

    GetCampaignNotNull(ServerApiClient2 client) {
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
