/*
 * Row model for the CampaignData table, holding an id, a start time, a last-viewed time and a
 * counted flag. CampaignData$Adapter moves these fields to and from the table's columns through
 * the getters and setters. fromSessionCampaign builds an instance from a session campaign so that
 * it can be saved.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.clientapi.engine.SessionCampaign;

import java.util.Date;

public class CampaignData extends BaseModel {

    private long id;

    private Date startTime;

    private Date lastViewedTime;

    private boolean isCounted;

    /**
     * Copies the four values into a new, unsaved instance; sessionCampaign must be non-null.
     */
    public static CampaignData fromSessionCampaign(SessionCampaign sessionCampaign) {
        CampaignData campaignData = new CampaignData();
        campaignData.setId(sessionCampaign.getId());
        campaignData.setStartTime(sessionCampaign.getStartTime());
        campaignData.setLastViewedTime(sessionCampaign.getLastViewed());
        campaignData.setIsCounted(sessionCampaign.isCounted());

        return campaignData;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getLastViewedTime() {
        return this.lastViewedTime;
    }

    public void setLastViewedTime(Date lastViewedTime) {
        this.lastViewedTime = lastViewedTime;
    }

    /**
     * isCounted and getIsCounted return the same field, and the adapter reads through
     * getIsCounted.
     */
    public boolean isCounted() {
        return this.isCounted;
    }

    public boolean getIsCounted() {
        return isCounted;
    }

    public void setIsCounted(boolean isCounted) {
        this.isCounted = isCounted;
    }

}
