/*
 * Holds one screenshot of a campaign's variation group as a DBFlow model. fromServerScreenshot
 * copies a ServerScreenshot into a new object whose id stays 0 until Screenshot$Adapter writes
 * back the id SQLite assigns on insert. snapshot gives a separate copy, whose Date is its own
 * object.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot;

import java.util.Date;

/**
 * Screenshot of a variation group: either a local image (file, Base64) not yet uploaded, or the
 * server's copy (imageUrl and lastModified).
 */
public class Screenshot extends BaseModel {

    /**
     * Remains 0 until an insert; the adapter's updateAutoIncrement then sets it to the generated
     * row id.
     */
    private long id;

    private long campaignId;

    private long variationGroupId;

    private String name;

    private String file;

    private String imageUrl;

    /**
     * May be null, which the adapter stores as a NULL column.
     */
    private Date lastModified;

    /**
     * The campaign and group ids come from the caller; the server object supplies only name, file,
     * href and date.
     */
    public static Screenshot fromServerScreenshot(long campaignId, long variationGroupId, ServerScreenshot serverScreenshot) {
        Screenshot screenshot = new Screenshot();
        screenshot.setCampaignId(campaignId);
        screenshot.setVariationGroupId(variationGroupId);
        screenshot.setName(serverScreenshot.getName());
        screenshot.setFile(serverScreenshot.getFile());
        // The server's href is stored as imageUrl.
        screenshot.setImageUrl(serverScreenshot.getHref());
        screenshot.setLastModified(serverScreenshot.getLastModified());
        return screenshot;
    }

    /**
     * Copies every field, the id included; the date is copied too.
     */
    public Screenshot snapshot() {
        Screenshot copy = new Screenshot();
        copy.id = id;
        copy.campaignId = campaignId;
        copy.variationGroupId = variationGroupId;
        copy.name = name;
        copy.file = file;
        copy.imageUrl = imageUrl;
        // A null date stays null instead of failing on getTime.
        copy.lastModified = lastModified == null ? null : new Date(lastModified.getTime());
        return copy;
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

    public long getVariationGroupId() {
        return variationGroupId;
    }

    public void setVariationGroupId(long variationGroupId) {
        this.variationGroupId = variationGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }
}
