package com.prilanix.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.prilanix.sdk.fonts.FontManager;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.diagnostics.Diagnostics;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.views.shared.dialogs.PreferenceManager;

import java.net.CookieManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Master class for all PrilaNix operations
 */
public class PrilaNix {

    private static final Logger logger = new Logger(PrilaNix.class);

    private static LogLevel logLevel = LogLevel.ERROR;

    private static boolean testCreationEnabled = true;
    private static int sessionTimeoutInterval = 8;
    private static boolean initialized = false;
    private static Context context;

    private static final List<PrilaNixStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, PrilaNixVersionListener> versionListeners = new ConcurrentHashMap<>();

    private PrilaNix() {
    }

    public static Context getContext() {
        return context;
    }

    /**
     * enable() starts PrilaNix if the site id has been configured in the AndroidManifest file.
     */
    public static void enable(Application application) {
        if (Endpoints.getSiteId(application) == null) {
            logger.e("Missing PrilaNix_Site_Id in AndroidManifest.xml...not starting PrilaNix");
        } else {
            initialize(application);
        }
    }

    /**
     * enableWithSiteID(String, Application) sets the given site id and starts PrilaNix.
     */
    public static void enableWithSiteID(String siteId, Application application) {
        Endpoints.setSiteId(siteId);

        initialize(application);
    }

    /**
     * setTestCreationEnabled(Boolean) sets whether test creation is enabled.
     */
    public static void setTestCreationEnabled(boolean enabled) {
        testCreationEnabled = enabled;
    }

    /**
     * getTestCreationEnabled() returns whether test creation is enabled.
     */
    public static boolean getTestCreationEnabled() {
        return testCreationEnabled;
    }

    /**
     * setLogLevel(LogLevel) sets the threshold for logs to be output.
     */

    public static void setLogLevel(LogLevel logLevel) {
        PrilaNix.logLevel = logLevel;
    }

    /**
     * getLogLevel() gets the current threshold for logs.
     */
    public static LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * getLiveVariableStrings(String) gets the list of strings assigned to a variable.
     */
    public static List<String> getLiveVariableStrings(String variableName) {
        return PrilaNixEngine.getSession().getLiveVariables(variableName);
    }

    /**
     * getLiveVariableString(String) gets the string assigned to a variable, or null unless exactly one is assigned.
     */
    public static String getLiveVariableString(String variableName) {
        String result = null;

        List<String> liveVariables = getLiveVariableStrings(variableName);
        if (liveVariables != null) {
            if (liveVariables.size() == 1) {
                result = liveVariables.get(0);
            } else {
                logger.e("LiveVariable '" + variableName + "' wasn't a String!");
            }
        }
        return result;
    }

    /**
     * getCookieManager() gets the CookieManager used by the PrilaNix engine.
     */
    public static CookieManager getCookieManager() {
        return PrilaNixEngine.getInstance().getCookieManager();
    }

    /**
     * initialize() sets up the context of the application and enables the editor and subsystems if enabled
     */
    private static void initialize(Application application) {
        if (initialized) {
            logger.w("PrilaNix initialized already...no need to do it multiple times!");
        } else {
            initialized = true;
            context = application;

            Diagnostics.start();
            FlowManager.init(application);

            application.registerActivityLifecycleCallbacks("editor".equals("editor") ? new PreviewActivityCallbacks() : new ActivityLifecycleTracker());
            FontManager.registerFonts(application);

            // initialize the engine
            PrilaNixEngine.getInstance().initialize(application);

            if ("editor".equals("editor")) {
                PreferenceManager.setApplication(application);
            }
        }
    }

    /**
     * addVersionListener(PrilaNixVersionListener) adds a version listener to report on PrilaNix events.
     */
    public static boolean addVersionListener(PrilaNixVersionListener versionListener) {
        final String versionId = versionListener.getVersionId();
        boolean result = versionId != null && !versionListeners.containsKey(versionId);
        if (result) {
            versionListeners.put(versionId, versionListener);
        }

        return result;
    }

    /**
     * removeVersionListener(PrilaNixVersionListener) removes a version listener from the list of listeners
     */
    public static boolean removeVersionListener(PrilaNixVersionListener versionListener) {
        final boolean result = versionListeners.containsValue(versionListener);
        if (!result) {
            return false;
        }

        versionListeners.remove(versionListener.getVersionId());

        return true;
    }

    /**
     * addStateListener(PrilaNixStateListener) adds a state listener to report on PrilaNix events.
     */
    public static boolean addStateListener(PrilaNixStateListener stateListener) {
        if (stateListeners.contains(stateListener)) {
            return false;
        }

        stateListeners.add(stateListener);
        return true;
    }

    /**
     * removeStateListener(PrilaNixStateListener) removes a state listener from the list of listeners
     */
    public static boolean removeStateListener(PrilaNixStateListener stateListener) {
        if (!stateListeners.contains(stateListener)) {
            return false;
        }

        stateListeners.remove(stateListener);
        return true;
    }

    public static boolean triggerMetricWithIdentifier(String identifier, Float value) {
        return PrilaNixEngine.getInstance().matchesLiveVariable(identifier, value);
    }

    /**
     * Sets the session timeout interval. Values outside 1 to 30 set the default value of 8.
     *
     * @param newSessionTimeoutInterval The session timeout interval.
     */
    public static void setSessionTimeoutInterval(int newSessionTimeoutInterval) {
        sessionTimeoutInterval = 1 <= newSessionTimeoutInterval && newSessionTimeoutInterval <= 30 ? newSessionTimeoutInterval : 8;
    }

    /**
     * @return Gets the session timeout interval.
     */
    public static int getSessionTimeoutInterval() {
        return sessionTimeoutInterval;
    }

    public static List<PrilaNixStateListener> getStateListeners() {
        return stateListeners;
    }

    public static Map<String, PrilaNixVersionListener> getTestVersionListeners() {
        return versionListeners;
    }

    /**
     * An enum for all available log levels.
     */
    public enum LogLevel {
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARNING(Log.WARN),
        ERROR(Log.ERROR);

        private final int logPriority;

        LogLevel(int logPriority) {
            this.logPriority = logPriority;
        }

        public int getLogPriority() {
            return logPriority;
        }
    }
}
