/*
 * Keeps one static map from font names to Typeface objects, which getTypeface, getFontName and
 * getFontNames read. registerFonts fills it in two stages. The system families go in at once under
 * names like "Serif-Bold". A queued FontLoadTask later calls loadAssetFonts, which adds each .ttf
 * file under the "fonts" asset directory, keyed by its asset path. Lookups made before that task
 * runs see only the system fonts.
 */
package com.prilanix.sdk.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.TextView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Manages loading fonts and retaining a
 * map of font names to typeface objects.
 */
public class FontManager {
    private static final Logger logger = new Logger(FontManager.class);

    /**
     * Shared by every static method; keys are either the display names passed in registerFonts or
     * asset paths such as "fonts/Name.ttf".
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Load the default fonts available on the system. Asset fonts are loaded later
     * through a Handler post.
     */
    public static void registerFonts(Context context) {
        registerSystemFont("Sans", "sans", Typeface.NORMAL);
        registerSystemFont("Sans-Bold", "sans", Typeface.BOLD);
        registerSystemFont("Sans-Italic", "sans", Typeface.ITALIC);
        registerSystemFont("Sans-Bold-Italic", "sans", Typeface.BOLD_ITALIC);
        registerSystemFont("SanSerif", "sans-serif", Typeface.NORMAL);
        registerSystemFont("SanSerif-Bold", "sans-serif", Typeface.BOLD);
        registerSystemFont("SanSerif-Italic", "sans-serif", Typeface.ITALIC);
        registerSystemFont("SanSerif-Bold-Italic", "sans-serif", Typeface.BOLD_ITALIC);
        registerSystemFont("Serif", "serif", Typeface.NORMAL);
        registerSystemFont("Serif-Bold", "serif", Typeface.BOLD);
        registerSystemFont("Serif-Italic", "serif", Typeface.ITALIC);
        registerSystemFont("Serif-Bold-Italic", "serif", Typeface.BOLD_ITALIC);
        registerSystemFont("Monospace", "monospace", Typeface.NORMAL);

        // Handler() binds to the calling thread's Looper, so registerFonts has to run on a thread
        // that has one; the asset fonts are added only when that Looper runs the queued task.
        new Handler().post(new FontLoadTask(context));
    }


    /* package */ static void loadAssetFonts(Context context) {
        // list the "fonts" asset directory; only .ttf files are loaded
        String dir = "fonts";

        try {
            String[] fonts = context.getAssets().list(dir);
            for (String font : fonts) {
                String file = dir + File.separator + font;
                loadFontFile(context, file);
            }
        } catch (IOException e) {
            logger.e("Exception reading font asset:" + e);
        }
    }

    private static void loadFontFile(Context context, String file) {
        // The extension test ignores case, so "fonts/A.TTF" is loaded too and stored under its
        // original spelling; other extensions such as .otf are skipped.
        String filenameLower = file.toLowerCase(Locale.getDefault());
        if (filenameLower.endsWith(".ttf")) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), file);
            if (tf != null) {
                typefaces.put(file, tf);
            }
        }
    }

    private static void registerSystemFont(String key, String string, int style) {
        Typeface tf = Typeface.create(string, style);
        typefaces.put(key, tf);
    }

    public static String getFontName(TextView tv) {
        String name = "";
        Typeface tf = tv.getTypeface();
        if (tf != null) {
            // Reverse lookup that returns the first key, in HashMap order, whose Typeface equals
            // the view's; with no typeface or no match the prilanix_no_font_found string is
            // returned.
            for (Map.Entry<String, Typeface> entry : typefaces.entrySet()) {
                if (entry.getValue().equals(tf)) {
                    name = entry.getKey();
                    break;
                }
            }
        }
        if (name.length() == 0) {
            name = tv.getResources().getString(R.string.prilanix_no_font_found);
        }
        return name;
    }

    public static List<String> getFontNames() {
        List<String> fonts = new ArrayList<String>();
        fonts.addAll(typefaces.keySet());
        // A sorted copy, so callers can change the list without touching the map.
        Collections.sort(fonts);
        return fonts;
    }

    /**
     * Returns null for a name never registered, including asset fonts whose load task has not run
     * yet.
     */
    public static Typeface getTypeface(String fontName) {
        return typefaces.get(fontName);
    }
}
