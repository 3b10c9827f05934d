/*
 * Data model for a variation as exchanged with the server: a nullable id, identifiers, a type, a
 * controller class name and a list of ServerView children, mapped to capitalised JSON keys.
 * fromVariation builds one from the database Variation model by converting each WidgetView through
 * ServerView.fromWidgetView. Its mapper omits null fields, so fields left unset here are absent
 * from the JSON.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.WidgetView;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ServerVariation {

    /**
     * Boxed so an unsaved variation can have no id; when null, the ID key is left out of the JSON.
     */
    @JsonField(name = "ID")
    private Long id;

    @JsonField(name = "SDKIdentifier")
    private String sdkIdentifier;

    @JsonField(name = "ReuseIdentifier")
    private String reuseIdentifier;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "ControllerClassName")
    private String controllerClassName;

    @JsonField(name = "Views")
    private List<ServerView> views;

    /**
     * reuseIdentifier is not set here, so it stays null and is not written. The database field
     * activityFragment becomes controllerClassName.
     */
    public static ServerVariation fromVariation(Variation variation) {
        ServerVariation serverVariation = new ServerVariation();
        serverVariation.setId(variation.getId());
        serverVariation.setSdkIdentifier(variation.getSdkId());
        serverVariation.setType(variation.getType());
        serverVariation.setControllerClassName(variation.getActivityFragment());
        // A null view list on the source leaves views null, so the Views key is omitted. An empty
        // source list gives an empty array.
        if (variation.getViews() != null) {
            List<ServerView> serverViewList = new ArrayList<>();
            // The list is attached before it is filled; the conversions in the loop still land in
            // it because the same list object is used.
            serverVariation.setViews(serverViewList);
            for (WidgetView wv : variation.getViews()) {
                serverViewList.add(ServerView.fromWidgetView(wv));
            }
        }
        return serverVariation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSdkIdentifier() {
        return sdkIdentifier;
    }

    public void setSdkIdentifier(String sdkIdentifier) {
        this.sdkIdentifier = sdkIdentifier;
    }

    public String getReuseIdentifier() {
        return reuseIdentifier;
    }

    public void setReuseIdentifier(String reuseIdentifier) {
        this.reuseIdentifier = reuseIdentifier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getControllerClassName() {
        return controllerClassName;
    }

    public void setControllerClassName(String controllerClassName) {
        this.controllerClassName = controllerClassName;
    }

    public List<ServerView> getViews() {
        return views;
    }

    public void setViews(List<ServerView> views) {
        this.views = views;
    }

}
