/*
 * Holds a resource link and its last-modified date, mapped to the JSON keys href and last_modified
 * by the matching $$JsonObjectMapper class.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.util.Date;

@JsonObject
public class ServerResourceBundle {

    @JsonField(name = "href")
    private String href;

    /**
     * The typeConverter makes the mapper read and write this date through Iso8601DateConverter
     * instead of a default date format.
     */
    @JsonField(name = "last_modified", typeConverter = Iso8601DateConverter.class)
    private Date lastModified;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

}
