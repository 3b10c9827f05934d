/*
 * Converts a server visit record into session metrics: start and last-request times, the ids of
 * campaigns counted in the visit, and one MetricResult per response data point.
 */
package com.prilanix.sdk;

import com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData;
import com.prilanix.sdk.serverapi.models.ServerResponsePointData;
import com.prilanix.sdk.serverapi.models.ServerVisitData;

import java.util.ArrayList;
import java.util.List;

/**
 * API model class to hold session metrics.
 */
public class PrilaNixSessionMetrics {

    private Long startTime;
    private Long lastViewed;

    private List<Long> countedCampaignIds = new ArrayList<>();
    private List<MetricResult> metricResults = new ArrayList<>();

    /**
     * The server's lists are read with for-each, so they must not be null.
     */
    public static PrilaNixSessionMetrics fromServerVisitData(ServerVisitData serverVisit) {
        PrilaNixSessionMetrics result = new PrilaNixSessionMetrics();
        result.startTime = serverVisit.getStartTime();
        result.lastViewed = serverVisit.getRecentRequestTime();

        for (ServerCampaignsCountedData campaignsCounted : serverVisit.getCampaignsCounted()) {
            // Only campaigns with a nonzero count are kept; entries (5, 0) and (7, 2) give [7].
            if (campaignsCounted.getCounted() != 0) {
                result.countedCampaignIds.add(campaignsCounted.getCampaignId());
            }
        }

        for (ServerResponsePointData responseData : serverVisit.getDataPoints()) {
            result.metricResults.add(MetricResult.fromServerData(responseData));
        }

        return result;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getLastViewed() {
        return lastViewed;
    }

    /**
     * Both list getters return the internal lists themselves, so a caller's changes alter this
     * object.
     */
    public List<Long> getCountedCampaignIds() {
        return countedCampaignIds;
    }

    public List<MetricResult> getMetricResults() {
        return metricResults;
    }

    public static class MetricResult {
        private long id;
        private long hits;
        private Double value;

        /**
         * Copies the point's id, hit count and value field by field. It is reachable only from
         * this package or subclasses, and the session conversion above uses it.
         */
        protected static MetricResult fromServerData(ServerResponsePointData responseData) {
            MetricResult result = new MetricResult();
            result.id = responseData.getResponsePointId();
            result.hits = responseData.getHits();
            result.value = responseData.getValue();

            return result;
        }

        public long getId() {
            return id;
        }

        public long getHits() {
            return hits;
        }

        public Double getValue() {
            return value;
        }
    }
}
