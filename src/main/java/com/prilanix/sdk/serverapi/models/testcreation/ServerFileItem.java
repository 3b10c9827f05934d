/*
 * Holds one file list entry: a display name, a file path and an upload time. The mapper reads and
 * writes the time with Iso8601DateConverter, so text in none of the accepted forms leaves the time
 * null.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.util.Date;

/**
 * One entry of a site's file list. The file's URL is the list's DefaultUrlForPreview followed by
 * the file path.
 */
@JsonObject
public class ServerFileItem {
    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "FilePath")
    private String filePath;

    @JsonField(name = "UploadTime", typeConverter = Iso8601DateConverter.class)
    private Date uploadTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }
}
