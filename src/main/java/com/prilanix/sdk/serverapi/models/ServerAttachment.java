/*
 * Data holder for one attachment in the server's JSON format: five string properties, each bound
 * to a JSON key by its annotation and filled through the setters by the generated mapper. Any
 * property missing from the JSON stays null.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ServerAttachment {
    @JsonField(name = "ControllerClass")
    private String controllerClass;

    @JsonField(name = "ReuseIdentifier")
    private String reuseIdentifier;

    @JsonField(name = "IndexPath")
    private String indexPath;

    /**
     * The JSON key ObjectID differs in case from the property name; the mapper's key strings, not
     * the field name, decide what is read and written.
     */
    @JsonField(name = "ObjectID")
    private String objectId;

    @JsonField(name = "Type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getControllerClass() {
        return controllerClass;
    }

    public void setControllerClass(String controllerClass) {
        this.controllerClass = controllerClass;
    }

    public String getReuseIdentifier() {
        return reuseIdentifier;
    }

    public void setReuseIdentifier(String reuseIdentifier) {
        this.reuseIdentifier = reuseIdentifier;
    }

    public String getIndexPath() {
        return indexPath;
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
