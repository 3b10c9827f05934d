/*
 * Data holder for one attribute in the server's JSON format, with four nullable string properties
 * that the generated mapper fills and reads through the accessors.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.WidgetAttribute;

@JsonObject
public class ServerAttribute {
    @JsonField(name = "Key")
    private String key;

    @JsonField(name = "Type")
    private String type;

    @JsonField(name = "Value")
    private String value;

    @JsonField(name = "State")
    private String state;

    /**
     * Copies the four values field by field from a stored widget attribute; a null attr throws
     * NullPointerException at the first getter. The strings are shared, not copied.
     */
    public static ServerAttribute fromWidgetAttribute(WidgetAttribute attr) {
        ServerAttribute result = new ServerAttribute();

        result.setKey(attr.getKey());
        result.setType(attr.getType());
        result.setState(attr.getState());
        result.setValue(attr.getValue());

        return result;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
