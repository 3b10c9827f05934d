package com.prilanix.sdk.clientapi.engine;

import android.database.sqlite.SQLiteDatabase;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.PrilaNixStateListener;
import com.prilanix.sdk.resources.ResourceStore;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.CampaignData;
import com.prilanix.sdk.db.models.LiveVariable;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.ResponsePointData;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData;
import com.prilanix.sdk.serverapi.models.ServerResponsePointData;
import com.prilanix.sdk.serverapi.models.ServerVisitData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds onto essential data for this session.
 */
@JsonObject
public class SessionData {
    private static final Logger logger = new Logger(SessionData.class);

    // Live variable values by variable name
    @JsonField(name = "LiveVariables")
    protected static Map<String, List<String>> liveVariables = new HashMap<>();

    @JsonField(name = "Campaigns")
    protected Set<SessionCampaign> campaigns = new HashSet<>();
    @JsonField(name = "Versions")
    protected Map<String, SessionVersion> versions = new HashMap<>();

    // The time that this session was entered
    @JsonField(name = "SessionStart")
    protected Date sessionStart = null;

    /**
     * We don't support multiple cookies that are different for campaigns
     */
    @JsonField(name = "Cookies")
    protected String cookies = null;

    // Response Point
    @JsonField(name = "ResponsePointLookup")
    protected Map<String, ResponsePointData> responsePointLookup = new HashMap<>();
    protected Map<String, ArrayList<ResponsePointData>> screenResponsePoints = new HashMap<>();
    protected Map<String, ArrayList<ResponsePointData>> buttonResponsePoints = new HashMap<>();
    // Campaign containing each response point, by the response point's sdk id
    @JsonField(name = "ResponsePointCampaignLookup")
    protected Map<String, SessionCampaign> responsePointCampaignLookup = new HashMap<>();

    //Can be one-to-many, thus array
    @JsonField(name = "ScreenCampaignLookup")
    protected Map<String, List<SessionCampaign>> screenCampaignLookup = new HashMap<>();
    @JsonField(name = "VersionCampaignLookup")
    protected Map<String, SessionCampaign> versionCampaignLookup = new HashMap<>();

    @JsonField(name = "ResourceFilePaths")
    protected Map<String, String> resourceFilePaths = new HashMap<>();
    @JsonField(name = "WidgetViews")
    protected Map<String, WidgetView> widgetViews = new HashMap<>();

    /**
     * Builds the data structure. This is not a cheap process, it includes database operations.
     *
     * @param activeFragmentDateTimes - map of fragment times that are considered active
     * @return SessionData - if everything worked.
     */
    public static SessionData create(Map<String, Date> activeFragmentDateTimes) {
        SessionData newSessionData = new SessionData();
        newSessionData.populate(activeFragmentDateTimes);
        return newSessionData;
    }

    /**
     * Fills this session data with the active campaigns, their versions, screens, widget views, resources and response points.
     *
     * @param activeFragmentDateTimes - map of fragment times that are considered active
     */
    public void populate(Map<String, Date> activeFragmentDateTimes) {
        // Results are added to the existing maps, not swapped in. Calling populate twice on one
        // instance keeps the entries from both calls.
        List<Campaign> campaigns = findActiveCampaigns(activeFragmentDateTimes);
        for (final Campaign campaign : campaigns) {
            SessionCampaign sessionCampaign = SessionCampaign.fromCampaign(campaign);

            // Only the first active campaign's cookies are kept. Later campaigns never overwrite
            // them.
            if (this.cookies == null) {
                //Assuming that all campaigns share the same cookies
                this.cookies = campaign.getCampaignCookies();
            }

            List<SessionScreen> sessionScreens = new ArrayList<>();
            List<VariationGroup> variationGroups = DatabaseQueries.getActiveVariationGroups();
            for (VariationGroup variationGroup : variationGroups) {
                SessionVersion sessionVersion = SessionVersion.fromVariationGroup(variationGroup);
                String sdkVersionId = sessionVersion.getSdkId();

                // Only the campaign's first variation group is matched (a campaign without groups
                // matches none). Groups from the global active list that don't match it add nothing
                // for this campaign.
                if (!campaign.getVariationGroups().isEmpty()
                        && campaign.getVariationGroups().get(0).getId() == sessionVersion.getId()) {
                    this.versions.put(sdkVersionId, sessionVersion);
                    this.versionCampaignLookup.put(sdkVersionId, sessionCampaign);

                    if (variationGroup.isControl()) {
                        List<String> screens = variationGroup.listFromString(variationGroup.getScreenNames());
                        for (String screenSdkId : screens) {
                            // Lists are created on first use. The same campaign is appended once
                            // per control screen and once per variation, so it can appear more
                            // than once for a screen.
                            if (this.screenCampaignLookup.get(screenSdkId) == null) {
                                this.screenCampaignLookup.put(screenSdkId, new ArrayList<SessionCampaign>());
                            }
                            //noinspection ConstantConditions
                            this.screenCampaignLookup.get(screenSdkId).add(sessionCampaign);
                            sessionScreens.add(SessionScreen.fromScreenId(screenSdkId));
                        }
                    }

                    List<Variation> variations = DatabaseQueries.getVariations(variationGroup);
                    for (final Variation variation : variations) {
                        sessionScreens.add(SessionScreen.fromVariation(variation));
                        String fragment = variation.getActivityFragment();
                        if (this.screenCampaignLookup.get(variation.getActivityFragment()) == null) {
                            this.screenCampaignLookup.put(variation.getActivityFragment(), new ArrayList<SessionCampaign>());
                        }
                        //noinspection ConstantConditions
                        this.screenCampaignLookup.get(fragment).add(sessionCampaign);
                        //If we have Variations, then we want to actually collect the Widget Views
                        List<WidgetView> views = variation.getViews();
                        for (WidgetView view : views) {
                            // The key is the screen name joined directly to the object id, with no
                            // separator. For example, "Main" + "btn1" gives "Mainbtn1".
                            // findWidgetView must build its key the same way.
                            this.widgetViews.put(variation.getActivityFragment() + view.getObjectId(), view);
                        }
                    }

                    if (variationGroup.getResourcesLastModified() != null) {
                        ResourceStore.getInstance().listBundleFiles(this.resourceFilePaths, variationGroup.getResourcesLastModified(), campaign.getId(), variationGroup.getId());
                    }
                }
            }
            // Called even when the list is empty, which leaves the campaign with no screens.
            sessionCampaign.replaceScreens(sessionScreens);

            List<ResponsePoint> responsePoints = DatabaseQueries.getActiveResponsePoints(campaign);
            List<ResponsePointData> responsePointsData = new ArrayList<>();
            for (ResponsePoint responsePoint : responsePoints) {
                // Response points are keyed by sdk id in both lookups. If a later campaign has the
                // same sdk id, it overwrites the earlier entry.
                ResponsePointData data = ResponsePointData.fromResponsePoint(responsePoint);
                responsePointsData.add(data);
                this.responsePointCampaignLookup.put(responsePoint.getSdkId(), sessionCampaign);
                this.responsePointLookup.put(responsePoint.getSdkId(), data);
                // Types other than ScreenView and ButtonPress are only placed in the two lookup
                // maps. Only addCapturedValue can reach them there.
                if (responsePoint.getType().equals("ScreenView")) {
                    data.registerResponsePointData(responsePoint.getActivityFragment(), this.screenResponsePoints);
                } else if (responsePoint.getType().equals("ButtonPress")) {
                    // Button keys use the same screen + objectId join as onButtonPress and
                    // hasButtonPress. If the key format changes here, it must change in all three
                    // places.
                    data.registerResponsePointData(responsePoint.getActivityFragment() + responsePoint.getObjectId(), this.buttonResponsePoints);
                }
            }
            sessionCampaign.setResponsePointData(responsePointsData);
            this.campaigns.add(sessionCampaign);
        }

        // Gets the filtered list. An empty list clears every live variable.
        updateLiveVariables(campaigns);
    }

    /**
     * A campaign is considered active if all of the following are true:
     * - It is in the database's list of active campaigns
     * - None of the screens of the active variations has been viewed within the last hour
     * - If a variation group is using Resources, we have them downloaded to the device. Otherwise, using those campaigns will have undefined results since
     * we are looking for resource files that are not there.
     *
     * @param activeFragmentDateTimes - tells us when fragments were last viewed
     */
    public List<Campaign> findActiveCampaigns(Map<String, Date> activeFragmentDateTimes) {
        // Cutoff is one hour before now. For example, if now is 12:00, the cutoff is 11:00. A
        // variation screen last viewed at 11:30 is later than the cutoff, so the campaign is left
        // out. A screen viewed at 10:59 does not count.
        Calendar expirationTime = Calendar.getInstance();
        expirationTime.add(Calendar.SECOND, -3600);

        List<Campaign> goourdOnes = new ArrayList<>();
        List<Campaign> campaigns = DatabaseQueries.getActiveCampaigns();
        for (Campaign campaign : campaigns) {

            boolean recentlyActive = true;
            boolean resourcesDownloaded = true;
            // These are all active variation groups, not only this campaign's groups. A recent
            // view of any of their variation screens therefore excludes this campaign.
            List<VariationGroup> groups = DatabaseQueries.getActiveVariationGroups();
            for (VariationGroup group : groups) {
                List<Variation> variations = DatabaseQueries.getVariations(group);
                for (Variation variation : variations) {
                    Date lastActiveTime = null;
                    // A variation with no fragment, or a fragment never viewed, never makes the
                    // campaign recently active.
                    if (variation.getActivityFragment() != null) {
                        lastActiveTime = activeFragmentDateTimes.get(variation.getActivityFragment()); //Could still be null if we have never viewed
                    }
                    //If you've viewed the activity recently, for ANY variation, THIS campaign is inactive.
                    // Variations are activity specific
                    if (lastActiveTime != null && lastActiveTime.getTime() > expirationTime.getTime().getTime()) {
                        recentlyActive = false;
                        break;
                    }
                }

                if (!recentlyActive) {
                    break;
                }
                //Campaign Resources are Variation Group specific
                if (group.getResourcesLastModified() != null && !ResourceStore.getInstance().isBundleDownloaded(group)) {
                    resourcesDownloaded = false;
                    break;
                }
            }
            if (recentlyActive && resourcesDownloaded) {
                goourdOnes.add(campaign);
            }
        }
        return goourdOnes;
    }

    /**
     * Saves this SessionData, replacing the stored campaign data of its campaigns.
     */
    public void save() {
        // campaigns can be null after parsing JSON whose "Campaigns" value was not an array.
        if (campaigns != null) {
            for (SessionCampaign campaign : campaigns) {
                // The old stored record is deleted before the new one is saved. Each save
                // therefore replaces a campaign's data instead of adding a second copy.
                DatabaseQueries.deleteCampaignData(campaign.getId());
                //noinspection ResultOfMethodCallIgnored
                CampaignData.fromSessionCampaign(campaign).save();
                for (ResponsePointData responsePointData : campaign.getResponsePointData()) {
                    responsePointData.save();
                }
            }
        }
    }

    /**
     * Sets the start time of the session, its campaigns and response points, and notifies the state listeners
     * that the campaigns and versions were started.
     *
     * @return boolean - true if there were campaigns to start, false otherwise
     */
    public boolean startCampaigns() {
        boolean started = false;
        // With no campaigns nothing is changed, sessionStart keeps its earlier value, and false is
        // returned.
        if (campaigns.size() > 0) {
            // One Date is shared by the session, every campaign and every response point, so all
            // their start times are equal.
            sessionStart = new Date();
            for (SessionCampaign campaign : campaigns) {
                campaign.setStartTime(sessionStart);
            }
            for (Map.Entry<String, ResponsePointData> entry : responsePointLookup.entrySet()) {
                ResponsePointData data = entry.getValue();
                data.setStartTime(sessionStart);
            }
            // Each listener gets every campaign notice and then every version notice. If a
            // listener throws, the error is logged and the remaining notices and listeners still
            // run.
            List<PrilaNixStateListener> stateListeners = PrilaNix.getStateListeners();
            for (PrilaNixStateListener listener : stateListeners) {
                for (SessionCampaign c : campaigns) {
                    try {
                        listener.campaignStarted(c.getId(), c.getName());
                    } catch (Exception e) {
                        // If the listener throws an exception, we just log it
                        logger.e("Exception notifying campaign was started: " + e);
                    }
                }

                for (String versionSdkId : versions.keySet()) {
                    try {
                        listener.versionStarted(versionSdkId);
                    } catch (Exception e) {
                        // If the listener throws an exception, we just log it
                        logger.e("Exception notifying version was started: " + e);
                    }
                }
            }

            // Always true here, because this branch is only entered with at least one campaign.
            started = campaigns.size() > 0;
        }
        return started;
    }

    /**
     * Add a value which needs to be buffered to compute the average
     *
     * @param responsePointSdkId The sdkId of the response point
     * @param value              The value to be added
     * @return true when a response point was found that matches the ID of the response point in the parameters, false otherwise
     */
    public boolean addCapturedValue(String responsePointSdkId, float value) {
        boolean foundResponsePointData = false;
        if (campaigns == null) {
            return foundResponsePointData;
        }

        ResponsePointData data = responsePointLookup.get(responsePointSdkId);
        if (data != null) {
            // Each captured value counts as one hit and is added to the running total that feeds
            // the average. The data is saved right away.
            data.incrementHits();
            data.addToCapturedValue(value);
            data.save();

            foundResponsePointData = true;
        }

        return foundResponsePointData;
    }

    /**
     * Triggers the screen view response points of the screen, if any, and tells the campaigns using that screen that it was viewed
     *
     * @param screenName The screen (Activity or Fragment) that was just viewed
     * @return True if the screen belongs to any campaigns, false otherwise
     */
    public boolean onScreenView(String screenName) {
        // Screen-view response points fire before the campaigns are told. The return value depends
        // only on the screen being in a campaign, not on response points.
        if (hasScreenView(screenName)) {
            triggerResponsePoints(screenName, screenResponsePoints);
        }
        List<SessionCampaign> campaigns = screenCampaignLookup.get(screenName);

        //See if we care about that screen.
        if (campaigns != null) {
            for (SessionCampaign campaign : campaigns) {
                // Null entries can come from parsed JSON and are skipped.
                if (campaign != null) {
                    campaign.viewScreen(screenName);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Triggers any buttonpresses that are needing to be counted for the given screen..
     *
     * @param screenName    - the screen that the callback is firing on
     * @param objectId - the object id of the button
     * @return true if there were response points registered for the button, false otherwise
     */
    public boolean onButtonPress(String screenName, String objectId) {
        //See if we care about that screen.
        return triggerResponsePoints(screenName + objectId, buttonResponsePoints);
    }

    /**
     * Triggers any registered response points with the given lookup key
     *
     * @param lookupKey            - the key to look up the points in the given map with
     * @param responsePointDataMap - map to look up the response point data in.
     * @return should we continue, or is there nothing to do in this map.
     */
    public boolean triggerResponsePoints(String lookupKey, Map<String, ArrayList<ResponsePointData>> responsePointDataMap) {
        // An unknown key returns false. A key with an empty list still returns true. Null entries
        // in the list are skipped.
        ArrayList<ResponsePointData> dataList = responsePointDataMap.get(lookupKey);
        boolean shouldProceed = false;
        if (dataList != null) {
            for (ResponsePointData responsePointData : dataList) {
                if (responsePointData != null) {
                    responsePointData.incrementHits();
                    responsePointData.save();
                }
            }
            shouldProceed = true;
        }

        return shouldProceed;
    }

    /**
     * See if we have a response point for a button from the given screen, with the given button object id
     *
     * @param screenName    - The name of the screen that the callback should be firing.
     * @param objectId - The api objectId we're looking for to determine the response point
     * @return true if it does, false otherwise
     */
    public boolean hasButtonPress(String screenName, String objectId) {
        // True whenever the key is registered, even if its list is empty.
        List<ResponsePointData> datas = buttonResponsePoints.get(screenName + objectId);
        return datas != null;
    }

    /**
     * See if we have a response point for a given screen
     *
     * @param screenName - The name of the screen /activity that we want to check is a screen view response point
     * @return true if we do, false otherwise.
     */
    public boolean hasScreenView(String screenName) {
        List<ResponsePointData> datas = screenResponsePoints.get(screenName);
        return datas != null;
    }

    /**
     * Lookup the widget view given the activity/fragment name and the object id of the view.
     *
     * @param screenName    The screen that the view is on
     * @param objectId The object ID of the view
     * @return WidgetView or null if not found
     */
    public WidgetView findWidgetView(String screenName, String objectId) {
        return widgetViews.get(screenName + objectId);
    }

    public int getWidgetViewCount() {
        return widgetViews.size();
    }

    public boolean hasResponsePoints() {
        // Counts registered keys, not individual response points.
        return (screenResponsePoints.size() + buttonResponsePoints.size()) != 0;
    }

    /**
     * Given the version id, find the SessionCampaign that contains that variation and say that it is active.
     *
     * @param versionSdkId the Version's SDK ID
     * @return true if successful
     */
    public boolean activateVersionCampaign(String versionSdkId) {
        // Returns false without changing anything when no campaign owns this version.
        SessionCampaign campaign = versionCampaignLookup.get(versionSdkId);
        if (campaign == null) {
            return false;
        }
        campaign.setCounted(true);
        return true;
    }

    /**
     * To be used when we need to re-set the state of it all.
     *
     * @param versionId String, variation id
     */
    public void markVersionCampaignActive(String versionId) {
        SessionCampaign sessionCampaign = versionCampaignLookup.get(versionId);
        if (sessionCampaign != null) {
            sessionCampaign.setCounted(true);
        }
    }

    /**
     * Returns the session version with the given sdk id.
     *
     * @param sdkId - the sdkId of the version to retrieve the session version for
     * @return SessionVersion - if available
     */
    public SessionVersion getVersion(String sdkId) {
        return versions.get(sdkId);
    }

    public Date getSessionStart() {
        return sessionStart;
    }

// Getters
////////////////////////////////////////////////////////////////////////////////////////////////////

    public Set<SessionCampaign> getCampaigns() {
        return campaigns;
    }

    public Map<String, SessionVersion> getVersions() {
        return versions;
    }

    public List<String> getLiveVariables(String matchId) {
        return liveVariables.get(matchId);
    }

    public String getResourceFilePath(String resourceId) {
        return resourceFilePaths.get(resourceId);
    }

    public String getCookies() {
        return cookies;
    }

    public static List<ServerVisitData> buildServerVisitData() {
        List<CampaignData> allCampaignData = DatabaseQueries.getAllCampaignData();
        // Returns null, not an empty list, when there is no stored campaign data.
        if (allCampaignData.size() == 0) {
            return null;
        }

        SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
        try {
            // This transaction is never marked successful, so ending it keeps no writes. The
            // finally block ends it even when building the visit throws.
            db.beginTransaction();

            List<ServerVisitData> visits = new ArrayList<>();
            // All campaign and response point data go into one visit, so the returned list always
            // holds exactly one entry.
            ServerVisitData newVisit = new ServerVisitData();

            Date startTime = new Date();
            Date recentActivity = new Date(0);
            List<ServerCampaignsCountedData> allCounts = new ArrayList<>();
            for (CampaignData campaignData : allCampaignData) {
                // Keeps the earliest campaign start. For example, with now 12:00 and starts at
                // 10:00 and 09:30, the result is 09:30.
                startTime = (campaignData.getStartTime().getTime() < startTime.getTime())
                        ? campaignData.getStartTime()
                        : startTime;

                recentActivity = (campaignData.getLastViewedTime() != null && campaignData.getLastViewedTime().getTime() > recentActivity.getTime())
                        ? campaignData.getLastViewedTime()
                        : recentActivity;

                allCounts.add(ServerCampaignsCountedData.fromCampaignData(campaignData));
            }
            //Set startTime and stop time of the whole record
            newVisit.setCampaignsCounted(allCounts);
            List<ServerResponsePointData> allResponsePointData = new ArrayList<>();

            for (ResponsePointData responsePointData : DatabaseQueries.getAllResponsePointData()) {
                allResponsePointData.add(ServerResponsePointData.fromResponsePointData(responsePointData));
            }

            newVisit.setDataPoints(allResponsePointData);

            newVisit.setStartTime(startTime.getTime());
            newVisit.setRecentRequestTime(recentActivity.getTime());

            visits.add(newVisit);

            return visits;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Resets the live variables correspondents
     *
     * @param campaigns - to be parsed
     */
    public static void updateLiveVariables(List<Campaign> campaigns) {
        // A null or empty list clears every live variable.
        if (campaigns == null || campaigns.size() < 1) {
            SessionData.liveVariables.clear();
            return;
        }

        // Sorts the caller's list in place, and this order decides which campaign's values win
        // below.
        Collections.sort(campaigns, new CampaignIdComparator());
        for (Campaign campaign : campaigns) {
            List<LiveVariable> variables = DatabaseQueries.getLiveVariables(campaign);
            for (LiveVariable variable : variables) {
                // Names this campaign defines are first cleared, so a later campaign replaces
                // earlier values of the same name. Duplicate names within one campaign collect all
                // their values. For example, A has x=1 and B has x=2 and x=3, so x becomes
                // ["2","3"].
                if (SessionData.liveVariables.containsKey(variable.getName())) {
                    SessionData.liveVariables.remove(variable.getName());
                }
            }
            // Names that none of the given campaigns define keep their earlier values.
            for (LiveVariable variable : variables) {
                if (!SessionData.liveVariables.containsKey(variable.getName())) {
                    SessionData.liveVariables.put(variable.getName(), new ArrayList<String>());
                }
                List<String> existingData = SessionData.liveVariables.get(variable.getName());
                existingData.add(variable.getValue());
            }
        }
    }
}
