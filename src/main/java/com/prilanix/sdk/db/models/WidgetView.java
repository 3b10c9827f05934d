package com.prilanix.sdk.db.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.serverapi.models.ServerAttribute;
import com.prilanix.sdk.serverapi.models.ServerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget view stored as one WidgetView row and mapped to JSON. Its attributes are kept as
 * separate WidgetAttribute rows keyed by widgetViewId, not as a column of this table.
 */
@JsonObject
public class WidgetView extends BaseModel {

    @JsonField(name = "Id")
    private Long id;

    @JsonField(name = "CampaignId")
    private long campaignId;

    @JsonField(name = "VariationGroupId")
    private long variationGroupId;

    @JsonField(name = "VariationId")
    private long variationId;

    @JsonField(name = "ObjectId")
    private String objectId;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "Attributes")
    private List<WidgetAttribute> attributes;

    /**
     * Builds an unsaved view from a server view. Each attribute gets the three ids and the server
     * view's id. A null attribute list leaves attributes null, so getAttributes later reads them
     * from the database if an id is set.
     */
    public static WidgetView fromServerView(
            long campaignId, long variationGroupId, long variationId, ServerView view)
    {
        WidgetView widget = new WidgetView();
        widget.setId(view.getId());
        widget.setCampaignId(campaignId);
        widget.setVariationGroupId(variationGroupId);
        widget.setVariationId(variationId);
        widget.setObjectId(view.getObjectId());
        widget.setType(view.getType());

        if (view.getAttributes() != null) {
            List<WidgetAttribute> attributes = new ArrayList<>();
            for (ServerAttribute attribute : view.getAttributes()) {
                attributes.add(WidgetAttribute.fromServerAttribute(
                        campaignId, variationGroupId, variationId, view.getId(), attribute));
            }
            widget.setAttributes(attributes);
        }

        return widget;
    }

    /**
     * Gets type
     *
     * @return value of type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets type
     *
     * @param type value of type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets object id
     *
     * @return value of object id
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Sets object id
     *
     * @param objectId value of object id
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Gets variation id
     *
     * @return value of variation id
     */
    public long getVariationId() {
        return variationId;
    }

    /**
     * Sets variation id
     *
     * @param variationId value of variation id
     */
    public void setVariationId(long variationId) {
        this.variationId = variationId;
    }

    /**
     * Gets variation group id
     *
     * @return value of variation group id
     */
    public long getVariationGroupId() {
        return variationGroupId;
    }

    /**
     * Sets variation group id
     *
     * @param variationGroupId value of variation group id
     */
    public void setVariationGroupId(long variationGroupId) {
        this.variationGroupId = variationGroupId;
    }

    /**
     * Gets campaign id
     *
     * @return value of campaign id
     */
    public long getCampaignId() {
        return campaignId;
    }

    /**
     * Sets campaign id
     *
     * @param campaignId value of campaign id
     */
    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Gets id
     *
     * @return value of id
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets id
     *
     * @param id value of id
     */
    public void setId(Long id) {
        this.id = id;
    }

    public List<WidgetAttribute> getAttributes() {
        // Loads once, then keeps the list, even an empty one, so later database changes are not
        // seen. With a null id nothing is queried and null is returned.
        if (attributes == null && id != null) {
            attributes = new Select()
                    .from(WidgetAttribute.class)
                    .where(Condition.column("widgetViewId")
                            .is(id))
                    .queryList();
        }
        return attributes;
    }

    public void setAttributes(List<WidgetAttribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * The new attribute lives only in the in-memory list until save or insert runs. With a null id
     * its widgetViewId is left unset.
     */
    public WidgetAttribute addWidgetAttribute() {
        WidgetAttribute widgetAttribute = new WidgetAttribute();
        if (id != null) {
            widgetAttribute.setWidgetViewId(id);
        }
        widgetAttribute.setCampaignId(campaignId);
        widgetAttribute.setVariationGroupId(variationGroupId);
        widgetAttribute.setVariationId(variationId);

        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        attributes.add(widgetAttribute);

        return widgetAttribute;
    }

    /**
     * Saving the view also rewrites all of its stored attributes; see saveChildren.
     */
    @Override
    public void save() {
        super.save();
        saveChildren();
    }

    @Override
    public void insert() {
        super.insert();
        saveChildren();
    }

    /**
     * Returns a copy of this object and of its loaded attributes. Does not save the object into
     * the database.
     */
    public WidgetView snapshot() {
        WidgetView snapshot = new WidgetView();
        snapshot.id = this.id;
        snapshot.campaignId = this.campaignId;
        snapshot.variationGroupId = this.variationGroupId;
        snapshot.variationId = this.variationId;
        snapshot.objectId = this.objectId;
        snapshot.type = this.type;

        // Attributes not yet loaded stay null in the copy; snapshot never starts the lazy load.
        snapshot.attributes = snapshot(this.attributes);

        return snapshot;
    }

    private List<WidgetAttribute> snapshot(List<WidgetAttribute> list) {
        List<WidgetAttribute> snapshot = null;
        if (list != null) {
            snapshot = new ArrayList<>();
            for (WidgetAttribute object : list) {
                snapshot.add(object.snapshot());
            }
        }

        return snapshot;
    }

    /**
     * Deletes every stored attribute of this view, then inserts the in-memory list. When
     * attributes is null, the rows are deleted and nothing is inserted.
     */
    private void saveChildren() {
        // Delete all previous children
        if (this.id != null) {
            new Delete()
                    .from(WidgetAttribute.class)
                    .where(Condition.column("widgetViewId")
                            .is(id))
                    .query();
        }

        if (this.attributes != null) {
            for (WidgetAttribute object : attributes) {
                // Insert follows the delete above; in the other order the rows just written would
                // be removed.
                object.insert();
            }
        }
    }
}
