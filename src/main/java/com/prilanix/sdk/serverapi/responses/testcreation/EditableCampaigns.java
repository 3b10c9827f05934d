/*
 * Holds a response whose "_embedded" object wraps a list of ServerCampaign, on top of the fields
 * inherited from BaseResponse. The JSON mappers create both classes through their public
 * no-argument constructors. They move data only through the getters and setters.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.List;

@JsonObject
public class EditableCampaigns extends BaseResponse {

    public EditableCampaigns() {
    }

    /**
     * Stays null when the JSON lacks "_embedded" or gives it a non-object value. The mapper then
     * writes no "_embedded" key.
     */
    @JsonField(name = "_embedded")
    NestedCampaigns embeddedCampaigns;

    public NestedCampaigns getEmbeddedCampaigns() {
        return embeddedCampaigns;
    }

    public void setEmbeddedCampaigns(NestedCampaigns embeddedCampaigns) {
        this.embeddedCampaigns = embeddedCampaigns;
    }

    @JsonObject
    public static class NestedCampaigns {

        public NestedCampaigns() {
        }

        @JsonField(name = "campaigns")
        private List<ServerCampaign> campaigns;

        public List<ServerCampaign> getCampaigns() {
            return campaigns;
        }

        public void setCampaigns(List<ServerCampaign> campaigns) {
            this.campaigns = campaigns;
        }
    }
}
