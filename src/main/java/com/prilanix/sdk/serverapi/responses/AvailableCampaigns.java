/*
 * Response body that lists campaigns under the Campaigns key, alongside the errors and Message
 * fields inherited from BaseResponse.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.models.ServerCampaign;

import java.util.List;

@JsonObject
public class AvailableCampaigns extends BaseResponse {

    /**
     * The list is null when the key is absent or its value is not an array.
     */
    @JsonField(name = "Campaigns")
    private List<ServerCampaign> campaigns;

    public List<ServerCampaign> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<ServerCampaign> campaigns) {
        this.campaigns = campaigns;
    }
}
