/*
 * Server-side campaign record: BaseResponse's fields plus an id, name, status, nested variation
 * groups and response points, a counted flag and live variables, all bound to JSON keys by
 * annotation and filled through the setters by the generated mapper. The getters return the stored
 * lists themselves, so a caller's changes to a list show in the campaign.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.httpclient.LiveVariableConverters;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.List;

@JsonObject
public class ServerCampaign extends BaseResponse {
    @JsonField(name = "ID")
    private long id;

    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "Status")
    private String status;

    @JsonField(name = "VariationGroups")
    private List<ServerVariationGroup> variationGroups;

    @JsonField(name = "ResponsePoints")
    private List<ServerResponsePoint> responsePoints;

    @JsonField(name = "AsmtCounted")
    private boolean asmtCounted;

    /**
     * The named converter reads and writes this list as a whole instead of element by element,
     * which is why the generated mapper holds an instance of it.
     */
    @JsonField(name = "MobileLiveVariables", typeConverter = LiveVariableConverters.ServerLiveVariablesConverter.class)
    private List<NamedValue> mobileLiveVariables;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ServerVariationGroup> getVariationGroups() {
        return variationGroups;
    }

    public void setVariationGroups(List<ServerVariationGroup> variationGroups) {
        this.variationGroups = variationGroups;
    }

    public List<ServerResponsePoint> getResponsePoints() {
        return responsePoints;
    }

    public boolean isAsmtCounted() {
        return asmtCounted;
    }

    public void setAsmtCounted(boolean asmtCounted) {
        this.asmtCounted = asmtCounted;
    }

    public void setResponsePoints(List<ServerResponsePoint> responsePoints) {
        this.responsePoints = responsePoints;
    }

    public List<NamedValue> getMobileLiveVariables() {
        return mobileLiveVariables;
    }

    public void setMobileLiveVariables(List<NamedValue> mobileLiveVariables) {
        this.mobileLiveVariables = mobileLiveVariables;
    }
}
