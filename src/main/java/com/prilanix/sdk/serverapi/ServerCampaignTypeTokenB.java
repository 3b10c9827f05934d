/*
 * Same ServerCampaign type argument as ServerCampaignTypeToken, but tied to an
 * UpdateCampaignParseBody instead.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import retrofit.http.TypeToken;

class ServerCampaignTypeTokenB extends TypeToken<ServerCampaign> {

    final UpdateCampaignParseBody parser;

    ServerCampaignTypeTokenB(UpdateCampaignParseBody parser) {
        this.parser = parser;
    }

}
