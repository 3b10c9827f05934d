/*
 * Holds the single Name field of a campaign to create; its mapper leaves a null name out of the
 * JSON.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Body of a campaign creation.
 */
@JsonObject
public class NewCampaign {
    @JsonField(name = "Name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
