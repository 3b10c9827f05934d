/*
 * Keeps a snapshot of a view's look in the view's own tags and later puts it back. Each save
 * method writes a property only when its tag is empty, so the first saved value survives later
 * saves. Each apply method reads the tag, sets the property on the view and clears the tag on
 * success. The tag stays when the view has the wrong type or the value fails to apply. Every
 * helper reaches a tag through the tagKeys map of property name to resource id.
 */
package com.prilanix.sdk.viewelement;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.fonts.FontManager;
import com.prilanix.sdk.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores properties of specific views as view tags and applies them back.
 */
public class ViewElementProperties {
    private static final Logger logger = new Logger(ViewElementProperties.class);

    /**
     * This key has no case in applyProperty, so applying all properties never clears the stored
     * original bitmap.
     */
    private static String originalImageKey = "prilanix_origimg";

    /**
     * A HashMap, so getSetKeys and applyAllProperties visit properties in no fixed order, and
     * callers must not depend on the order in which they are applied.
     */
    private static final Map<String, Integer> tagKeys = new HashMap<>();
    static {
        tagKeys.put("frame", R.id.prilanix_key_frame);
        tagKeys.put("image", R.id.prilanix_key_image);
        tagKeys.put("text", R.id.prilanix_key_text);
        tagKeys.put("textSize", R.id.prilanix_key_textsize);
        tagKeys.put("textColor", R.id.prilanix_key_textcolor);
        tagKeys.put("font", R.id.prilanix_key_font);
        tagKeys.put("backgroundColor", R.id.prilanix_key_backgroundcolor);
        tagKeys.put("textHint", R.id.prilanix_key_text_hint);
        tagKeys.put(originalImageKey, R.id.prilanix_key_image_original);
    }

    /**
     * Returns the keys of all properties currently stored on the view.
     */
    public List<String> getSetKeys(View view) {
        List<String> keys = new ArrayList<>();

        // The original-image entry is counted too, so once saveImage has stored a bitmap, hasTags
        // stays true even after every other property is applied.
        for (String key : tagKeys.keySet()) {
            if (view.getTag(tagKeys.get(key)) != null) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * Applies all properties on a view. Should be already available on the view.
     */
    public void applyAllProperties(View view) {
        for (String key : tagKeys.keySet()) {
            applyProperty(view, key);
        }
    }

    /**
     * Applies a single property by key
     */
    public void applyProperty(View view, String key) {
        // Keys without a case, such as the original-image key, match nothing and do nothing.
        switch (key) {
            case "frame":
                applyFrame(view);
                break;
            case "image":
                applyImage(view);
                break;
            case "text":
                applyText(view);
                break;
            case "textSize":
                applyTextSize(view);
                break;
            case "textColor":
                applyTextColor(view);
                break;
            case "font":
                applyFont(view);
                break;
            case "backgroundColor":
                applyBackgroundColor(view);
                break;
            case "textHint":
                applyTextHint(view);
                break;
        }
    }

    /**
     * Returns the stored text hint, if any.
     */
    public String getTextHint(View view) {
        return getTagValue(view, "textHint");
    }

    public String getFrame(View view) {
        return getTagValue(view, "frame");
    }

    public String getFont(View view) {
        return getTagValue(view, "font");
    }

    /**
     * The tag is the whole-number sp string written by saveTextSize. A value that is not an
     * integer, such as "14.5", logs a warning and returns null.
     */
    public Integer getTextSize(View view) {
        Integer size = null;
        String tag = getTagValue(view, "textSize");
        if (tag != null) {
            try {
                size = Integer.valueOf(tag);
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }
        return size;
    }

    public String getText(TextView view) {
        return getTagValue(view, "text");
    }

    /**
     * This returns the tag
     */
    public Object getTextColorTag(TextView view) {
        // The raw tag is either a ColorStateList or a boxed int color, as saveTextColor stores it,
        // so callers must check its type.
        return view.getTag(tagKeys.get("textColor"));
    }

    /**
     * The tag is either a mutated ColorDrawable copy or the Integer 0 stored when the background
     * was not a plain color.
     */
    public Object getBackgroundColorTag(View view) {
        return view.getTag(tagKeys.get("backgroundColor"));
    }

    //region Properties------------------------------------------------------------------------------
    private void applyTextHint(View view) {
        String hint = getTagValue(view, "textHint");
        if (hint != null) {
            // Views that are not TextViews keep the tag, so it still counts in getSetKeys and
            // hasTags.
            if (view instanceof TextView) {
                ((TextView) view).setHint(hint);
                clearTag(view, "textHint");
            }
        }
    }

    private void applyBackgroundColor(View view) {
        Object oBackgroundColor = view.getTag(tagKeys.get("backgroundColor"));
        if (oBackgroundColor != null) {
            try {
                // Matches saveBackgroundColor. A ColorDrawable copy is set back as the background,
                // and any other value is unboxed as a color int, so a stored 0 sets a fully
                // transparent color.
                if (oBackgroundColor instanceof ColorDrawable) {
                    view.setBackground((ColorDrawable)oBackgroundColor);
                } else {
                    view.setBackgroundColor((int) oBackgroundColor);
                }
                clearTag(view, "backgroundColor");
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }
    }

    private void applyFont(View view) {
        String tag = getTagValue(view, "font");
        if (tag != null) {
            if (view instanceof TextView) {
                try {
                    TextView textView = (TextView) view;
                    Typeface tf = FontManager.getTypeface(tag);
                    if (tf != null) {
                        textView.setTypeface(tf);
                        clearTag(view, "font");
                    }
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            }
        }
    }

    private void applyTextColor(View view) {
        Object oTextColor = view.getTag(tagKeys.get("textColor"));
        if (oTextColor != null) {
            // Handles both forms written by saveTextColor. The state list restores per-state
            // colors, while the int form sets one color.
            if (view instanceof TextView && oTextColor instanceof ColorStateList) {
                try {
                    ((TextView) view).setTextColor((ColorStateList) oTextColor);
                    clearTag(view, "textColor");
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            } else if (view instanceof TextView) {
                try {
                    ((TextView) view).setTextColor((int) oTextColor);
                    clearTag(view, "textColor");
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            }
        }
    }

    private void applyTextSize(View view) {
        String tag = getTagValue(view, "textSize");
        if (tag != null) {
            if (view instanceof TextView) {
                try {
                    TextView textView = (TextView) view;
                    // The value is read as sp, matching saveTextSize, so a stored "16" sets 16sp
                    // whatever the screen density.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(tag));
                    clearTag(view, "textSize");
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            }
        }
    }

    /**
     * Only applies to Image View
     */
    public void applyImage(View view) {
        // If it's in the editor, return the original version.
        Object oImageDrawable = view.getTag(tagKeys.get("image"));

        // The saved drawable wins, and the original bitmap from saveImage is used only when it is
        // missing. That original tag is not cleared here.
        if (oImageDrawable == null && "editor".equals("editor")) {
            oImageDrawable = view.getTag(tagKeys.get(originalImageKey));
        }

        if (oImageDrawable != null) {
            if (view instanceof ImageView) {
                try {
                    if (oImageDrawable instanceof Drawable) {
                        ((ImageView)view).setImageDrawable((Drawable)oImageDrawable);
                    } else if (oImageDrawable instanceof Bitmap) {
                        ((ImageView)view).setImageBitmap((Bitmap)oImageDrawable);
                    }

                    clearTag(view, "image");
                    view.setTag(R.string.prilanix_property_image, null);
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            }
        }
    }

    private void applyText(View view) {
        String text = getTagValue(view, "text");
        if (text != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
                clearTag(view, "text");
            }
        }
    }

    private void applyFrame(View view) {
        String tag = getTagValue(view, "frame");
        if (tag != null) {
            // Expects "x,y,w,h" as written by saveFrame. For example, "12,0,300,48" gives a
            // translation of (12,0) and a layout size of 300 by 48 pixels. Any other number of
            // parts leaves the tag untouched.
            String [] rect = tag.split(",");
            if (rect.length == 4) {
                try {
                    int x = Integer.parseInt(rect[0]);
                    int y = Integer.parseInt(rect[1]);
                    int w = Integer.parseInt(rect[2]);
                    int h = Integer.parseInt(rect[3]);

                    // A view with no layout params fails here; the exception is logged and the tag
                    // stays.
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = w;
                    params.height = h;
                    view.setLayoutParams(params);

                    view.setTranslationX(x);
                    view.setTranslationY(y);

                    clearTag(view, "frame");
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            }
        }
    }
    //endregion

    //region Persist---------------------------------------------------------------------------------

    /**
     * Indicates if there is something to apply to the views
     */
    public boolean hasTags(View view) {
        return getSetKeys(view).size() > 0;
    }



    /**
     * Saves the frame without replacing if it exists
     */
    public void saveFrame(View view) {
        // Translations are truncated toward zero, so 12.7 is stored as 12 and -3.4 as -3. Width
        // and height are the measured pixels, which are 0 before layout.
        if (!hasTag(view, "frame"))
            setTagValue(view, "frame", ""
                    + (int)(float)view.getTranslationX() + ","
                    + (int)(float)view.getTranslationY() + ","
                    + view.getWidth() + ","
                    + view.getHeight());
    }

    /**
     * Saves the font without replacing if it exists
     */
    public void saveFont(TextView textView) {
        if (!hasTag(textView, "font")) {
            setTagValue(textView, "font", FontManager.getFontName(textView));
        }
    }

    /**
     * Saves the font size without replacing if it exists
     */
    public void saveTextSize(TextView textView) {
        if (!hasTag(textView, "textSize")) {
            DisplayMetrics metrics = textView.getResources().getDisplayMetrics();
            // Converts pixels back to sp and truncates. At a scaledDensity of 2.625, 42 px gives
            // 16, and 43 px (16.38) also gives 16.
            setTagValue(textView, "textSize", "" + (int) (textView.getTextSize() / metrics.scaledDensity));
        }
    }

    /**
     * Saves the text without replacing if it exists
     */
    public void saveText(TextView textView) {
        if (!hasTag(textView, "text")) {
            setTagValue(textView, "text", textView.getText().toString());
        }
    }

    /**
     * Saves the text hint without replacing if it exists
     */
    public void saveTextHint(TextView textView) {
        if (!hasTag(textView, "textHint")) {
            CharSequence hint = textView.getHint();
            // A missing hint is stored as an empty string so the tag is non-null and later saves
            // keep it. Applying it then sets an empty hint.
            setTagValue(textView, "textHint", hint != null ? hint.toString() : "");
        }
    }

    /**
     * Saves the text color without replacing if it exists
     */
    public void saveTextColor(TextView textView) {
        if (!hasTag(textView, "textColor")) {
            ColorStateList colors = textView.getTextColors();
            // Stores the state list when there is one and otherwise the current color as a boxed
            // int; applyTextColor accepts both.
            if (colors != null) {
                textView.setTag(tagKeys.get("textColor"), colors);
            } else {
                textView.setTag(tagKeys.get("textColor"), textView.getCurrentTextColor());
            }
        }
    }

    /**
     * Saves the background color without replacing if it exists
     */
    public void saveBackgroundColor(View view) {
        if (!hasTag(view, "backgroundColor")) {
            Drawable background = view.getBackground();
            if (background != null && background instanceof ColorDrawable) {
                try {
                    // The new mutated drawable keeps later changes to the view's background out of
                    // the stored copy. If this throws, the warning is logged and nothing is
                    // stored.
                    view.setTag(tagKeys.get("backgroundColor"), background.getConstantState().newDrawable().mutate());
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            } else {
                // Storing 0 rather than null marks the property as saved, so it counts in hasTags
                // and is not saved again.
                view.setTag(tagKeys.get("backgroundColor"), 0);
            }
        }
    }

    /**
     * Saves the image without replacing if it exists
     * Returns a bitmap if it was created; Otherwise, returns null
     */
    public Bitmap saveImage(ImageView imageView) {
        Bitmap bitmap = null;
        if (!hasTag(imageView, "image")) {
            // A mutated copy keeps later changes to the view's drawable out of the stored copy.
            // Without a drawable nothing is saved and null is returned.
            Drawable current = imageView.getDrawable();
            Drawable.ConstantState state = current != null ? current.mutate().getConstantState() : null;
            Drawable d = state != null ? state.newDrawable().mutate() : current;

            if (d != null) {
                imageView.setTag(tagKeys.get("image"), d);
                // The original bitmap is captured once per view. A later saveImage after
                // applyImage stores a fresh drawable but keeps the first bitmap.
                if ("editor".equals("editor") && !hasTag(imageView, originalImageKey)) {
                    // Renders the whole view first and falls back to converting just the drawable.
                    // If both give null, the tag stays empty, so the next call tries again.
                    bitmap = ImageUtils.viewToBitmap(imageView);

                    if (bitmap == null && imageView.getDrawable() != null) {
                        bitmap = ImageUtils.drawableToBitmap(imageView.getDrawable());
                    }

                    imageView.setTag(tagKeys.get(originalImageKey), bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns the stored original image in editor mode; otherwise null
     */
    public Bitmap getOriginalImage(View imageView) {
        if ("editor".equals("editor") && hasTag(imageView, originalImageKey)) {
            return (Bitmap)imageView.getTag(tagKeys.get(originalImageKey));
        }

        return null;
    }

    /**
     * Any of the keys tracking a property will work. If the key variable is not set, this will
     * throw a null exception
     */
    private boolean hasTag(View view, String key) {
        Object tag = view.getTag(tagKeys.get(key));
        return tag != null;
    }

    @Nullable
    private String getTagValue(View view, String key) {
        Object tag = view.getTag(tagKeys.get(key));
        // Only String tags may be read here. The color tags hold other types and are read through
        // getTag directly.
        return (tag == null ? null : (String)tag);
    }

    private void setTagValue(View view, String key, String value) {
        view.setTag(tagKeys.get(key), value);
    }

    private void clearTag(View view, String key) {
        // A null tag counts as absent in hasTag and getSetKeys, so the next save captures the
        // current value again.
        view.setTag(tagKeys.get(key), null);
    }
    //endregion
}
