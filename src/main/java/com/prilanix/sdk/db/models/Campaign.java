package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Stored campaign. Its variation groups are loaded lazily by campaignId. Serializable, because the
 * editor hands campaigns to fragments in their arguments.
 */
public class Campaign extends BaseModel implements Serializable {

    private long id;

    private String name;

    private String status;

    private boolean asmtcounted;

    /**
     * The engine download's cookies joined with "^".
     */
    private String campaignCookies;

    /**
     * A null list means not yet loaded. Not serialized: a copy loads its groups again.
     */
    private transient List<VariationGroup> variationGroups;

    public static Campaign fromServerCampaign(ServerCampaign serverCampaign) {
        Campaign campaign = fromServerCampaign(serverCampaign.getId(), serverCampaign.getName(), serverCampaign.getStatus());
        campaign.setAsmtcounted(serverCampaign.isAsmtCounted());
        return campaign;
    }

    public static Campaign fromServerCampaign(CreateCampaignResponse response) {
        return fromServerCampaign(response.getId(), response.getName(), response.getStatus());
    }

    private static Campaign fromServerCampaign(long id, String name, String status) {
        Campaign campaign = new Campaign();
        campaign.setId(id);
        campaign.setName(name);
        campaign.setStatus(status);
        return campaign;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getAsmtcounted() {
        return asmtcounted;
    }

    public void setAsmtcounted(boolean asmtcounted) {
        this.asmtcounted = asmtcounted;
    }

    public String getCampaignCookies() {
        return campaignCookies;
    }

    public void setCampaignCookies(String campaignCookies) {
        this.campaignCookies = campaignCookies;
    }

    /**
     * Loaded once, ordered by id, and then kept.
     */
    public List<VariationGroup> getVariationGroups() {
        if (variationGroups == null) {
            variationGroups = DatabaseQueries.getVariationGroupsForCampaign(id);
        }
        return variationGroups;
    }
}
