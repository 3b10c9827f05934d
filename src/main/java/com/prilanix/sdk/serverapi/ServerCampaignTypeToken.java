/*
 * Fixes ServerCampaign as the TypeToken argument and holds the GetCampaignParseBody passed at
 * construction.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import retrofit.http.TypeToken;

class ServerCampaignTypeToken extends TypeToken<ServerCampaign> {

    final GetCampaignParseBody parser;

    ServerCampaignTypeToken(GetCampaignParseBody parser) {
        this.parser = parser;
    }

}
