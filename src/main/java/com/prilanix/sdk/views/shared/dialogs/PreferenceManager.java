package com.prilanix.sdk.views.shared.dialogs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Preference manager to read and store general frequent preferences.
 * Application must be set via {@link PreferenceManager#setApplication(Application)} before any other static method is called.
 */
public class PreferenceManager {
    /**
     * All recent colors and images are stored in this one private preferences file, under separate
     * keys.
     */
    private final static String preferencesFileName = "PrilaNixPreferences";

    private final static String recentColorsKey = "RecentColorsKey";
    private final static int maxRecentColors = 10;
    /**
     * Joins stored colors, so a color value must not contain it; getRecentColors splits on it.
     */
    public static final String separator = ",";

    private final static String recentImagesKey = "RecentImagesKey";
    /**
     * With 3, adding D to [A, B, C] stores [D, A, B, C] and then drops C.
     */
    private static final int maxRecentImages = 3;

    private final static String emptyValue = "";

    private static final Logger logger = new Logger(PreferenceManager.class);

    /**
     * Every static method dereferences this, so setApplication must run first or they throw a
     * NullPointerException.
     */
    private static Application application;

    public static void setApplication(Application application) { PreferenceManager.application = application; }

    /**
     * Inserts the specified color at the front of the recent list.
     * @param color A color value.
     * @param existingList The current recent colors; the color is removed from it if already present.
     */
    public static void addRecentColor(String color, List<String> existingList) {
        // Remove if it already exists.
        if(existingList.contains(color)) existingList.remove(color);

        // At most maxRecentColors entries are written: the new color plus up to 9 from
        // existingList. With 12 existing colors, 1 + 9 = 10 are kept.
        SharedPreferences storage = application.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = storage.edit();

        StringBuilder list = new StringBuilder(emptyValue);
        // Append the first one.
        list.append(color).append(separator);

        // Append the rest.
        for(int i = 0; i < existingList.size() && i < maxRecentColors-1; ++i) // Subtract one for the color we appended above.
            list.append(existingList.get(i)).append(separator);

        list.setLength(list.length() - separator.length());

        editor.putString(recentColorsKey, list.toString());
        // apply() writes asynchronously, so a read right after sees the in-memory value, not
        // necessarily the one on disk.
        editor.apply();
    }

    /**
     * Retrieve the most-recently used colors for user color selection.
     * @return A linked list of most recent colors, empty if none are stored.
     */
    @NonNull
    public static List<String> getRecentColors() {
        SharedPreferences storage = application.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        // An empty stored value means nothing has been saved and yields an empty list.
        String list = storage.getString(recentColorsKey, emptyValue);
        // String.split drops trailing empty strings, so a value ending in the separator adds no
        // empty entry.
        return list.length() == 0 ? new LinkedList<String>() : new LinkedList<String>(Arrays.asList(list.split(separator)));
    }

    /**
     * @return A collection of the most recently used {@link SiteFile}s in a list.
     */
    @NonNull
    public static List<SiteFile> getRecentImages() {
        SharedPreferences storage = application.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        String json = storage.getString(recentImagesKey, emptyValue);

        try {
            // A parse failure is logged and falls through to an empty list rather than
            // propagating.
            SiteFilesList recent = LoganSquare.parse(json, SiteFilesList.class);

            if(recent != null)
                return recent.getSiteFiles();

        } catch(IOException e) {
            logger.e("Error reading recent images: " + e);
        }

        return new ArrayList<>();
    }

    /**
     * Add the specified image to the front of the list of recently selected images.
     * @param image The image to add.
     */
    public static void addRecentImage(SiteFile image) {
        // Starts from the stored list, so repeated adds keep the newest image first.
        List<SiteFile> recentImages = getRecentImages();

        // Entries match by URL, not identity; the loop breaks right after removal, so removing
        // during iteration is fine.
        for(SiteFile recent : recentImages) {
            // The URLs match, don't store it twice.
            if(recent.getUrl().equals(image.getUrl())) {
                recentImages.remove(recent);
                break;
            }
        }

        // Insert first, then trim, so the added image is never the one dropped.
        recentImages.add(0, image);

        // Drop the oldest entry.
        if(recentImages.size() > maxRecentImages)
            recentImages.remove(recentImages.size() - 1);

        SiteFilesList siteFiles = new SiteFilesList();
        siteFiles.setSiteFiles(recentImages);

        try {
            SharedPreferences storage = application.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = storage.edit();

            String json = LoganSquare.serialize(siteFiles);

            editor.putString(recentImagesKey, json);
            editor.apply();
        } catch(IOException e) {
            logger.e("Error saving recent images: " + e);
        }
    }

    /**
     * Wrapper for serialized storage of the list of recent SiteFiles.
     */
    @JsonObject
    protected static class SiteFilesList {
        /**
         * The JSON key must stay "SiteFiles"; the mapper reads and writes this exact name, and
         * stored data depends on it.
         */
        @JsonField(name = "SiteFiles")
        private List<SiteFile> siteFiles;

        public List<SiteFile> getSiteFiles() {
            return siteFiles;
        }

        public void setSiteFiles(List<SiteFile> siteFiles) {
            this.siteFiles = siteFiles;
        }
    }
}
