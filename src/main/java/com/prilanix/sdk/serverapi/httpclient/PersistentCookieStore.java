/*
 * Keeps HTTP cookies in an in-memory platform CookieStore and mirrors them as a JSON array in
 * private SharedPreferences. The constructor rebuilds the memory store from the saved array and
 * drops entries whose absolute expiry has passed. After that, each add, remove and removeAll
 * rewrites the whole array through save. A side map keeps each cookie's absolute expiry in epoch
 * milliseconds, because HttpCookie keeps only a relative max-age, so the saved time stays correct
 * across restarts.
 */
package com.prilanix.sdk.serverapi.httpclient;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cookie store kept in SharedPreferences, so cookies survive a restart. Lookups and expiry are
 * those of the platform's in-memory store, which holds the live copy; every change is written
 * back. Thread-safe: every method holds the store's lock.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "prilanix_cookies";
    private static final String KEY = "cookies";

    /**
     * The store of a fresh CookieManager holds the live cookies, and every lookup delegates to it.
     */
    private final CookieStore memory = new CookieManager().getCookieStore();
    /**
     * Absolute expiry per cookie in epoch milliseconds, -1 for a session cookie; keyed by
     * HttpCookie equality and cleared only by removeAll.
     */
    private final Map<HttpCookie, Long> expiry = new HashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array. Malformed JSON, or an entry without name or
            // value, throws JSONException, and the saved data is then dropped; cookies restored
            // before the bad entry stay in memory.
            JSONArray saved = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                HttpCookie cookie = new HttpCookie(item.getString("name"), item.getString("value"));
                cookie.setDomain(item.optString("domain", null));
                cookie.setPath(item.optString("path", null));
                cookie.setSecure(item.optBoolean("secure"));
                cookie.setVersion(item.optInt("version"));
                // Example: an entry whose expiry is 90 500 ms ahead of now gets max-age 90 s by
                // integer division. One only 500 ms ahead gives 0 and is skipped, and so is one
                // already past.
                long expires = item.optLong("expires", -1);
                if (expires >= 0) {
                    long left = (expires - System.currentTimeMillis()) / 1000;
                    if (left <= 0) {
                        continue;
                    }
                    cookie.setMaxAge(left);
                }
                String uri = item.optString("uri", null);
                // The saved absolute time is kept, not now plus the rounded seconds, so repeated
                // loads and saves do not drift.
                expiry.put(cookie, expires);
                memory.add(uri == null ? null : URI.create(uri), cookie);
            }
        } catch (JSONException e) {
            prefs.edit().remove(KEY).apply();
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        // Max-age in seconds becomes an absolute time: max-age 3600 added at time t is stored as t
        // + 3 600 000. A negative max-age, which HttpCookie uses for session cookies, is stored as
        // -1.
        expiry.put(cookie, cookie.getMaxAge() >= 0
                ? System.currentTimeMillis() + cookie.getMaxAge() * 1000 : -1L);
        // Every change rewrites the full array, so the cost of each write grows with the number of
        // stored cookies.
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = memory.remove(uri, cookie);
        // The array is rewritten even when nothing was removed.
        save();
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean removed = memory.removeAll();
        expiry.clear();
        save();
        return removed;
    }

    private void save() {
        JSONArray all = new JSONArray();
        try {
            for (URI uri : memory.getURIs()) {
                for (HttpCookie cookie : memory.get(uri)) {
                    JSONObject item = new JSONObject();
                    item.put("uri", uri.toString());
                    item.put("name", cookie.getName());
                    item.put("value", cookie.getValue());
                    item.put("domain", cookie.getDomain());
                    item.put("path", cookie.getPath());
                    item.put("secure", cookie.getSecure());
                    item.put("version", cookie.getVersion());
                    Long expires = expiry.get(cookie);
                    // Session cookies, and cookies with no recorded expiry, are saved without
                    // expires. The constructor reads that as -1 and restores them without a
                    // max-age.
                    if (expires != null && expires >= 0) {
                        item.put("expires", expires);
                    }
                    all.put(item);
                }
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so a failed save surfaces to
            // whoever called add, remove or removeAll.
            throw new IllegalStateException(e);
        }
        // apply writes to disk asynchronously; the in-memory store is already current when this
        // returns.
        prefs.edit().putString(KEY, all.toString()).apply();
    }
}
