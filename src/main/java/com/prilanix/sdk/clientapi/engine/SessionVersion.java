/*
 * Session-side copy of a variation group: its id, SDK id, whether it is the control, and the list
 * of variation group SDK identifiers. fromVariationGroup copies these from a stored
 * VariationGroup, turning its stored identifier string into a list through that group's
 * listFromString.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.VariationGroup;

import java.util.List;

@JsonObject
public class SessionVersion
{
    @JsonField(name="Id")
    private long id;
    @JsonField(name="SdkId")
    private String sdkId;
    /**
     * False when the field is missing from parsed JSON or never set.
     */
    @JsonField(name="Control")
    private boolean control;

    /**
     * The setter keeps the caller's list rather than copying it, so later changes to that list
     * show here.
     */
    @JsonField(name="VariationGroupSDKIdentifiers")
    private List<String> variationGroupSdkIdentifiers;

    public static SessionVersion fromVariationGroup(VariationGroup variationGroup)
    {
        SessionVersion sessionVersion = new SessionVersion();
        sessionVersion.setId(variationGroup.getId());
        sessionVersion.setSdkId(variationGroup.getSdkId());
        sessionVersion.setControl(variationGroup.isControl());

        List<String> variationGroupSdkIds = variationGroup.listFromString(variationGroup.getVariationGroupSDKIdentifiers());
        sessionVersion.setVariationGroupSdkIdentifiers(variationGroupSdkIds);

        return sessionVersion;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getSdkId()
    {
        return sdkId;
    }

    public void setSdkId(String sdkId)
    {
        this.sdkId = sdkId;
    }

    public boolean isControl()
    {
        return control;
    }

    public void setControl(boolean control)
    {
        this.control = control;
    }

    public void setVariationGroupSdkIdentifiers(List<String> variationGroupSdkIdentifiers)
    {
        this.variationGroupSdkIdentifiers = variationGroupSdkIdentifiers;
    }

    public List<String> getVariationGroupSdkIdentifiers()
    {
        return variationGroupSdkIdentifiers;
    }
}
