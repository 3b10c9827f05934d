/*
 * Holds one campaign's state within a session: identity copied from a stored Campaign, whether it
 * has been counted, its start and last-viewed times, its screens keyed by screen id and its
 * response point data. viewScreen marks the campaign counted and stamps the same time on it and on
 * the screen, but only for a screen already in the map. Screens must first be put in through
 * replaceScreens or setScreens.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.ResponsePointData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Session state of a campaign: its id, name, counted flag, start and last viewed
 * times, its screens and its response point data.
 *
 */
@JsonObject
public class SessionCampaign
{
    @JsonField(name="Id")
    private long id;
    @JsonField(name="Name")
    private String name;
    @JsonField(name="Counted")
    private boolean counted = false;
    @JsonField(name="StartTime")
    private Date startTime = null;
    @JsonField(name="LastViewed")
    private Date lastViewed = null;

    @JsonField(name="Screens")
    private Map<String, SessionScreen> screens = new HashMap<String, SessionScreen>();

    @JsonField(name="ResponsePointData")
    private List<ResponsePointData> responsePointData;

    /**
     * Copies only the id, the name and the counted flag; times, screens and response point data
     * stay at their defaults.
     */
    public static SessionCampaign fromCampaign(Campaign campaign)
    {
        SessionCampaign sessionCampaign = new SessionCampaign();
        sessionCampaign.setId(campaign.getId());
        sessionCampaign.setName(campaign.getName());
        sessionCampaign.setCounted(campaign.getAsmtcounted());
        return sessionCampaign;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isCounted()
    {
        return counted;
    }

    public void setCounted(boolean counted)
    {
        this.counted = counted;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getLastViewed()
    {
        return lastViewed;
    }

    public void setLastViewed(Date lastViewed)
    {
        this.lastViewed = lastViewed;
    }

    /**
     * Clears and refills the current map in place; for repeated ids the last screen in the list
     * wins, so ids a, b, a give two entries.
     */
    public void replaceScreens(List<SessionScreen> screens) {
        this.screens.clear();
        for (SessionScreen screen : screens) {
            this.screens.put(screen.getScreenId(), screen);
        }
    }

    public List<ResponsePointData> getResponsePointData()
    {
        return responsePointData;
    }

    public void setResponsePointData(List<ResponsePointData> responsePointData)
    {
        this.responsePointData = responsePointData;
    }

    public void viewScreen(String screenId)
    {

        SessionScreen sessionScreen = screens.get(screenId);
        // An unknown screen id changes nothing, leaving counted and both times as they were.
        if (sessionScreen != null)
        {
            counted = true;
            // One Date is shared by the screen and the campaign, so both record the same instant.
            Date now = new Date();
            sessionScreen.setLastViewed(now);
            this.lastViewed = now;
        }
    }

    public Map<String, SessionScreen> getScreens()
    {
        return screens;
    }

    public void setScreens(Map<String, SessionScreen> screens)
    {
        this.screens = screens;
    }
}
