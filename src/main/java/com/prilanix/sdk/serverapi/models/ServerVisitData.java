/*
 * Carries a visit's start and most recent request times, the campaigns counted and the response
 * data points, each bound to the JSON key named in its annotation.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class ServerVisitData {

	/**
	 * Boxed Long, so a missing or JSON-null time stays null and is left out when written.
	 */
	@JsonField(name = "UserVisit_StartTime")
	private Long startTime;

	@JsonField(name = "UserVisit_RecentRequestTime")
	private Long recentRequestTime;

	/**
	 * Filled from the key "UserVisit_AsmtCounted", and null when that value is not an array.
	 */
	@JsonField(name = "UserVisit_AsmtCounted")
	private List<ServerCampaignsCountedData> campaignsCounted;

	/**
	 * Read from the "Data" array; a null entry is kept as a null item.
	 */
	@JsonField(name = "Data")
	private List<ServerResponsePointData> dataPoints;

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getRecentRequestTime() {
		return recentRequestTime;
	}

	public void setRecentRequestTime(Long recentRequestTime) {
		this.recentRequestTime = recentRequestTime;
	}

	public List<ServerCampaignsCountedData> getCampaignsCounted() {
		return campaignsCounted;
	}

	public void setCampaignsCounted(List<ServerCampaignsCountedData> campaignsCounted) {
		this.campaignsCounted = campaignsCounted;
	}

	public List<ServerResponsePointData> getDataPoints() {
		return dataPoints;
	}

	public void setDataPoints(List<ServerResponsePointData> dataPoints) {
		this.dataPoints = dataPoints;
	}

}
