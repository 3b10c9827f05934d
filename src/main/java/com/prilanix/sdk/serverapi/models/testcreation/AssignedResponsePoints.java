package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Body of PUT .../campaign/{campaignId}: the ids of the response points assigned to it.
 */
@JsonObject
public class AssignedResponsePoints {
    @JsonField(name = "ResponsePoints")
    private List<Long> responsePoints;

    public List<Long> getResponsePoints() {
        return responsePoints;
    }

    public void setResponsePoints(List<Long> responsePoints) {
        this.responsePoints = responsePoints;
    }
}
