/*
 * Holds one name/value pair of a campaign as a DBFlow model, with save and delete inherited from
 * BaseModel; only the id identifies a row, so nothing here merges values that share a name.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One value of a campaign's live variable. A variable with several values has one row per value.
 */
public class LiveVariable extends BaseModel {

    private long id;

    private long campaignId;

    private String name;

    private String value;

    /**
     * Nothing is checked or deduplicated: null names or values are kept as given, and two calls
     * with the same name give two objects, one per value. The id stays 0.
     */
    public static LiveVariable fromServerLiveVariable(long campaignId, String name, String value) {
        LiveVariable liveVariable = new LiveVariable();
        liveVariable.setCampaignId(campaignId);
        liveVariable.setName(name);
        liveVariable.setValue(value);
        return liveVariable;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
