/*
 * Holds the fields of a response point to create: three strings and an optional attachment. Its
 * mapper writes each field under the key named in its JsonField annotation and leaves out any that
 * is null, so a point with only a name sends just {"Name": ...}.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.models.ServerAttachment;

/**
 * Body of a response point creation; keys as in ServerResponsePoint.
 */
@JsonObject
public class NewResponsePoint {
    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "Status")
    private String status;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "Attachment")
    private ServerAttachment attachment;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ServerAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(ServerAttachment attachment) {
        this.attachment = attachment;
    }
}
