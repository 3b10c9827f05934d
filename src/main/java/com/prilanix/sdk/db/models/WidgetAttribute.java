/*
 * Defines the WidgetAttribute model, which is both a JSON object, via the PascalCase names on its
 * @JsonField annotations, and a database row, via BaseModel and its adapter. fromServerAttribute
 * builds one from a ServerAttribute plus the four ids that place it, and snapshot makes a separate
 * copy. The plain getters and setters are what the JSON mapper and the adapter call.
 */
package com.prilanix.sdk.db.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.serverapi.models.ServerAttribute;

@JsonObject
public class WidgetAttribute extends BaseModel {

    @JsonField(name = "Id")
    private long id;

    @JsonField(name = "CampaignId")
    private long campaignId;

    @JsonField(name = "VariationGroupId")
    private long variationGroupId;

    @JsonField(name = "VariationId")
    private long variationId;

    @JsonField(name = "WidgetViewId")
    private long widgetViewId;

    @JsonField(name = "Key")
    private String key;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "Value")
    private String value;

    @JsonField(name = "State")
    private String state;

    /**
     * The id is left at 0, so the result counts as not yet stored. The four ids come from the
     * caller, only the text fields come from serverAttribute, and serverAttribute must not be null
     * since it is dereferenced.
     */
    public static WidgetAttribute fromServerAttribute(long campaignId, long variationGroupId,
                                                      long variationId, long widgetViewId,
                                                      ServerAttribute serverAttribute) {
        WidgetAttribute widgetAttribute = new WidgetAttribute();
        widgetAttribute.setCampaignId(campaignId);
        widgetAttribute.setVariationGroupId(variationGroupId);
        widgetAttribute.setVariationId(variationId);
        widgetAttribute.setWidgetViewId(widgetViewId);
        widgetAttribute.setType(serverAttribute.getType());
        widgetAttribute.setKey(serverAttribute.getKey());
        widgetAttribute.setState(serverAttribute.getState());
        widgetAttribute.setValue(serverAttribute.getValue());

        return widgetAttribute;
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public long getCampaignId() { return campaignId; }

    public void setCampaignId(long campaignId) { this.campaignId = campaignId; }

    public long getVariationGroupId() { return variationGroupId; }

    public void setVariationGroupId(long variationGroupId) { this.variationGroupId = variationGroupId; }

    public long getVariationId() { return variationId; }

    public void setVariationId(long variationId) { this.variationId = variationId; }

    public long getWidgetViewId() { return widgetViewId; }

    public void setWidgetViewId(long widgetViewId) { this.widgetViewId = widgetViewId; }

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public String getState() { return state; }

    public void setState(String state) { this.state = state; }

    public WidgetAttribute snapshot() {
        // Copies each field directly into a new instance. The strings are shared by reference, yet
        // later setter calls on the original don't affect the copy, because Java strings are
        // immutable and the setters replace the reference.
        WidgetAttribute snapshot = new WidgetAttribute();
        snapshot.id = id;
        snapshot.campaignId = campaignId;
        snapshot.variationGroupId = variationGroupId;
        snapshot.variationId = variationId;
        snapshot.widgetViewId = widgetViewId;
        snapshot.key = key;
        snapshot.type = type;
        snapshot.value = value;
        snapshot.state = state;

        return snapshot;
    }
}
