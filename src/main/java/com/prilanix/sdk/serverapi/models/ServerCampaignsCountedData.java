/*
 * Two-field JSON record that pairs a campaign id with a counted flag held as an int.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.CampaignData;

@JsonObject
public class ServerCampaignsCountedData {
    @JsonField(name = "CampaignID")
    private long campaignId;

    @JsonField(name = "Counted")
    private int counted;

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public int getCounted() {
        return counted;
    }

    public void setCounted(int counted) {
        this.counted = counted;
    }

    /**
     * Builds the record from a stored campaign: the id is copied, and the boolean flag becomes 1
     * when true and 0 when false.
     */
    public static ServerCampaignsCountedData fromCampaignData(CampaignData data) {
        ServerCampaignsCountedData result = new ServerCampaignsCountedData();
        result.setCampaignId(data.getId());
        result.setCounted(data.getIsCounted() ? 1 : 0);
        return result;
    }
}
