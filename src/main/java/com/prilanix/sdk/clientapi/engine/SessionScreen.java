/*
 * Records one screen of a campaign session: its screen id and when it was last viewed, with null
 * meaning not yet. Both factories set only the id, one from a variation's activity fragment and
 * one directly.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.Variation;

import java.util.Date;

@JsonObject
public class SessionScreen
{
    @JsonField(name="ScreenId")
    private String screenId;
    @JsonField(name="LastViewed")
    private Date lastViewed = null;


    public static SessionScreen fromVariation(Variation variation)
    {
        SessionScreen sessionScreen = new SessionScreen();
        sessionScreen.setScreenId(variation.getActivityFragment());
        return sessionScreen;
    }

    public static SessionScreen fromScreenId(String screenId)
    {
        SessionScreen sessionScreen = new SessionScreen();
        sessionScreen.setScreenId(screenId);
        return sessionScreen;
    }

    public String getScreenId()
    {
        return screenId;
    }

    public void setScreenId(String screenId)
    {
        this.screenId = screenId;
    }

    public Date getLastViewed()
    {
        return lastViewed;
    }

    public void setLastViewed(Date lastViewed)
    {
        this.lastViewed = lastViewed;
    }
}
