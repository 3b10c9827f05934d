/*
 * Predicate that accepts a campaign response only when it is non-null, returning a boxed Boolean
 * as Func1 requires; used as a filter, it drops null items.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;

import rx.functions.Func1;

class CreateCampaignNotNull implements Func1<CreateCampaignResponse, Boolean> {

    final ServerApiClient2 client;

    CreateCampaignNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(CreateCampaignResponse createCampaignResponse) {
        return isPresent(createCampaignResponse);
    }

    public Boolean isPresent(CreateCampaignResponse result) {
        return result != null;
    }

}
