/*
 * Response to creating a campaign, carrying the campaign's numeric ID, Name and Status alongside
 * the errors and Message fields inherited from BaseResponse.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CreateCampaignResponse extends BaseResponse {

    /**
     * Because this is a primitive long, it stays 0 when the response has no ID key, and the mapper
     * always writes it.
     */
    @JsonField(name = "ID")
    private long id;

    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "Status")
    private String status;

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
}
