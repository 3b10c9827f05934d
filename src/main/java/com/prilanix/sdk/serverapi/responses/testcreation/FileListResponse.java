/*
 * Holds a file-list server reply: the synced date, the list of file items and a default preview
 * URL, plus whatever BaseResponse carries. The @JsonField names give the JSON keys that its mapper
 * reads and writes, and the accessors only store and return the references they are given.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;
import com.prilanix.sdk.serverapi.models.testcreation.ServerFileItem;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.Date;
import java.util.List;

@JsonObject
public class FileListResponse extends BaseResponse {

    /**
     * The "synced" value is turned into a Date and back by Iso8601DateConverter rather than kept
     * as a string.
     */
    @JsonField(name = "synced", typeConverter = Iso8601DateConverter.class)
    private Date syncedDate;

    @JsonField(name = "Files")
    private List<ServerFileItem> files;

    @JsonField(name = "DefaultUrlForPreview")
    private String defaultUrlForPreview;

    public Date getSyncedDate() {
        return syncedDate;
    }

    public void setSyncedDate(Date syncedDate) {
        this.syncedDate = syncedDate;
    }

    public List<ServerFileItem> getFiles() {
        return files;
    }

    public void setFiles(List<ServerFileItem> files) {
        this.files = files;
    }

    public String getDefaultUrlForPreview() {
        return defaultUrlForPreview;
    }

    public void setDefaultUrlForPreview(String defaultUrlForPreview) {
        this.defaultUrlForPreview = defaultUrlForPreview;
    }
}
