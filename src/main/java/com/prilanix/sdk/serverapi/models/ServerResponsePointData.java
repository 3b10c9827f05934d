/*
 * Per-response-point totals sent to the server: the point's id, a hit count, a total captured
 * value and an average captured value. fromResponsePointData fills all four from the database
 * ResponsePointData model.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.ResponsePointData;

@JsonObject
public class ServerResponsePointData {

    @JsonField(name = "ResponsePointID")
    private long responsePointId;

    @JsonField(name = "Hits")
    private long hits;

    /**
     * Nullable so a value can be absent from the JSON; Value and AvgValue are the only nullable
     * fields here.
     */
    @JsonField(name = "Value")
    private Double value;

    @JsonField(name = "AvgValue")
    private Double avgValue;

    public long getResponsePointId() {
        return responsePointId;
    }

    public void setResponsePointId(long responsePointId) {
        this.responsePointId = responsePointId;
    }

    public long getHits() {
        return hits;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Double getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(Double avgValue) {
        this.avgValue = avgValue;
    }

    /**
     * Double.valueOf always yields a non-null Double, so objects built here always carry both
     * Value and AvgValue in their JSON. For example, a record with total 12.0 and average 3.0
     * gives Value 12.0 and AvgValue 3.0.
     */
    public static ServerResponsePointData fromResponsePointData(ResponsePointData rpd) {
        ServerResponsePointData serverResponsePointData = new ServerResponsePointData();
        serverResponsePointData.setResponsePointId(rpd.getId());
        serverResponsePointData.setHits(rpd.getHits());
        serverResponsePointData.setValue(Double.valueOf(rpd.getCapturedValueTotal()));
        serverResponsePointData.setAvgValue(Double.valueOf(rpd.getAvgCapturedValue()));
        return serverResponsePointData;
    }
}
