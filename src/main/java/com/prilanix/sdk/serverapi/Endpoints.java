/*
 * Resolves the server addresses, site id and SSL pinning setting the SDK uses, reading each from
 * the app manifest through ManifestMetaData and falling back to built-in defaults. The site id and
 * pinning flag are cached in static fields, so the first call with a Context sets what later
 * context-free calls return. setSiteId can replace the cached id at any time. Header and query
 * names are plain constants for building requests.
 */
package com.prilanix.sdk.serverapi;

import android.content.Context;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.manifest.ManifestMetaData;

import java.util.Map;

/**
 * Class to contain all our hardcoded values of the server api, such as our
 * endpoint addresses and query param names.
 */
public class Endpoints {
    private static final Logger logger = new Logger( Endpoints.class );

    public static final String HTTPHEADER_ACCEPT_KEY = "Accept";
    public static final String HTTPHEADER_SDKVERSION_KEY = "SDK";
    public static final String HTTPHEADER_USERAGENT_KEY = "User-Agent";

    public static final String HTTPHEADER_ACCEPT_IMAGEVALUE = "image/*";
    public static final String HTTPHEADER_SDKVERSION_VALUE = "1.0";
    public static final String HTTPHEADER_SDKVERSION = "SDK:" + " " + HTTPHEADER_SDKVERSION_VALUE;

    public static final String HTTPHEADER_TOKEN = "X-API-TOKEN";
    public static final String QUERYPARAM_SITEID = "Site_ID";
    public static final String META_PROD = "Production";
    public static final String META_DEMO = "Demo";
    public static final String META_SANDBOX = "Sandbox";
    public static final String META_MOCK = "Mock";

    public static final String ENGINEAPI_PROD = "https://engine.example";
    public static final String ENGINEAPI_DEMO = "https://engine.example";
    public static final String ENGINEAPI_SANDBOX = "https://engine-sandbox.example";
    public static final String ENGINEAPI_MOCK = "http://localhost:8080";

    public static final String TESTCREATIONAPI_PROD = "https://console.example";
    public static final String TESTCREATIONAPI_DEMO = "https://console.example";
    public static final String TESTCREATIONAPI_SANDBOX = "http://console-sandbox.example";
    public static final String TESTCREATIONAPI_MOCK = "http://localhost:8080";

    private final static Map<String, String> engineServerAliases = new MobileEnvironmentUrls();
    private final static Map<String, String> testCreationServerAliases = new WebEnvironmentUrls();
    /**
     * The two literals differ, so this picks ENGINEAPI_PROD; the next line does the same for the
     * test-creation server.
     */
    private static String defaultEngineServer = "release".equals("demo") ? ENGINEAPI_DEMO : ENGINEAPI_PROD;
    private static String defaultTestCreationServer = "release".equals("demo") ? TESTCREATIONAPI_DEMO : TESTCREATIONAPI_PROD;


    private static String siteId;
    private static boolean sslPinningEnabled = true;
    private static boolean sslPinningOverridden = false;

    @SuppressWarnings("ConstantConditions")
    public static String getEngineServer(Context ctx) {
        String engineServer =
                (String) ManifestMetaData.getValue(ctx, "PrilaNix_Engine_Server");
        if (engineServer != null
                && engineServerAliases.containsKey(engineServer)) {
            engineServer = engineServerAliases.get(engineServer);
        } else if (engineServer == null
                || !engineServer.startsWith("http")) {
            engineServer = defaultEngineServer;
        }
        return engineServer;
    }

    /**
     * Same resolution as getEngineServer, using the test-creation alias map and default.
     */
    public static String getTestCreationServer(Context ctx) {
        String testServer =
                (String) ManifestMetaData.getValue(ctx, "PrilaNix_TestCreation_Server");
        if (testServer != null
                && testCreationServerAliases.containsKey(testServer)) {
            testServer = testCreationServerAliases.get(testServer);
        } else if
                (testServer == null
                || !testServer.startsWith("http")) {
            testServer = defaultTestCreationServer;
        }
        return testServer;
    }

    public static String ENGINE_PROD_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsETEQeq47BfHw9mfRGFwKJL3Oy9GRSC6C79IOyhMTut+wYI1ylkuNL59euIH1TJ8XEETOJdor2tYtLA+pcvFv+T2+V2F1eUS8TOLFFAjWCxg46ALbkRC/sxXlvOTJkHXEPmur8uh6hdDWB4cayQPoND0ahu7JhXYetAigMTx/FGfxnD8QBkkg2PhDK2/Dz2N2zNV10OB1Es/06yIcpltCu1aOiIKguhskGhUwfMq8sWLfBW+iqXE9NeQrK5Z9/raTSuhBX27+XzGt0VuyZ3i/sI50yjiayKBBvhMZN8dQB7uSOqTmAQS+2LI/2iTXr5u7qGgOecQcdnflE82ts034QIDAQAB";
    public static String TESTCREATION_PROD_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn4uXHyfDuVkSlISudtgLRVzub3UNqwdEkcljR8e4dnFAk+dST5vY5g9gmjzxf+f4RcOHFme+V2I90bVNTE/3AEboQZi4MqIpR+qHpeIpugKyh26Tv/QyB+0xXCQLRRkENE/uRvQCko14Qur8lWoLY2ET3JgKGE7U6X1uGS/V9oFzTvV9hQZAEhsZGVVD9ZgLMPxgJ5uYVM15Vz9zUr1urLvyOxtt/Xw346J3N4oUOkp2hkE5niMm1jeLEiK2mNWPT6t6CpBthc/btX/gwGlhRzb/V2p92JcjBq/bJOEjWgX+czYU/4LWXkyS3tQ3qRUIIF+daqCzRuSZYVI5RDNZQQIDAQAB";

    public static String getSiteId(Context ctx) {
        // The manifest is read only while no id is cached, so after setSiteId or a successful read
        // it is not consulted again; a missing entry leaves null and is retried on the next call
        // with a Context.
        if (siteId == null && ctx != null) {
            siteId = (String) ManifestMetaData.getValue(ctx, "PrilaNix_Site_Id");
        }

        return siteId;
    }

    public static String getCurrentSiteId() {
        // With a null Context nothing is read, so this returns only an id already cached or set,
        // else null.
        return getSiteId(null);
    }

    public static void setSiteId(String siteId) {
        Endpoints.siteId = siteId;
    }

    public static boolean isSslPinningEnabled(Context ctx) {

        // When the override flag is set the result is true without looking at the manifest.
        if (sslPinningOverridden) {
            return true;
        } else if (ctx != null) {
            Boolean prefSslPinning = (Boolean) ManifestMetaData.getValue(ctx, "PrilaNix_SSL_Pinning");
            logger.d("Manifest setting for pinning: " + prefSslPinning);

            // A manifest value is stored in sslPinningEnabled, so later calls with a null Context
            // return it; with no entry the previous value, initially true, stays.
            if (prefSslPinning != null) {
                sslPinningEnabled = prefSslPinning;
            }
        }

        return sslPinningEnabled;
    }
}
