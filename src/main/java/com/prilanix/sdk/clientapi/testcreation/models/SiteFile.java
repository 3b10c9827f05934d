package com.prilanix.sdk.clientapi.testcreation.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.util.Date;

/**
 * An image file of the site: its name (which is also its id, the key TestCreationManager keeps it
 * under), where it is downloaded from, and when it was uploaded (the date the local copy is checked
 * against).
 */
@JsonObject
public class SiteFile {
    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "Url")
    private String url;

    @JsonField(name = "UploadTime", typeConverter = Iso8601DateConverter.class)
    private Date uploadTime;

    public static SiteFile fromScreenshot(Screenshot screenshot) {
        SiteFile file = new SiteFile();
        file.setName(screenshot.getName());
        file.setUrl(screenshot.getImageUrl());
        file.setUploadTime(screenshot.getLastModified());
        return file;
    }

    public static SiteFile forScreenshot(Screenshot screenshot) {
        return fromScreenshot(screenshot);
    }

    public String getId() {
        return name;
    }

    /**
     * The name of the local copy: the file name's last path segment, or the URL's when there is
     * no name.
     */
    public String getFileName() {
        String source = name != null ? name : url;
        if (source == null) {
            return null;
        }
        int query = source.indexOf('?');
        if (query >= 0) {
            source = source.substring(0, query);
        }
        return source.substring(source.lastIndexOf('/') + 1);
    }

    public Date getLastModified() {
        return uploadTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }
}
