package com.prilanix.sdk.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.views.edit.EditorCache;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import prilanixserver.PrilaNixServer;

/**
 * Base of the editor's tests, on the shop's screens (the shop's server and database as MallTesting
 * sets them): the SDK's server in-process, the SDK started on this test's application, and
 * touch/wait helpers.
 */
public abstract class SdkEditorHarness extends com.gardevia.android.MallTesting {
    PrilaNixServer server;
    static int port;

    @Before
    public void startSdk() throws Exception {
        server = PrilaNixServer.start(0);
        port = server.port();
        // the SDK's server settings (manifest meta-data) point at it
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        meta.putString("PrilaNix_TestCreation_Server", "http://127.0.0.1:" + port);
        meta.putString("PrilaNix_Engine_Server", "http://127.0.0.1:" + port);
        // a spinner's selection as the platform makes it (Robolectric's own calls the listener with -1)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new Application while the SDK's statics live on: start it
        // again on this one, as the app's onCreate does.
        if (PrilaNix.getContext() != app) {
            Field f = PrilaNix.class.getDeclaredField("initialized");
            f.setAccessible(true);
            f.set(null, false);
            PrilaNix.enable(app);
        }
        AuthSession.setAuthToken(null);
        PrilaNixEngine.setTestModeActive(false);
        PrilaNixEngine.setPreviewModeActive(false);
        EditorSession.setEditingGroup(null);
        EditorSession.setPendingRestart(false);
        EditorSession.setGroups(new java.util.ArrayList<>());
        EditorCache.clear();
    }

    @After
    public void stopSdk() {
        server.stop();
    }

    /** Restarts the server: its sessions (tokens) end. */
    void restartServer() throws Exception {
        server.stop();
        server = PrilaNixServer.start(port);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the SDK's worker and the server run meanwhile). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 20_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                T t = find(g.getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void touch(View target, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View target, float x, float y) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Draws the view once (the menu's icons learn their place while drawn). */
    static void draw(View v) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
    }

    static float centerX(View v) {
        return v.getResources().getDisplayMetrics().widthPixels / 2f;
    }

    static float centerY(View v) {
        return v.getResources().getDisplayMetrics().heightPixels / 2f;
    }

    static int px(View v, int dimen) {
        return v.getResources().getDimensionPixelOffset(dimen);
    }

    /** Taps the launcher (at the screen's centre) and lets the circular menu open. */
    static void openMenu(View decor) {
        idle();
        draw(decor);
        tap(decor, centerX(decor), centerY(decor));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        draw(decor);
    }

    /** The circular menu's icons: offsets from its centre as MenuControl places them. */
    static void tapMenuIcon(View decor, boolean right, boolean upper) {
        int r = px(decor, com.prilanix.sdk.R.dimen.prilanix_menu_radius);
        int half = px(decor, com.prilanix.sdk.R.dimen.prilanix_menu_icon_size) / 2;
        float cx = centerX(decor), cy = centerY(decor);
        if (right) {
            // the centre "Edit" icon turns the menu to its right pair
            tap(decor, cx - r / 2, cy - r / 2);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            draw(decor);
        }
        if (upper) tap(decor, cx + r / 2, cy - r / 2);
        else tap(decor, cx, cy + r / 2 - half);
    }

    /** The host: the shop's goods search screen. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> host() {
        ActivityController<Activity> c = Robolectric.buildActivity(
                (Class<Activity>) (Class<?>) com.gardevia.android.ui.goods.GoodsSearchActivity.class).setup();
        idle();
        return c;
    }

    /** The editor's log-in done beforehand (the engine off, as the gesture leaves it), and a host screen showing the menu. */
    static ActivityController<Activity> loggedInHost() {
        if (!com.prilanix.sdk.serverapi.AuthSession.login("editor", "prilanix")) fail("log-in refused");
        PrilaNixEngine.getInstance().setEnabled(false);
        ActivityController<Activity> host = host();
        assertNotNull(find(decor(host.get()), com.prilanix.sdk.views.menu.MenuOverlay.class));
        return host;
    }

    /** A variation group fetched from the server, as the groups screen does. */
    static com.prilanix.sdk.db.models.VariationGroup fetchGroup(long campaignId, long groupId) throws Exception {
        final com.prilanix.sdk.db.models.VariationGroup[] out = new com.prilanix.sdk.db.models.VariationGroup[1];
        com.prilanix.sdk.clientapi.testcreation.TestCreationManager.getInstance().fetchVariationGroup(
                new com.prilanix.sdk.clientapi.testcreation.Callback2<com.prilanix.sdk.db.models.VariationGroup>() {
                    @Override public void onSuccess(com.prilanix.sdk.db.models.VariationGroup g) { out[0] = g; }
                }, campaignId, groupId);
        waitFor("group " + groupId, () -> out[0] != null);
        return out[0];
    }

    /** A campaign's variation groups loaded (and stored) as the groups screen does. */
    static void fetchGroups(long campaignId) throws Exception {
        final boolean[] done = new boolean[1];
        com.prilanix.sdk.clientapi.testcreation.TestCreationManager.getInstance().fetchVariationGroups(
                new com.prilanix.sdk.clientapi.testcreation.Callback2<java.util.List<com.prilanix.sdk.db.models.VariationGroup>>() {
                    @Override public void onSuccess(java.util.List<com.prilanix.sdk.db.models.VariationGroup> g) { done[0] = true; }
                }, campaignId);
        waitFor("groups of " + campaignId, () -> done[0]);
    }

    /** Opens a group for editing as the groups screen does, and returns to the host: the editing bar. */
    static com.prilanix.sdk.db.models.VariationGroup editGroup(ActivityController<Activity> host, long campaignId, long groupId) throws Exception {
        com.prilanix.sdk.db.models.VariationGroup g = fetchGroup(campaignId, groupId);
        EditorCache.setVariationGroup(g);
        EditorSession.setEditingGroup(g);
        host.pause().resume();
        idle();
        return g;
    }

    /** Opens the campaigns screen from the host and, once the server's list shows it, taps "Search button test". */
    static PrilaNixActivity openTestCampaign(Activity host, boolean startAndDestroy) throws Exception {
        PrilaNixActivity.Navigator.openCampaigns(host, startAndDestroy);
        PrilaNixActivity screen = openStarted(host);
        ViewGroup campaigns = screen.findViewById(com.prilanix.sdk.R.id.prilanix_campaigns_list);
        waitFor("campaigns", () -> row(campaigns, "Search button test") != null);
        tapRow(row(campaigns, "Search button test"));
        return screen;
    }

    /** Touches a host view (outside the editing bar): the editor lists it and its parents. */
    static PrilaNixActivity pick(ActivityController<Activity> host, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View decor = decor(host.get());
        touch(decor, MotionEvent.ACTION_DOWN, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        idle();
        host.pause();
        return openStarted(host.get());
    }

    static android.app.Fragment screen(PrilaNixActivity a) {
        return a.getFragmentManager().findFragmentById(com.prilanix.sdk.R.id.prilanix_fragment_container);
    }

    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T inDialog(int id) {
        return (T) dialog().findViewById(id);
    }

    /** Clicks a dialog's positive button. */
    static void positive() {
        inDialog(com.prilanix.sdk.R.id.prilanix_dialog_positive_button).performClick();
        idle();
    }

    /** The list row (a swipeable item) whose item's toString/name contains the text, or null. */
    static com.prilanix.sdk.views.shared.list.DeletableItemLayout<?> row(ViewGroup list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof com.prilanix.sdk.views.shared.list.DeletableItemLayout) {
                com.prilanix.sdk.views.shared.list.DeletableItemLayout<?> r = (com.prilanix.sdk.views.shared.list.DeletableItemLayout<?>) v;
                if (String.valueOf(itemName(r.getItem())).equals(name)) return r;
            }
        }
        return null;
    }

    static String itemName(Object item) {
        if (item instanceof com.prilanix.sdk.db.models.Campaign) return ((com.prilanix.sdk.db.models.Campaign) item).getName();
        if (item instanceof com.prilanix.sdk.db.models.VariationGroup) return ((com.prilanix.sdk.db.models.VariationGroup) item).getName();
        if (item instanceof com.prilanix.sdk.db.models.ResponsePoint) return ((com.prilanix.sdk.db.models.ResponsePoint) item).getName();
        return String.valueOf(item);
    }

    static void tapRow(View row) {
        tap(row, row.getWidth() / 4f, row.getHeight() / 2f);
    }

    /** Swipes the row left to open its delete area, and taps that area. */
    static void swipeDelete(View row) {
        float x = row.getWidth() - 20, y = row.getHeight() / 2f;
        touch(row, MotionEvent.ACTION_DOWN, x, y);
        touch(row, MotionEvent.ACTION_MOVE, x - 100, y);
        touch(row, MotionEvent.ACTION_MOVE, x - 600, y);
        touch(row, MotionEvent.ACTION_UP, x - 600, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(row, row.getWidth() - 10, y);
    }

    /** Back as the platform does it (Robolectric's only finishes): the screen's fragment back stack first. */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class Back extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.RealObject Activity real;

        @Override
        @org.robolectric.annotation.Implementation
        protected void onBackPressed() {
            if (!real.getFragmentManager().isStateSaved() && real.getFragmentManager().popBackStackImmediate()) return;
            real.finish();
        }
    }

    static void drag(View target, float x0, float y0, float x1, float y1) {
        touch(target, MotionEvent.ACTION_DOWN, x0, y0);
        touch(target, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(target, MotionEvent.ACTION_MOVE, x1, y1);
        touch(target, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /** Taps a slot of the editing bar ([handle | undo | redo | check | x], at the screen's centre). */
    static void tapBar(View decor, int slot) {
        draw(decor);
        int s = px(decor, com.prilanix.sdk.R.dimen.prilanix_launcher_size);
        tap(decor, centerX(decor) - 5 * s / 2f + (slot + 0.5f) * s, centerY(decor));
        draw(decor);
    }

    /** Touches a host view and opens the first listed element (the view itself) in the properties editor. */
    static PrilaNixActivity pickFirst(ActivityController<Activity> host, View v) {
        PrilaNixActivity picker = pick(host, v);
        android.widget.ListView elements = picker.findViewById(com.prilanix.sdk.R.id.prilanix_view_element_list);
        elements.performItemClick(elements.getChildAt(0), 0, 0);
        idle();
        org.junit.Assert.assertTrue(screen(picker) instanceof com.prilanix.sdk.views.edit.PropertiesEditorFragment);
        return picker;
    }

    /** GET from the SDK's server with the editor's token; the body as text. */
    static String serverGet(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestProperty("X-API-TOKEN", com.prilanix.sdk.serverapi.AuthSession.getAuthToken());
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    /** The search screen's keyword field. */
    /** PUT to the SDK's server with the editor's token (test set-up). */
    static void serverPut(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-API-TOKEN", com.prilanix.sdk.serverapi.AuthSession.getAuthToken());
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) fail("PUT " + path + ": " + c.getResponseCode());
    }

    static TextView field(ActivityController<Activity> host) {
        return host.get().findViewById(com.gardevia.mall.android.R.id.goods_search_txt);
    }

    /** Changes the keyword field's text in the properties editor, and previews it on the host. */
    static void editField(ActivityController<Activity> host, String text) throws Exception {
        PrilaNixActivity editor = pickFirst(host, field(host));
        editor.findViewById(com.prilanix.sdk.R.id.prilanix_property_text_container).performClick();
        idle();
        ((TextView) inDialog(com.prilanix.sdk.R.id.prilanix_dialog_input_text)).setText(text);
        positive();
        editor.findViewById(com.prilanix.sdk.R.id.prilanix_toolbar_action_button).performClick();
        waitFor("preview", editor::isFinishing);
        host.resume();
        idle();
    }

    /** Opens the PrilaNixActivity the host just started, as the platform would. */
    static PrilaNixActivity openStarted(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        ActivityController<PrilaNixActivity> c = Robolectric.buildActivity(PrilaNixActivity.class, intent).setup();
        idle();
        return c.get();
    }
}
