/*
 * Holds the JSON shape of a screenshot as exchanged with the server, with the fields mapped by
 * their annotations to the keys file, href, last_modified and name. fromScreenshot builds it from
 * a local Screenshot record and picks one of two shapes depending on whether the record carries a
 * file.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.util.Date;

/***
 * Screenshot Server Representation
 */
@JsonObject
public class ServerScreenshot {

    /**
     * This date is read and written in ISO 8601 text form through Iso8601DateConverter.
     */
    @JsonField(name = "last_modified", typeConverter = Iso8601DateConverter.class)
    private Date lastModified;

    @JsonField(name = "href")
    private String href;

    @JsonField(name = "name")
    private String name;

    @JsonField(name = "file")
    private String file;

    /*
    creates the server representation of a screenshot: a local file is sent by name and file,
    otherwise the image url and last modified date are used
     */
    public static ServerScreenshot fromScreenshot(Screenshot screenshot) {
        ServerScreenshot serverScreenshot = new com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot();
        // A non-null file decides the shape: only name and file are set, and href stays null so
        // the mapper omits it. Otherwise the image url goes into href together with the date and
        // name, and file stays null.
        if (screenshot.getFile() != null) {
            serverScreenshot.setName(screenshot.getName());
            serverScreenshot.setFile(screenshot.getFile());
        } else {
            serverScreenshot.setHref(screenshot.getImageUrl());
            serverScreenshot.setLastModified(screenshot.getLastModified());
            serverScreenshot.setName(screenshot.getName());
        }
        return serverScreenshot;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
