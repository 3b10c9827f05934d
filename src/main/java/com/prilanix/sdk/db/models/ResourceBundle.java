/*
 * Row model for the ResourceBundle table, linking a last-modified time to a campaign id and a
 * variation group id, with a downloaded flag. ResourceBundle$Adapter moves these fields to and
 * from the table's columns. DatabaseQueries.findResourceBundle looks a bundle up by the time and
 * the two ids together.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class ResourceBundle extends BaseModel {

    private long id;

    private Date lastModified;

    private long campaignId;

    private long variationGroupId;

    private boolean downloaded;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public long getVariationGroupId() {
        return variationGroupId;
    }

    public void setVariationGroupId(long variationGroupId) {
        this.variationGroupId = variationGroupId;
    }

    /**
     * isDownloaded and getDownloaded return the same field, and the adapter reads through
     * getDownloaded.
     */
    public boolean isDownloaded() {
        return this.downloaded;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

}
