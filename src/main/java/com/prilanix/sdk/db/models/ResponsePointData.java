/*
 * Defines the per-SDK-id metrics record of a response point, stored in SQLite through DBFlow and
 * mapped to JSON through LoganSquare. A record starts from a ResponsePoint's ids with zero hits
 * and a zero total. Callers then count hits, add captured values and read the mean, and can group
 * records by SDK id in a map they own.
 */
package com.prilanix.sdk.db.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Metrics data of an SDK response point.
 */
@JsonObject
public class ResponsePointData extends BaseModel {
    @JsonField(name = "Id")
    private long id;

    @JsonField(name = "SdkId")
    private String sdkId;

    @JsonField(name = "CampaignId")
    private long campaignId;

    @JsonField(name = "StartTime")
    private Date startTime;

    @JsonField(name = "Hits")
    private long hits = 0L;

    @JsonField(name = "CapturedValueTotal")
    private double capturedValueTotal = 0;

    /**
     * Copies only the three ids; startTime stays null and both counters start at zero.
     */
    public static ResponsePointData fromResponsePoint(ResponsePoint rp) {
        ResponsePointData rpd = new ResponsePointData();
        rpd.setId(rp.getId());
        rpd.setCampaignId(rp.getCampaignId());
        rpd.setSdkId(rp.getSdkId());
        return rpd;
    }

    public void registerResponsePointData(String sdkId, Map<String, ArrayList<ResponsePointData>> map) {
        // Files this record under the given key, not under its own sdkId; the first record for a
        // key creates that key's list.
        ArrayList<ResponsePointData> rp = map.get(sdkId);
        if (rp == null) {
            rp = new ArrayList<>();
            map.put(sdkId, rp);
        }
        rp.add(this);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSdkId() {
        // A null sdkId reads as the id in decimal, e.g. "42" for id 42, so callers, the JSON
        // mapper and the adapter never receive null from this getter.
        return sdkId == null ? Long.toString(id) : sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public long getHits() {
        return hits;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public double getCapturedValueTotal() {
        return capturedValueTotal;
    }

    public void setCapturedValueTotal(double capturedValueTotal) {
        this.capturedValueTotal = capturedValueTotal;
    }

    public double getAvgCapturedValue() {
        // With 4 hits and a total of 10.0 the mean is 2.5; zero hits returns 0.0 instead of
        // dividing by zero.
        return (hits == 0) ? 0.0 : capturedValueTotal / hits;
    }

    public void incrementHits() {
        this.hits++;
    }

    public void addToCapturedValue(float value) {
        // The float is widened to double before it is added, so the running total keeps double
        // precision.
        capturedValueTotal += value;
    }
}
