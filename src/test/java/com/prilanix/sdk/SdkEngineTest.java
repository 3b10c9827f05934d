/*
 * Robolectric tests of the PrilaNix SDK running inside the shop app. Each test starts its own SDK
 * server on a free port and writes its address into the manifest meta-data. startApp then resets
 * the SDK's statics by reflection and runs the application's onCreate again, and awaitCampaigns
 * waits until the engine is running. The tests check the stored campaigns and bundles, variations
 * applied to the shop's screens, list rows and a fragment, live variables and version listeners.
 * They also check the session upload, read back through the server's export API, and several
 * failure cases. After each test, stopEngine ends the engine's threads before the server is
 * stopped.
 */
package com.prilanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevia.android.MallTesting;
import com.gardevia.android.ui.goods.GoodsSearchActivity;
import com.gardevia.android.ui.main.MainActivity;
import com.gardevia.mall.android.R;
import com.bluelinelabs.logansquare.LoganSquare;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.clientapi.engine.SessionData;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.CampaignData;
import com.prilanix.sdk.fragments.PrilaNixSupportFragment;
import com.prilanix.sdk.resources.ResourceStore;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;
import com.prilanix.sdk.serverapi.models.ServerCampaign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import prilanixserver.PrilaNixServer;

/**
 * The SDK started by the app (BaseApplication, from the manifest) against the SDK's replacement server, and its
 * engine at work on the shop's screens (their lists served by the shop's server). Each SDK server starts afresh, so
 * the app is its first visitor and gets group "search_b" of the search-button campaign.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SdkEngineTest extends MallTesting {
    /**
     * A new server for each test, stopped in stopSdkServer.
     */
    private PrilaNixServer server;
    private Application app;

    @Before
    public void startSdkServer() throws Exception {
        // Port 0 takes a free port, and its number is written into the meta-data before any
        // startApp reads it.
        server = PrilaNixServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // metaData is the package's own mutable bundle, so the change holds for the rest of the
        // test.
        metaData().putString("PrilaNix_Engine_Server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopSdkServer() throws Exception {
        // The engine's threads end first, while the server still answers them.
        stopEngine();
        server.stop();
    }

    @Test
    public void appStartsTheSdkWithTheSiteIdOfItsManifest() throws Exception {
        startApp();
        awaitCampaigns();
        // The SDK keeps the application itself as its context, and the site id comes from the
        // manifest meta-data.
        assertSame(app, PrilaNix.getContext());
        assertEquals("gardevia-mall", Endpoints.getCurrentSiteId());
    }

    @Test
    public void missingSiteIdIsRefused() throws Exception {
        // Without a site id the start leaves both the SDK context and the engine session null.
        metaData().remove("PrilaNix_Site_Id");
        startApp();
        assertNull(PrilaNix.getContext());
        assertNull(PrilaNixEngine.getSession());
    }

    @Test
    public void assignedCampaignsAreStoredAndTheirVariationsShow() throws Exception {
        startApp();
        awaitCampaigns();
        List<Long> stored = new ArrayList<>();
        for (Campaign c : DatabaseQueries.getActiveCampaigns()) {
            stored.add(c.getId());
        }
        // Exactly the two active campaigns 100 and 150, in that order.
        assertEquals(Arrays.asList(100L, 150L), stored);
        // Group 110 is the first variation group of campaign 100, and the bundles of groups 110
        // and 160 are on disk.
        assertEquals(110L, DatabaseQueries.getVariationGroupsForCampaign(100).get(0).getId());
        assertTrue(ResourceStore.getInstance().isBundleDownloaded(DatabaseQueries.getVariationGroup(110))
                && ResourceStore.getInstance().isBundleDownloaded(DatabaseQueries.getVariationGroup(160)));

        // The screen is built after the campaigns are stored, so setup already shows the
        // variation's text and red title.
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        assertEquals("立即搜索", ((Button) search.findViewById(R.id.goods_search_btn)).getText().toString());
        assertEquals(Color.RED, ((TextView) search.findViewById(R.id.goods_search_title)).getCurrentTextColor());
        // a later layout pass applies the variation again to a view that the screen changed
        Button button = search.findViewById(R.id.goods_search_btn);
        // The screen's own text change is overwritten once the idle runs the next layout pass.
        button.setText("搜索");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即搜索", button.getText().toString());

        // the image is the file of the group's bundle, the green triangle, fitted to the laid-out view
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.activity_browse_featuredImage)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(40, 170, 70), image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    @Test
    public void rowsOfAListGetTheVariationOfAllRows() throws Exception {
        startApp();
        awaitCampaigns();
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        final RecyclerView list = search.findViewById(R.id.goods_search_recyclerView);
        ((EditText) search.findViewById(R.id.goods_search_txt)).setText("橙");
        // The search for "橙" runs as a request, and one result row is awaited before it is laid
        // out.
        search.findViewById(R.id.goods_search_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals(Color.BLUE, ((TextView) row.findViewById(R.id.list_goods_name)).getCurrentTextColor());
        Bitmap cart = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.list_goods_cart)).getDrawable()).getBitmap();
        // The bitmap's source path is also the failure message, so a failure shows which file was
        // used.
        assertTrue(shadowOf(cart).getCreatedFromPath(), shadowOf(cart).getCreatedFromPath().endsWith("_100_110/red_circle.png"));
    }

    @Test
    public void screenViewsButtonPressesAndMetricsAreUploadedWhenTheSessionTimesOut() throws Exception {
        startApp();
        awaitCampaigns();
        ActivityController<GoodsSearchActivity> search = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        search.get().findViewById(R.id.goods_search_btn).performClick();
        // The metric identifier is known to the assigned campaign, so triggering it with 2.5
        // returns true.
        assertTrue(PrilaNix.triggerMetricWithIdentifier("search_pressed", 2.5f));

        // Pause and stop send the app to the background. Idling the main looper for one second
        // more than the session timeout lets the timeout fire and the upload start.
        search.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PrilaNix.getSessionTimeoutInterval() + 1));
        String export = "";
        // Polls the export every 50 ms, for up to 10 s, until it holds a visit; each round logs in
        // again.
        for (long end = System.currentTimeMillis() + 10000; !export.contains("\"Visits\":[{") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            export = visits();
        }
        assertTrue(export, export.contains("\"VariationGroupID\":110"));
        // Two hits with a total value of 2.5 give an AvgValue of 2.5 / 2 = 1.25; point 202 has one
        // hit of value 0.
        assertTrue(export, export.contains("{\"AvgValue\":1.25,\"Hits\":2,\"ResponsePointID\":201,\"Value\":2.5}"));
        assertTrue(export, export.contains("{\"AvgValue\":0.0,\"Hits\":1,\"ResponsePointID\":202,\"Value\":0.0}"));
    }

    @Test
    public void openingAnotherScreenIsNoTripToTheBackground() throws Exception {
        startApp();
        awaitCampaigns();
        ActivityController<GoodsSearchActivity> first = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        // The second screen starts before the first stops, as when a screen opens another, so
        // pausedAt stays null; only stopping the second, with no screen left, sets it.
        first.pause();
        ActivityController<GoodsSearchActivity> second = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        first.stop();
        assertNull(field(PrilaNixEngine.class, "pausedAt").get(null));
        second.pause().stop();
        assertTrue(field(PrilaNixEngine.class, "pausedAt").get(null) != null);
    }

    @Test
    public void visitDataStaysWhenItsUploadFailsAndKeepsTheLastView() throws Exception {
        startApp();
        awaitCampaigns();
        Robolectric.buildActivity(GoodsSearchActivity.class).setup().pause().stop();
        // With the server stopped, the upload that the timeout starts fails.
        server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(PrilaNix.getSessionTimeoutInterval() + 1));
        HandlerThread dispatcher = (HandlerThread) field(PrilaNixEngine.class, "dispatcher").get(null);
        // quitSafely lets the queued upload work finish before the thread ends, and join waits up
        // to 10 s.
        dispatcher.quitSafely();
        dispatcher.join(10000);

        Date lastView = null;
        for (CampaignData data : DatabaseQueries.getAllCampaignData()) {
            // Campaign 100's stored data must keep a last viewed time after the failed upload.
            if (data.getId() == 100) lastView = data.getLastViewedTime();
        }
        assertTrue(lastView != null);
        // The visit data built for the next upload carries that same time in milliseconds.
        assertEquals(lastView.getTime(), (long) SessionData.buildServerVisitData().get(0).getRecentRequestTime());
    }

    @Test
    public void engineServerSettingTakesAnAlias() {
        // The value "Mock" is read as an alias for a local address rather than used as a URL.
        metaData().putString("PrilaNix_Engine_Server", "Mock");
        assertEquals("http://localhost:8080", Endpoints.getEngineServer(app));
    }

    @Test
    public void liveVariablesHaveTheAssignedGroupsValues() throws Exception {
        startApp();
        awaitCampaigns();
        assertEquals("今天想买点什么？", PrilaNix.getLiveVariableString("search_placeholder"));
        assertEquals(Arrays.asList("水果", "蔬菜"), PrilaNix.getLiveVariableStrings("featured_categories"));
        // A list variable read as a single string gives null.
        assertNull(PrilaNix.getLiveVariableString("featured_categories"));
    }

    @Test
    public void versionListenersHearTheirVersionsChangesOrBaseline() throws Exception {
        startApp();
        awaitCampaigns();
        // search_b is the group assigned to the first visitor and search_a is not; both listeners
        // are accepted.
        RecordingListener assigned = new RecordingListener("search_b");
        RecordingListener other = new RecordingListener("search_a");
        assertTrue(PrilaNix.addVersionListener(assigned));
        assertTrue(PrilaNix.addVersionListener(other));

        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        // The assigned version's listener hears preChanges then changes and gets the screen; the
        // other hears preBaseline then baseline.
        assertEquals(Arrays.asList("preChanges", "changes"), assigned.calls);
        assertEquals(Arrays.asList("preBaseline", "baseline"), other.calls);
        assertSame(search, assigned.activity);
    }

    @Test
    public void hostFragmentGetsTheVariationWhenItResumes() throws Exception {
        startApp();
        awaitCampaigns();
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        HostFragment fragment = new HostFragment();
        // commitNow adds the fragment at once, so it resumes in this call; its button shares the
        // screen's button id and so gets the variation text.
        search.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("立即搜索", ((Button) fragment.getView()).getText().toString());
    }

    @Test
    public void storedCampaignWithoutGroupsStillLetsTheNextStartRunItsSession() throws Exception {
        startApp();
        awaitCampaigns();
        // Campaign 300 has no variation groups and is saved as Active next to the stored ones.
        Campaign empty = Campaign.fromServerCampaign(LoganSquare.parse("{\"ID\":300,\"Name\":\"Empty\"}", ServerCampaign.class));
        empty.setStatus("Active");
        empty.save();

        startApp();
        // The state is checked right after the second startApp, with no wait, and must already be
        // RUNNING.
        assertEquals(PrilaNixEngine.EngineState.RUNNING, PrilaNixEngine.getState());
    }

    @Test
    public void failedBundleDownloadIsFalse() throws Exception {
        String missing = "http://127.0.0.1:" + server.port() + "/bundles/999.zip";
        // Bundle 999 is not served, so caching it returns false.
        assertFalse(ServerApiClient.create(app).cacheResourceBundle("gardevia-mall", 100, 999, new Date(), missing));
    }

    @Test
    public void logLevelSetLaterHoldsAndMessagesAreNoFormats() {
        ShadowLog.clear();
        // Only the call made at DEBUG logs for the Endpoints tag, so the ERROR level set later
        // holds, giving a count of 1.
        PrilaNix.setLogLevel(PrilaNix.LogLevel.DEBUG);
        Endpoints.isSslPinningEnabled(app);
        PrilaNix.setLogLevel(PrilaNix.LogLevel.ERROR);
        Endpoints.isSslPinningEnabled(app);
        new Logger("SdkEngineTest").e("GET http://127.0.0.1/a%2Fb failed");
        assertEquals(1, ShadowLog.getLogsForTag("Endpoints").size());
        // The % in the message is logged as it stands, not read as a format.
        assertEquals("GET http://127.0.0.1/a%2Fb failed", ShadowLog.getLogsForTag("SdkEngineTest").get(0).msg);
    }

    /** A host app's fragment showing a search button of its own. */
    public static class HostFragment extends PrilaNixSupportFragment {
        /**
         * The button gets the screen's search button id and the search string, so the SDK can
         * match it as it does the screen's own button.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Button button = new Button(inflater.getContext());
            button.setId(R.id.goods_search_btn);
            button.setText(R.string.search);
            return button;
        }
    }

    /**
     * Records the order of the callbacks it hears; activity is set only by onPreChanges.
     */
    static class RecordingListener implements PrilaNixVersionListener {
        final String versionId;
        final List<String> calls = new ArrayList<>();
        Activity activity;

        RecordingListener(String versionId) {
            this.versionId = versionId;
        }

        @Override public void onPreChanges(Activity a) { calls.add("preChanges"); activity = a; }
        @Override public void onPreBaseline(Activity a) { calls.add("preBaseline"); }
        @Override public void onChanges(Activity a) { calls.add("changes"); }
        @Override public void onBaseline(Activity a) { calls.add("baseline"); }
        @Override public String getVersionId() { return versionId; }
    }

    /**
     * The mutable meta-data bundle of the app's installed package info, which the SDK reads at
     * start.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * Starts the app as Android does. The SDK keeps its state in statics, which live on from the tests before in
     * this process, so they are put back to a fresh process's first, and the application's activity callbacks
     * (registered when Robolectric created it) are dropped.
     */
    private void startApp() throws Exception {
        ((List<?>) field(Application.class, "mActivityLifecycleCallbacks").get(app)).clear();
        // The old threads end first so that none of them writes the statics being reset.
        stopEngine();
        // Clears the engine's instance, session, pause time, session thread and timeout task.
        for (String name : new String[] {"instance", "session", "pausedAt", "sessionThread", "sessionTimeoutTask"}) {
            field(PrilaNixEngine.class, name).set(null, null);
        }
        // The engine restarts from UNASSIGNED, as the first state of a fresh process.
        field(PrilaNixEngine.class, "state").set(null, PrilaNixEngine.EngineState.UNASSIGNED);
        field(PrilaNixEngine.class, "campaignDownloadStarted").set(null, false);
        field(PrilaNixEngine.class, "sessionExpired").set(null, false);
        field(PrilaNixEngine.class, "enabled").set(null, true);
        PrilaNixEngine.setTestModeActive(false);
        PrilaNixEngine.setPreviewModeActive(false);
        PrilaNixEngine.setVariationsLocked(false);
        // Clearing PrilaNix's initialized flag and context lets onCreate start the SDK again.
        field(PrilaNix.class, "initialized").set(null, false);
        field(PrilaNix.class, "context").set(null, null);
        field(Endpoints.class, "siteId").set(null, null);
        // Listeners added by earlier tests would otherwise hear this test's callbacks.
        PrilaNix.getStateListeners().clear();
        PrilaNix.getTestVersionListeners().clear();
        // onCreate of the manifest's application class starts the SDK again with the current
        // meta-data.
        app.onCreate();
    }

    /** Lets a download or session start still running end, and stops the engine's thread. */
    private static void stopEngine() throws Exception {
        // Each thread is checked for null, since an engine that never started has none.
        HandlerThread dispatcher = (HandlerThread) field(PrilaNixEngine.class, "dispatcher").get(null);
        if (dispatcher != null) {
            // Looper quit drops the messages not yet begun, and join waits up to 10 s for the one
            // running.
            dispatcher.quit();
            dispatcher.join(10000);
        }
        // The session thread is only waited for, up to 10 s, not interrupted.
        Thread sessionThread = (Thread) field(PrilaNixEngine.class, "sessionThread").get(null);
        if (sessionThread != null) {
            sessionThread.join(10000);
        }
    }

    /**
     * Opens a declared field, private ones included; callers pass null as the object because the
     * fields they use are static.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Waits until the engine has stored the server's campaigns and runs a session on them. */
    private static void awaitCampaigns() throws InterruptedException {
        // Checks the state every 20 ms for up to 10 s; the assert after the loop turns a timeout
        // into a failure that shows the state reached.
        for (long end = System.currentTimeMillis() + 10000;
             PrilaNixEngine.getState() != PrilaNixEngine.EngineState.RUNNING && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(PrilaNixEngine.EngineState.RUNNING, PrilaNixEngine.getState());
    }

    /** The server's export of the search campaign's visits, read as the console reads it. */
    private String visits() throws Exception {
        // Posts the editor's JSON credentials to /api/token and cuts the token out of the reply
        // with a regex; a reply without "token" would be kept whole.
        HttpURLConnection login = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/token").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("{\"UserName\":\"editor\",\"Password\":\"prilanix\"}".getBytes(StandardCharsets.UTF_8));
        String token = read(login.getInputStream()).replaceAll(".*\"token\":\"([^\"]*)\".*", "$1");
        HttpURLConnection export = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/api/site/gardevia-mall/campaign/100/campaigndata/dataexport/visit").openConnection();
        // The token goes in the X-API-TOKEN header of the export request.
        export.setRequestProperty("X-API-TOKEN", token);
        return read(export.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        // The try closes the stream after all its bytes are read as UTF-8.
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
