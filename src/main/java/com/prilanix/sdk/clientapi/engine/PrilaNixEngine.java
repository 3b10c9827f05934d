package com.prilanix.sdk.clientapi.engine;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.PrilaNixSessionMetrics;
import com.prilanix.sdk.PrilaNixStateListener;
import com.prilanix.sdk.PrilaNixVersionListener;
import com.prilanix.sdk.resources.ResourceStore;
import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.clientapi.testcreation.Callback2;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.LiveVariable;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;
import com.prilanix.sdk.serverapi.httpclient.PersistentCookieStore;
import com.prilanix.sdk.serverapi.models.NamedValue;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.models.ServerVariation;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.models.ServerVisitData;
import com.prilanix.sdk.serverapi.responses.AvailableCampaigns;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewutils.AdapterWrapper;
import com.prilanix.sdk.viewutils.ViewDetector;
import com.prilanix.sdk.viewelement.traversal.ViewFinder;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class PrilaNixEngine {
    private static final Logger logger = new Logger(PrilaNixEngine.class);

    public enum EngineState {
        UNASSIGNED, DOWNLOADING_CAMPAIGN, RUNNING
    }

    /**
     * Stores the current {@link PrilaNixEngine.EngineState} of the system.
     */
    static volatile EngineState state = EngineState.UNASSIGNED;

    /**
     * Tracks whether the campaign download process has been started.
     */
    static volatile boolean campaignDownloadStarted = false;

    /**
     * The current active {@link SessionData} object for this active visit.
     */
    static SessionData session;

    /**
     * Response points known while test mode is active.
     */
    public static HashMap<String, ResponsePoint> responsePoints;

    /**
     * Stores the last time the app was put into the background state.
     */
    static Date pausedAt = null;

    /**
     * A simple store for an {@link EngineThread} which executes tasks in a new thread
     */
    static EngineThread dispatcher;

    static long sessionTimeout = 60 * 60;

    static final Object lock = new Object();

    /**
     * Master toggle of the PrilaNix SDK functionality; defaults to enabled
     */
    static boolean enabled = true;

    /**
     * Last time each screen was viewed, keyed by screen id.
     */
    Map<String, Date> lastActivityTimes =
            new ConcurrentHashMap<>();

    /**
     * Main thread handler used to schedule the session timeout task.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reference to the thread that runs the session start task in the background.
     */
    private static Thread sessionThread;

    /**
     * A reference to a timeout task managed by the application main handler.
     *
     * @see {@link Handler}
     */
    private static Runnable sessionTimeoutTask;

    private static ResourceStore resourceStore;

    /**
     * True if the {@link SessionData} has expired, thus signalling that the app should pull down campaigns for the
     * next session.
     */
    static boolean sessionExpired = false;

    /**
     * Singleton instance of the PrilaNixEngine
     */
    private static PrilaNixEngine instance;

    private static boolean variationsLocked = false;

    private static boolean testModeActive = false;

    private static boolean previewModeActive = false;

    private CookieManager cookieManager = new CookieManager();

    private WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners =
            new WeakHashMap<>();

    /**
     * Constructor for initialization of the singleton
     */
    protected PrilaNixEngine() {
        dispatcher = new EngineThread();
        dispatcher.start();
    }

    /**
     * Get the singleton instance (initializing if it does not exist yet)
     *
     * @return the PrilaNixEngine instance
     */
    public static PrilaNixEngine getInstance() {
        if (instance == null) {
            instance = new PrilaNixEngine();
        }
        return instance;
    }

    /**
     * Reads the persisted session synchronously through loadSession, so a session exists before
     * initialize returns.
     */
    public void initialize(Context context) {
        resourceStore = ResourceStore.getInstance();
        resourceStore.setContext(context);

        // Replaces the default in-memory manager with one backed by a persistent store that
        // accepts every cookie, so engine cookies survive restarts.
        cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);

        loadSession(context, true);
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public ResourceStore getStorage() {
        return resourceStore;
    }

    public void setEnabled(boolean enabled) {
        synchronized (lock) {
            // reset runs under the same lock that SessionStartTask holds, so no new download can
            // be submitted between cancelling the dispatcher and clearing the flag.
            if (!enabled)
                reset();

            this.enabled = enabled;
        }
    }

    public boolean isDisabled() {
        return !enabled;
    }


    public static boolean isTestModeActive() {
        return testModeActive;
    }

    public static void setTestModeActive(boolean testModeActive) {
        PrilaNixEngine.testModeActive = testModeActive;
    }

    public static boolean isPreviewModeActive() {
        return previewModeActive;
    }

    public static void setPreviewModeActive(boolean previewModeActive) {
        PrilaNixEngine.previewModeActive = previewModeActive;
    }

    public static void setVariationsLocked(boolean locked) {
        variationsLocked = locked;
    }

    public static boolean isVariationsLocked() {
        return variationsLocked;
    }

    public void onActivityStarting(Activity activity) {
        if(isDisabled()) return;

        if (activity != null) {
            View rootView = activity.getWindow().getDecorView();
            if (rootView instanceof ViewGroup) {
                // Add a listener to the activity root that is triggered each time the layout is
                // drawn or invalidated.
                // This is used to initialize ViewElement components per activity for the given
                // Views.
                if (!layoutListeners.containsKey(activity)) {
                    ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                            new ActivityLayoutListener(this, activity);

                    if(layoutListeners.get(activity) == null)
                    {
                        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                        layoutListeners.put(activity, layoutListener);
                    }
                }
            } else {
                logger.e("Activity " + activity.getClass().getName() +
                        " does not have a valid root view!");
            }
        }

        // Invoke the pre-state callbacks of any registered version listeners.
        Map<String, PrilaNixVersionListener> versionListeners = PrilaNix.getTestVersionListeners();
        // For each listener key, a non-control version with that exact key gets the change
        // callback and its campaign is activated. A version whose variation groups merely contain
        // the key gets the baseline callback instead.
        if (null != session && null != versionListeners) {
            for (String key : versionListeners.keySet()) {
                PrilaNixVersionListener listener = versionListeners.get(key);
                try {
                    Set<String> versiones = session.getVersions().keySet();
                    logger.e("Active version listeners");
                    for (String versionKey : versiones) {
                        SessionVersion v = session.getVersion(versionKey);
                        if (!v.isControl() && versionKey.equals(key)) {
                            listener.onPreChanges(activity);
                            session.activateVersionCampaign(key);
                        } else if (v.getVariationGroupSdkIdentifiers().contains(key)) {
                            listener.onPreBaseline(activity);
                            session.markVersionCampaignActive(v.getSdkId());
                        }
                    }
                } catch (Exception e) {
                    // The catch is per listener, so one failing listener does not stop the
                    // callbacks of the others.
                    logger.e("Exception calling pre-VersionListener for " + key + ": " + e);
                }
            }
        }
    }

    public void onActivityStarted(Activity activity) {
        if(isDisabled()) return;

        // Modify the referenced activity to apply changes.
        applyActivityChanges(activity);

        String screenId = ObjectIdGenerator.getScreenId(activity);

        // Record this as the last known time this screen was viewed.
        if (lastActivityTimes.containsKey(screenId)) {
            lastActivityTimes.remove(screenId);
        }

        lastActivityTimes.put(screenId, new Date());

        // Invoke the state showing callbacks of any registered version listeners.
        Map<String, PrilaNixVersionListener> versionListeners = PrilaNix.getTestVersionListeners();
        if (null != session && null != versionListeners) {
            for (String key : versionListeners.keySet()) {
                PrilaNixVersionListener listener = versionListeners.get(key);
                try {
                    for (String versionKey : session.getVersions().keySet()) {
                        SessionVersion v = session.getVersion(versionKey);
                        if (!v.isControl() && versionKey.equals(key)) {
                            listener.onChanges(activity);
                            session.activateVersionCampaign(key);
                        } else if (v.getVariationGroupSdkIdentifiers().contains(key)) {
                            listener.onBaseline(activity);
                            session.markVersionCampaignActive(v.getSdkId());
                        }
                    }
                } catch (Exception e) {
                    // Same matching rules as the pre-change pass in onActivityStarting, so each
                    // listener gets a matching pre/post callback pair.
                    logger.e("Exception calling VersionListener for " + key + ": " + e);
                }
            }
        }

        // Record the screen view in the current session.
        if (null != session) {
            session.onScreenView(screenId);
        }
    }

    public void applyActivityChanges(Activity activity) {
        if (activity == null)
            return;

        // Nothing to apply or track for this session, so the view tree is not walked.
        if (getSession() == null || (getSession().getWidgetViewCount() == 0 && !getSession().hasResponsePoints())) {
            return;
        }

        View rootView = activity.getWindow().getDecorView();
        List<View> views = null;
        if (rootView instanceof ViewGroup) {
            views = ViewFinder.findViews((ViewGroup) rootView);
        }

        if (views != null) {
            String currentScreenId = ObjectIdGenerator.getScreenId(activity);

            // Fetch a reference to the current active WidgetView objects
            Map<String, WidgetView> widgetViews = getSession().widgetViews;
            Map<String, WidgetView> activeWidgetViews = new HashMap<>();
            for (String key : widgetViews.keySet()) {

                // Keys have the form screenId + "/" + viewId. The suffix keeps the slash, e.g.
                // "Main/btn" becomes "/btn", and the container helpers below look views up by that
                // suffix.
                if (key.startsWith(currentScreenId + "/")) {
                    int separatorIdx = key.indexOf('/');
                    activeWidgetViews.put(key.substring(separatorIdx), widgetViews.get(key));
                }
            }

            int matches = 0;
            for (View view : views) {
                String currentViewId;
                // Container views get their child rows and pages matched through the helpers,
                // because those children are created later by adapters and not found in this pass.
                if (view instanceof AdapterView) {
                    AdapterWrapper.wrapAdapterView((AdapterView) view, activeWidgetViews);
                } else if (ViewDetector.isRecyclerView(view)) {
                    ViewDetector.collectWidgets(view, activeWidgetViews);
                } else if (ViewDetector.isViewPager(view)) {
                    ViewDetector.collectWidgetsFromActivity(view, activeWidgetViews, activity);
                } else if (ViewDetector.isDrawerLayout(view)) {
                    ViewDetector.collectNestedWidgets(view, activeWidgetViews);
                }

                // Get the current view id.
                currentViewId = ObjectIdGenerator.getViewId(view);

                // Find a matching widget view instance for this view id
                WidgetView widgetView = getSession().findWidgetView(currentScreenId, currentViewId);
                if (widgetView != null) {
                    ViewElement viewElement = ViewElement.from(view);
                    viewElement.setWidgetView(widgetView);

                    // Performs the modifications for the given view
                    viewElement.applyChanges(view);
                    matches++;
                }

                // Only Button and ImageButton get their click listener wrapped for button-press
                // tracking; other view types with a recorded press are left unchanged.
                if (getSession().hasButtonPress(currentScreenId, currentViewId)) {
                    if (view instanceof Button) {
                        Button btn = (Button) view;
                        btn.setOnClickListener(ClickTracker.wrap(currentScreenId, btn));
                    } else if (view instanceof ImageButton) {
                        ImageButton btn = (ImageButton) view;
                        btn.setOnClickListener(ClickTracker.wrap(currentScreenId, btn));
                    }
                }
            }
        }
    }

    public void removeLayoutListener(Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        if (rootView instanceof ViewGroup) {
            ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                    layoutListeners.get(activity);

            // The map entry is kept; only the observer registration is removed.
            if (layoutListener != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public void onAppForegrounded(Context context) {
        if(isDisabled()) return;

        // Check to see if the session has expired
        if (sessionExpired) {
            // Clearing the flag lets the next SessionStartTask submit a fresh campaign download.
            campaignDownloadStarted = false;
            loadSession(context, false);
            // loadSession(false) runs on its own thread, so this flag is cleared before the new
            // session is actually built.
            sessionExpired = false;
        }

        if (sessionTimeoutTask != null) {
            // Clears every pending callback on mainHandler, not only sessionTimeoutTask; within
            // this class the timeout task is the only thing posted there.
            mainHandler.removeCallbacksAndMessages(null);
            sessionTimeoutTask = null;
        }
    }

    public void onAppBackgrounded(Context context) {
        if(isDisabled()) return;

        pausedAt = new Date();
        if (session != null) {
            // The session is saved before the timeout is scheduled, so its data is on disk if the
            // process is killed while in the background.
            session.save();
        }

        // Create a task that will call to refresh the campaign if the user has no interaction with
        // their app for the duration of their session.
        sessionTimeoutTask = new SessionTimeoutTask(this, context);

        // The interval is in seconds and postDelayed takes milliseconds, e.g. 1800 becomes
        // 1,800,000 ms.
        mainHandler.postDelayed(sessionTimeoutTask, (PrilaNix.getSessionTimeoutInterval() * 1000));
    }

    /**
     * Called when a response point is captured
     */
    public boolean matchesLiveVariable(String identifier, Float value) {
        boolean matches = false;
        // Test mode without preview only checks that the identifier is a known response point;
        // nothing is recorded and responsePoints must be non-null.
        if (isTestModeActive() && !isPreviewModeActive()) {
            // In test mode, we simply want to track that we saved successfully.
            matches = responsePoints.containsKey(identifier);
        } else {
            if (isDisabled() || session == null)
                return false;

            // A missing value is recorded as 0.
            if (value == null) {
                value = 0f;
            }

            matches = session.addCapturedValue(identifier, value);
        }

        return matches;
    }

    /**
     * Gets the current {@link EngineState} of the system
     *
     * @return the EngineState enum
     */
    public static EngineState getState() {
        return state;
    }

    public void reset() {
        dispatcher.cancelAll();
        state = EngineState.UNASSIGNED;
    }

    /**
     * Get the current active session data object (if it exists).
     *
     * @return the SessionData object for the current session or null
     */
    public static SessionData getSession() {
        return session;
    }

    private void loadSession(Context context, boolean forceSync) {
        // At most one session start runs at a time; a call made while the thread is still alive is
        // dropped, not queued.
        if (sessionThread == null || !sessionThread.isAlive()) {
            Runnable sessionStartTask = new SessionStartTask(this, context);
            // The synchronous path runs on the caller's thread and does not set sessionThread.
            if (forceSync) {
                // Note - in app, this should only ever be set to true when loading for the first time.
                sessionStartTask.run();
            } else {
                sessionThread = new Thread(sessionStartTask);
                sessionThread.start();
            }
        }
    }

    /**
     * A task that sends the collected session data to the server without downloading campaigns.
     */
    static class RefreshCampaignsTask extends ResultTask {
        private final Context context;

        public RefreshCampaignsTask(Callback2<Boolean> done, Context context) {
            super(done);
            this.context = context;
        }

        @Override
        public Object compute() {
            return refreshCampaigns();
        }

        public Boolean refreshCampaigns() {
            // With download=false this only posts the pending visit data and, once delivered,
            // clears local campaign data; the result is ignored and true is always returned.
            CampaignDownloadTask.fetchAvailableCampaigns(context, false);
            return true;
        }
    }

    static class CampaignDownloadTask extends ResultTask {
        private final Context context;

        @Override
        public Object compute() {
            return downloadCampaigns();
        }

        public CampaignDownloadTask(Callback2<Boolean> done, Context context) {
            super(done);
            this.context = context;
        }

        public Boolean downloadCampaigns() {
            AvailableCampaigns availableCampaigns =
                    fetchAvailableCampaigns(context, true);

            if (availableCampaigns == null) {
                logger.w("No campaigns could be downloaded and none locally");
                return false;
            } else if (availableCampaigns.getError() != null) {
                logger.e("Error downloading assigned campaigns: " + availableCampaigns.getError().getMessage());
                return false;
            } else if (!enabled) {
                return false;
            }

            // There were campaigns assigned - let's store them.
            CookieManager manager = PrilaNixEngine.getInstance().getCookieManager();
            URI uri = URI.create(Endpoints.getEngineServer(context));
            List<HttpCookie> cookies = manager.getCookieStore().get(uri);
            StringBuilder builder = new StringBuilder();
            if (cookies != null) {
                for (HttpCookie cookie : cookies) {
                    // Cookies are joined with "^", the same separator fetchAvailableCampaigns
                    // splits on when restoring a session's cookies.
                    if(builder.length() > 0) builder.append("^");
                    builder.append(cookie.toString());
                }
            }

            String cookieString = builder.toString();
            boolean refreshSessionData = true;

            SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
            // setTransactionSuccessful is reached only if the whole rewrite succeeds. An exception
            // is logged, the transaction is ended without commit, and false is returned.
            try {
                db.beginTransaction();
                // Holding the lock keeps SessionStartTask from building a session from
                // half-rewritten tables.
                synchronized (lock) {
                    DatabaseQueries.clearAllTables();

                    for (ServerCampaign campaign : availableCampaigns.getCampaigns()) {
                        Campaign model = Campaign.fromServerCampaign(campaign);
                        model.setCampaignCookies(cookieString);
                        model.setStatus("Active");
                        model.save();

                        // Campaigns without variation groups are not processed further
                        if (campaign.getVariationGroups() == null) {
                            continue;
                        }

                        for (ServerVariationGroup vg : campaign.getVariationGroups()) {
                            VariationGroup vargroup = VariationGroup.fromServerVariationGroup(campaign.getId(), vg);
                            vargroup.save();

                            // Any variation group missing from the current session clears the
                            // flag, which keeps the screen view times below.
                            if (session.getVersion(vargroup.getSdkId()) == null) {
                                refreshSessionData = false;
                            }

                            if (vg.getVariations() != null) {
                                for (ServerVariation vari : vg.getVariations()) {
                                    Variation variation = Variation.fromServerVariation(campaign.getId(), vg.getId(), vari);
                                    variation.save();
                                }
                            }

                            if (vg.getResourceBundleUrl() != null) {
                                ResourceStore.getInstance().sendVariationGroup(campaign.getId(), vg);
                            }
                        }

                        if (campaign.getResponsePoints() != null) {
                            for (ServerResponsePoint resPoint : campaign.getResponsePoints()) {
                                ResponsePoint rp = ResponsePoint.fromServerResponsePoint(campaign.getId(), resPoint);
                                rp.save();
                            }
                        }

                        // Handle mobile live variables
                        if (campaign.getMobileLiveVariables() != null) {
                            // Delete all current variables of this campaign
                            new Delete().from(LiveVariable.class)
                                    .where(Condition.column("campaignId").is(Long.valueOf(campaign.getId()))).query();

                            // Parse list of values for this variable and
                            // create LiveVariables
                            for (NamedValue liveVar : campaign.getMobileLiveVariables()) {
                                Object varObject = liveVar.getValue();
                                // A list value yields one LiveVariable per non-null element; any
                                // other non-null value is stored through toString, and null is
                                // skipped.
                                if (varObject instanceof List) {
                                    for (String value : (List<String>) varObject) {
                                        if (value != null) {
                                            LiveVariable lvar = LiveVariable.fromServerLiveVariable(campaign.getId(),
                                                    liveVar.getName(), value);
                                            lvar.insert();
                                        }
                                    }
                                } else {
                                    if (varObject != null) {
                                        LiveVariable lvar = LiveVariable.fromServerLiveVariable(campaign.getId(),
                                                liveVar.getName(), varObject.toString());
                                        lvar.insert();
                                    }
                                }
                            }
                        }
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                logger.e("Error loading assigned campaign info: " + e);
                return false;
            } finally {
                db.endTransaction();
            }

            if (refreshSessionData) {
                PrilaNixEngine.getInstance().lastActivityTimes.clear();
            }
            boolean hasAvailableCampaigns = session.findActiveCampaigns(PrilaNixEngine.getInstance().lastActivityTimes).size() != 0;

            // A session reload starts if the engine is not running, if every group was already
            // known, or if some campaign is active for the recorded screen times.
            if (state != EngineState.RUNNING || refreshSessionData || hasAvailableCampaigns) {
                state = PrilaNixEngine.EngineState.DOWNLOADING_CAMPAIGN;
                PrilaNixEngine.getInstance().loadSession(context, false);
            }

            // Notify listeners that the campaigns have been initialized
            for (PrilaNixStateListener listener : PrilaNix.getStateListeners()) {
                try {
                    listener.campaignsInitialized();
                } catch (Exception e) {
                    logger.e("Exception notifying campaign was initialized: " + e);
                }
            }

            // An empty campaign list returns false even though the tables were cleared and the
            // listeners were notified.
            return availableCampaigns.getCampaigns().size() > 0;
        }

        protected static AvailableCampaigns fetchAvailableCampaigns(Context context, boolean download) {
            // Attempt to fetch data from server.
            ServerApiClient client = ServerApiClient.create(context);

            List<ServerVisitData> metrics = SessionData.buildServerVisitData();
            AvailableCampaigns campaigns = null;

            // If we have a session with cookies, send the cookies before download.
            boolean sendsData = false;
            // Visit data is sent only when there is at least one entry; an empty list counts as no
            // data.
            if (metrics != null && metrics.size() > 0) {
                sendsData = true;
            }

            if (sendsData) {
                URI uri = URI.create(Endpoints.getEngineServer(context));
                CookieStore store = PrilaNix.getCookieManager().getCookieStore();
                // The store is emptied so the request carries only the previous session's cookies.
                // The split uses "\\^" because a bare "^" is a regex anchor.
                store.removeAll();
                if (PrilaNixEngine.getSession().getCookies() != null) {
                    if (null != PrilaNixEngine.getSession().getCookies()) {
                        String[] tokens = PrilaNixEngine.getSession().getCookies().split("\\^");
                        for (String token : tokens) {
                            List<HttpCookie> cookieList = HttpCookie.parse(token);
                            if (null != cookieList) {
                                for (HttpCookie cookie : cookieList) {
                                    // The joined form keeps name and value only; a cookie without a
                                    // path is never sent, so it gets the server's root path.
                                    if (cookie.getPath() == null) {
                                        cookie.setPath("/");
                                    }
                                    store.add(uri, cookie);
                                }
                            }
                        }
                    }
                }
            }

            // download=true always fetches, attaching the metrics when present. download=false
            // only posts, and leaves campaigns null when metrics is null.
            if (download) {
                if (sendsData) {
                    campaigns = client.fetchCampaignsWithData(Endpoints.getCurrentSiteId(), metrics);
                } else {
                    campaigns = client.fetchCampaigns(Endpoints.getCurrentSiteId());
                }
            } else {
                if (metrics != null) {
                    campaigns = client.postCampaigns(Endpoints.getCurrentSiteId(), metrics);
                }
            }

            if (sendsData && PrilaNix.getStateListeners().size() > 0) {
                for (PrilaNixStateListener listener : PrilaNix.getStateListeners()) {
                    // Every listener receives one callback per visit data entry.
                    for (ServerVisitData data : metrics) {
                        PrilaNixSessionMetrics sessionMetrics =
                                PrilaNixSessionMetrics.fromServerVisitData(data);
                        try {
                            listener.sessionCompletedMetrics(sessionMetrics);
                        } catch (Exception e) {
                            logger.e("Exception notifying listener w/ session metrics; " + e);
                        }
                    }
                }
            }

            // Local campaign data is kept when the request fails or returns an error; after a good
            // post or download it is cleared.
            if (campaigns != null && campaigns.getError() == null) {
                DatabaseQueries.clearCampaignData();
            }

            return campaigns;
        }
    }
}
