package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableCampaigns;

import retrofit.http.TypeToken;

/**
 * Captures the {@link EditableCampaigns} type for the converter.
 */
class CampaignsTypeToken extends TypeToken<EditableCampaigns>
{
    final GetCampaignsParseBody mapper;

    /**
     * The mapper is only stored. The captured type comes from the class declaration itself.
     */
    CampaignsTypeToken(final GetCampaignsParseBody aMapper) {
        super();
        mapper = aMapper;
    }
}
