/*
 * Fixes CreateCampaignResponse as the TypeToken argument and carries the CreateCampaignParseBody
 * that created it.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;

import retrofit.http.TypeToken;

class CampaignResponseTypeToken extends TypeToken<CreateCampaignResponse> {

    final CreateCampaignParseBody parser;

    CampaignResponseTypeToken(CreateCampaignParseBody parser) {
        this.parser = parser;
    }

}
