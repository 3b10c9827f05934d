/*
 * Holds one response point of a campaign as a DBFlow model, keyed by the id the server assigns.
 * fromServerResponsePoint copies a ServerResponsePoint and flattens its optional attachment into
 * four text fields. ResponsePoint$Adapter reads and writes every field through the getters and
 * setters, so getSdkId's fallback is what reaches the database.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.serverapi.models.ServerAttachment;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

/**
 * Stored response point of a campaign: a screen view ("ScreenView") or a button press
 * ("ButtonPress") whose hits are counted.
 */
public class ResponsePoint extends BaseModel {

    /**
     * Taken from the server and used as the table key; it is not generated locally.
     */
    private long id;

    private String sdkId;

    private long campaignId;

    private String name;

    private String type;

    private String status;

    /**
     * Screen id the point is attached to.
     */
    private String activityFragment;

    /**
     * View id of the button, for "ButtonPress" points.
     */
    private String objectId;

    /**
     * Holds the attachment's reuse identifier.
     */
    private String itemId;

    /**
     * Holds the attachment's index path.
     */
    private String itemSubId;

    /**
     * The inverse of ServerResponsePoint.fromResponsePoint. A point without attachment keeps its
     * screen and view ids null.
     */
    public static ResponsePoint fromServerResponsePoint(long campaignId, ServerResponsePoint serverResponsePoint) {
        ResponsePoint responsePoint = new ResponsePoint();
        responsePoint.setId(serverResponsePoint.getId());
        responsePoint.setSdkId(serverResponsePoint.getSdkIdentifier());
        // The campaign comes from the caller, not from the server object.
        responsePoint.setCampaignId(campaignId);
        responsePoint.setName(serverResponsePoint.getName());
        responsePoint.setType(serverResponsePoint.getType());
        responsePoint.setStatus(serverResponsePoint.getStatus());
        ServerAttachment attachment = serverResponsePoint.getAttachment();
        // Without an attachment, all four fields below stay null; nothing else on the server
        // object is checked.
        if (attachment != null) {
            responsePoint.setActivityFragment(attachment.getControllerClass());
            responsePoint.setObjectId(attachment.getObjectId());
            responsePoint.setItemId(attachment.getReuseIdentifier());
            responsePoint.setItemSubId(attachment.getIndexPath());
        }
        return responsePoint;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Never returns null: without an sdkId the id is used as text.
     */
    public String getSdkId() {
        // For example, id 42 with a null sdkId gives "42". Because the adapter saves through this
        // getter, the column then holds "42", and a later load sets the field itself to "42".
        return sdkId == null ? Long.toString(id) : sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityFragment() {
        return activityFragment;
    }

    public void setActivityFragment(String activityFragment) {
        this.activityFragment = activityFragment;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemSubId() {
        return itemSubId;
    }

    public void setItemSubId(String itemSubId) {
        this.itemSubId = itemSubId;
    }
}
