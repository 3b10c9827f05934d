/*
 * Data model for a response point as exchanged with the server: an id, an SDK identifier, a name,
 * a type, a status and a nested ServerAttachment, mapped to capitalised JSON keys. It extends
 * BaseResponse, so its JSON also carries the parent's fields. fromResponsePoint builds one from
 * the database ResponsePoint model for sending.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

@JsonObject
public class ServerResponsePoint extends BaseResponse {

    /**
     * Primitive, so it is 0 until set and is always serialized.
     */
    @JsonField(name = "ID")
    private long id;

    @JsonField(name = "SDKIdentifier")
    private String sdkIdentifier;

    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "Status")
    private String status;

    @JsonField(name = "Attachment")
    private ServerAttachment attachment;

    /**
     * Copies the scalar fields across and builds a fresh attachment. The database fields
     * activityFragment, itemId and itemSubId become the attachment's controllerClass,
     * reuseIdentifier and indexPath.
     */
    public static ServerResponsePoint fromResponsePoint(ResponsePoint responsePoint) {
        ServerResponsePoint serverResponsePoint = new ServerResponsePoint();
        serverResponsePoint.setId(responsePoint.getId());
        serverResponsePoint.setType(responsePoint.getType());
        serverResponsePoint.setStatus(responsePoint.getStatus());
        serverResponsePoint.setName(responsePoint.getName());
        serverResponsePoint.setSdkIdentifier(responsePoint.getSdkId());
        ServerAttachment attachment = new ServerAttachment();
        attachment.setObjectId(responsePoint.getObjectId());
        // getType() must not be null, since equals is called on it. "ButtonPress" maps to
        // "Button"; any other type, for example "ScreenView", maps to "Screen".
        attachment.setType(responsePoint.getType().equals("ButtonPress") ? "Button" : "Screen");
        attachment.setControllerClass(responsePoint.getActivityFragment());
        attachment.setObjectId(responsePoint.getObjectId());
        attachment.setReuseIdentifier(responsePoint.getItemId());
        attachment.setIndexPath(responsePoint.getItemSubId());
        serverResponsePoint.setAttachment(attachment);
        return serverResponsePoint;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSdkIdentifier() {
        return sdkIdentifier;
    }

    public void setSdkIdentifier(String sdkIdentifier) {
        this.sdkIdentifier = sdkIdentifier;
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

    public ServerAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(ServerAttachment attachment) {
        this.attachment = attachment;
    }

}
