/*
 * Server form of a widget view: a boxed id, an object id, a type string and a list of attributes.
 * The annotations bind these to JSON keys, and the fields are filled either by the mapper or by
 * fromWidgetView.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.WidgetAttribute;
import com.prilanix.sdk.db.models.WidgetView;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ServerView {

    /**
     * Boxed, so an absent or null "ID" can be told apart from 0.
     */
    @JsonField(name = "ID")
    private Long id;

    @JsonField(name = "ObjectID")
    private String objectId;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "Attributes")
    private List<ServerAttribute> attributes;

    /**
     * The mapper creates an empty instance with this constructor before setting fields.
     */
    public ServerView() {

    }

    public static ServerView fromWidgetView(WidgetView widgetView) {
        ServerView serverView = new ServerView();
        serverView.setId(widgetView.getId());
        serverView.setObjectId(widgetView.getObjectId());
        serverView.setType(widgetView.getType());
        // A null attribute list in the source leaves this view's list null, so no "Attributes" key
        // is written. Otherwise each attribute is converted in the source's order.
        if (widgetView.getAttributes() != null) {
            List<ServerAttribute> attributes = new ArrayList<>();
            serverView.setAttributes(attributes);
            for (WidgetAttribute attribute : widgetView.getAttributes()) {
                attributes.add(ServerAttribute.fromWidgetAttribute(attribute));
            }
        }
        return serverView;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ServerAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ServerAttribute> attributes) {
        this.attributes = attributes;
    }
}
