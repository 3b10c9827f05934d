/*
 * Captures an Android View's visible properties (type name, id, frame, background, text, hint,
 * colour, size, font, image and button state) into a ViewElement, records edits to them as
 * key/type/value attributes on a WidgetView, and replays those attributes onto a live view. The
 * build method reads each property; when ViewElementProperties returns a stored original for it,
 * that original becomes the baseline and the view's current value is queued in PendingChanges.
 * Calling setWidgetView with the second argument true turns the queued values into attributes.
 * Getters return a matching attribute when present and fall back to the captured baseline. Setters
 * write an attribute only when the value differs from the baseline and remove it otherwise.
 * applyChanges first restores backed-up originals whose attribute is gone, then pushes each
 * remaining attribute onto the view, saving the original value before overwriting it.
 */
package com.prilanix.sdk.viewelement;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.resources.ResourceStore;
import com.prilanix.sdk.fonts.FontManager;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.utils.ImageUtils;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.WidgetAttribute;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.viewelement.traversal.ViewFinder;
import com.prilanix.sdk.viewutils.ViewDetector;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Baseline fields are written only by build and never change after it. All edits live in the
 * widgetView attribute list, so a WidgetView must be attached before any getter, setter, reset or
 * applyChanges call, because the attribute helpers dereference it.
 */
public class ViewElement {
    private static final Logger logger = new Logger(ViewElement.class);

    /**
     * Ordered list: viewTypeName returns the first entry the view's class is assignable to, so
     * subclasses are listed before their superclasses (ImageButton before ImageView, CheckBox
     * before Button, Button and EditText before TextView). A CheckBox is therefore named "Check
     * Box" rather than "Button".
     */
    public static final List<Class<?>> supportedViewClasses = new LinkedList<>();

    static {
        supportedViewClasses.add(ImageButton.class);
        supportedViewClasses.add(CheckBox.class);
        supportedViewClasses.add(Button.class);
        supportedViewClasses.add(EditText.class);
        supportedViewClasses.add(TextView.class);
        supportedViewClasses.add(ImageView.class);
        supportedViewClasses.add(Spinner.class);
        supportedViewClasses.add(LinearLayout.class);
        supportedViewClasses.add(RelativeLayout.class);
        supportedViewClasses.add(FrameLayout.class);
        supportedViewClasses.add(ListView.class);

        // RecyclerView is added only when ViewDetector reports its class as available, so the list
        // can be built without that library present.
        if (ViewDetector.isRecyclerViewAvailable()) {
            supportedViewClasses.add(ViewDetector.getRecyclerViewClass());
        }
    }

    /**
     * Set in build from ViewFinder; getName and hasTextProperty treat the selected item inside a
     * Spinner specially.
     */
    private boolean spinnerChild;
    private boolean insidePagerView;
    private boolean spinner;
    /**
     * Values the live view showed at capture time that differ from stored originals. Replayed into
     * attributes by setWidgetView(…, true) and dropped by reset.
     */
    private PendingChanges pendingChanges;

    /**
     * Display name derived from viewTypeName and spaced by splitCamelCase, for example
     * "ImageButton" becomes "Image Button".
     */
    private String name;
    /**
     * Identifier from ObjectIdGenerator. targetAllItemsOfCollection replaces it with an id derived
     * from the current value.
     */
    private String objectId;

    /**
     * Snapshot taken only by fromWithScreenshot. It stays null if snapshotting runs out of memory,
     * and purgeBuffers and reset recycle it.
     */
    private Bitmap bitmap;
    /**
     * Image the view showed before any replacement. It comes from ViewElementProperties at build
     * time or from viewStateBackup in applyImage, and reset copies it back into bitmap.
     */
    private Bitmap originalBitmap;

    /**
     * Baseline frame in dp, truncated to int. setFrame compares new frames against these four
     * fields to decide whether an override is needed.
     */
    private int translationX;
    private int translationY;
    private int width;
    private int height;

    /**
     * Baseline background colour, set only when the background is a ColorDrawable; otherwise it
     * keeps the int default of 0.
     */
    @ColorInt
    private int backgroundColor;
    /**
     * Baseline background alpha, 0–255. The capture step sets it to 0 whenever no ColorDrawable is
     * found, so 255 survives only for a ColorDrawable background.
     */
    private int alpha = 255;

    /** Used for viewElements that contain text */
    private String text;

    /**
     * True for every ImageView, which includes ImageButton.
     */
    private boolean imageProperty = false;
    private SiteFile siteFile = null;

    /** Used for EditText fields */
    private String textHint;

    /**
     * Baseline text colour as an ARGB int. textSize below is in sp, truncated.
     */
    @ColorInt
    private int textColor;
    private int textSize;
    private String fontName;

    /** Used for buttons */
    private boolean buttonState = false;
    /**
     * Selects which state-suffixed backgroundColor attribute the "current button state" getter and
     * setter read and write.
     */
    private EditState editState = EditState.NORMAL;
    /**
     * Holds original view values saved just before applyChanges overwrites them, so they can be
     * put back once the matching attribute is removed.
     */
    private ViewElementProperties viewStateBackup = new ViewElementProperties();

    /**
     * Attribute store for all edits. findAttribute, setAttribute and removeAttribute dereference
     * it, so it must be set before they run.
     */
    private WidgetView widgetView;
    private boolean root = false;
    private boolean insideCollectionView = false;

    /**
     * Creates a ViewElement from a given View
     *
     * @param view the view to analyze
     * @return the view as viewElement
     */
    public static ViewElement from(View view) {
        // Captures without a screenshot, so getBitmap returns null for the result.
        return build(view, false);
    }

    /**
     * Same capture as from, plus a bitmap snapshot of the view.
     */
    public static ViewElement fromWithScreenshot(View view) {
        return build(view, true);
    }

    /**
     * Order matters: pendingChanges is created before the capture helpers because each of them may
     * queue a live value into it.
     */
    private static ViewElement build(View view, boolean takeScreenshot) {
        ViewElement viewElement = new ViewElement();
        viewElement.pendingChanges = new PendingChanges();
        // Its getters receive the view and return null when no stored original exists; each
        // capture helper treats null as "view unchanged" and uses the live value as the baseline.
        ViewElementProperties viewElementProperties = new ViewElementProperties();
        viewElement.objectId = ObjectIdGenerator.generate(view);
        viewElement.name = splitCamelCase(viewTypeName(view));

        if (takeScreenshot) {
            try {
                // An OutOfMemoryError is caught so the remaining properties are still captured,
                // leaving bitmap null.
                viewElement.bitmap = ImageUtils.takeSnapshot(view);
            } catch (OutOfMemoryError e) {
                logger.e("Out of memory snapshotting viewElement...check that you have largeHeap enabled");
            }
        }

        Resources resources = view.getResources();
        // Metrics convert pixel values to dp (density) and text sizes to sp (scaledDensity).
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Capture hint text
        captureTextHint(view, viewElement, viewElementProperties);

        // Capture background color and alpha
        captureBackground(view, viewElement, viewElementProperties);

        // Capture frame
        captureFrame(view, viewElement, viewElementProperties, metrics);

        // Button, CheckBox and EditText extend TextView, so they also get text, colour, size and
        // font captured.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            // Capture text
            captureText(viewElement, textView, viewElementProperties);

            // Capture text color
            captureTextColor(viewElement, textView, viewElementProperties);

            // Capture text size
            captureTextSize(viewElement, metrics, textView, viewElementProperties);

            // Capture font
            captureFontName(viewElement, textView, viewElementProperties);
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            viewElement.imageProperty = true;

            // The tag holds the SiteFile applyImage last showed on this view; it is null when none
            // was applied.
            viewElement.siteFile = (SiteFile) imageView.getTag(R.string.prilanix_property_image);

            viewElement.originalBitmap = viewElementProperties.getOriginalImage(view);
        }

        // Capture button state
        if (view instanceof Button || view instanceof ImageButton) {
            viewElement.buttonState = true;
        }

        viewElement.spinnerChild = ViewFinder.isChildOfSpinner(view);
        viewElement.spinner = ViewFinder.isSpinner(view);
        viewElement.insideCollectionView = ViewFinder.isInsideAdapterView(view);
        viewElement.insidePagerView = ViewFinder.isUnderCustomContainer(view);

        // Return element
        return viewElement;
    }

    /**
     * Frees the snapshot; any caller still holding a getBitmap result must not draw it afterwards.
     * Nulling text also makes hasTextProperty return false from then on.
     */
    public void purgeBuffers() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (text != null) {
            text = null;
        }
    }

    public void setWidgetView(WidgetView widgetView) {
        // Attaches without replaying queued capture-time values.
        setWidgetView(widgetView, false);
    }

    /**
     * The widgetView is assigned first because applyTo goes through the public setters, which read
     * and write its attributes. Queued values equal to the baseline produce no attribute. After
     * reset has nulled pendingChanges, nothing is replayed.
     */
    public void setWidgetView(WidgetView widgetView, boolean viewMayBeCurrentlyPresented) {
        this.widgetView = widgetView;

        if (pendingChanges != null) {
            if (viewMayBeCurrentlyPresented) {
                pendingChanges.applyTo(this);
            }
        }
    }

    /**
     * A non-null stored font becomes the baseline and the font the view shows now is queued.
     * Without a stored font, the live font is the baseline. The other capture helpers follow the
     * same pattern.
     */
    private static void captureFontName(ViewElement viewElement, TextView textView, ViewElementProperties viewElementProperties) {
        String fontName = viewElementProperties.getFont(textView);
        if (fontName != null) {
            viewElement.fontName = fontName;
            viewElement.pendingChanges.setFontName(FontManager.getFontName(textView));
        } else {
            viewElement.fontName = FontManager.getFontName(textView);
        }
    }

    /**
     * Pixels are divided by scaledDensity and truncated, so the result is in sp. For example, 42
     * px at 2.625 gives 16 sp, and 43 px also gives 16.
     */
    private static void captureTextSize(ViewElement viewElement, DisplayMetrics metrics, TextView textView, ViewElementProperties viewElementProperties) {
        Integer textSize = viewElementProperties.getTextSize(textView);
        if (textSize != null) {
            viewElement.textSize = textSize;
            viewElement.pendingChanges.setTextSize(Float.valueOf(textView.getTextSize() / metrics.scaledDensity).intValue());
        } else {
            viewElement.textSize = Float.valueOf(textView.getTextSize() / metrics.scaledDensity).intValue();
        }
    }

    private static void captureTextColor(ViewElement viewElement, TextView textView, ViewElementProperties viewElementProperties) {
        // The stored tag may be a ColorStateList, whose default colour is used, or a boxed int.
        // Any other type throws on the cast; that is caught and logged, leaving textColor at 0
        // with nothing queued.
        Object textColorTag = viewElementProperties.getTextColorTag(textView);
        if (textColorTag != null) {
            try {
                if (textColorTag instanceof ColorStateList) {
                    viewElement.textColor = ((ColorStateList) textColorTag).getDefaultColor();
                    viewElement.pendingChanges.setTextColor(textView.getCurrentTextColor());
                } else {
                    viewElement.textColor = (int) textColorTag;
                    viewElement.pendingChanges.setTextColor(textView.getCurrentTextColor());
                }
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        } else {
            viewElement.textColor = textView.getCurrentTextColor();
        }
    }

    /**
     * The stored text becomes the baseline and the live text is queued; otherwise the live text is
     * the baseline.
     */
    private static void captureText(ViewElement viewElement, TextView textView, ViewElementProperties viewElementProperties) {
        String text = viewElementProperties.getText(textView);
        if (text != null) {
            viewElement.text = text;
            viewElement.pendingChanges.setText(textView.getText().toString());
        } else {
            viewElement.text = textView.getText().toString();
        }
    }

    /**
     * The stored frame is "x,y,width,height" in pixels and is converted to dp. For example,
     * "0,0,300,150" at density 3 gives 0,0,100,50. If it does not have four parts or a part fails
     * to parse, control falls through and the live values become the baseline with nothing queued.
     */
    private static void captureFrame(View view, ViewElement viewElement, ViewElementProperties viewElementProperties, DisplayMetrics metrics) {
        // Capture frame
        String frame = viewElementProperties.getFrame(view);
        if (frame != null) {
            String[] tokens = frame.split(",");
            if (tokens.length == 4) {
                try {
                    viewElement.translationX = pixelsToDp(metrics, Integer.parseInt(tokens[0]));
                    viewElement.translationY = pixelsToDp(metrics, Integer.parseInt(tokens[1]));
                    viewElement.width = pixelsToDp(metrics, Integer.parseInt(tokens[2]));
                    viewElement.height = pixelsToDp(metrics, Integer.parseInt(tokens[3]));

                    viewElement.pendingChanges.setWidth(pixelsToDp(metrics, view.getWidth()));
                    viewElement.pendingChanges.setHeight(pixelsToDp(metrics, view.getHeight()));
                    viewElement.pendingChanges.setTranslationX(pixelsToDp(metrics, Float.valueOf(view.getTranslationX()).intValue()));
                    viewElement.pendingChanges.setTranslationY(pixelsToDp(metrics, Float.valueOf(view.getTranslationY()).intValue()));
                    // Returning here skips the fallback below, which would overwrite the stored
                    // baseline with live values.
                    return;
                } catch (Exception e) {
                    logger.w(e.getMessage());
                }
            }
        }

        viewElement.width = pixelsToDp(metrics, view.getWidth());
        viewElement.height = pixelsToDp(metrics, view.getHeight());
        // Translation floats are truncated to int pixels before the dp conversion.
        viewElement.translationX = pixelsToDp(metrics, Float.valueOf(view.getTranslationX()).intValue());
        viewElement.translationY = pixelsToDp(metrics, Float.valueOf(view.getTranslationY()).intValue());
    }

    /**
     * Only a ColorDrawable yields a colour. Any other background (image, gradient, none) records
     * alpha 0 and leaves the colour unchanged. When a stored tag exists, the live background is
     * queued in the same way, and a non-ColorDrawable queues only alpha 0.
     */
    private static void captureBackground(View view, ViewElement viewElement, ViewElementProperties viewElementProperties) {
        Object backgroundTag = viewElementProperties.getBackgroundColorTag(view);
        Drawable background = view.getBackground();

        if (backgroundTag != null) {
            if (backgroundTag instanceof ColorDrawable) {
                ColorDrawable color = (ColorDrawable) backgroundTag;

                viewElement.backgroundColor = color.getColor();
                viewElement.alpha = color.getAlpha();
            } else {
                viewElement.alpha = 0;
            }

            if (background != null && background instanceof ColorDrawable) {
                ColorDrawable backgroundColorDrawable = (ColorDrawable) background;
                viewElement.pendingChanges.setBackgroundColor(backgroundColorDrawable.getColor());
                viewElement.pendingChanges.setAlpha(backgroundColorDrawable.getAlpha());
            } else {
                viewElement.pendingChanges.setAlpha(0);
            }
        } else {
            if (background != null && background instanceof ColorDrawable) {
                ColorDrawable backgroundColor = (ColorDrawable) background;

                viewElement.backgroundColor = backgroundColor.getColor();
                viewElement.alpha = backgroundColor.getAlpha();
            } else {
                viewElement.alpha = 0;
            }
        }
    }

    /**
     * Same stored-versus-live pattern; for non-EditText views both values are null, so nothing is
     * queued.
     */
    private static void captureTextHint(View view, ViewElement viewElement, ViewElementProperties viewElementProperties) {
        String textHint = viewElementProperties.getTextHint(view);
        if (textHint != null) {
            viewElement.textHint = textHint;
            viewElement.pendingChanges.setTextHint(hintOf(view));
        } else {
            viewElement.textHint = hintOf(view);
        }
    }

    /**
     * A custom subclass is reported under its nearest listed ancestor, for example a subclass of
     * TextView becomes "TextView". A class with no listed ancestor uses its own simple name.
     */
    @NonNull
    private static String viewTypeName(View view) {
        Class<?> clazz = view.getClass();

        for (Class<?> cls : supportedViewClasses) {
            if (cls.isAssignableFrom(clazz)) {
                return cls.getSimpleName();
            }
        }

        return clazz.getSimpleName();
    }

    /**
     * The spinner-child check runs first, so a selected item inside a spinner gets the
     * selected-item label even if it is itself a spinner.
     */
    public String getName(Resources resources) {
        if (spinnerChild) {
            return resources.getString(R.string.prilanix_selected_item);
        } else if (spinner) {
            return resources.getString(R.string.prilanix_spinner_style);
        } else {
            return name;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public boolean hasSpinnerParent() {
        return spinnerChild;
    }

    public boolean isSpinner() {
        return spinner;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Inserts a space at three zero-width boundaries: before an uppercase letter that starts a
     * capitalised word after another uppercase ("HTMLView" to "HTML View"), before an uppercase
     * after any non-uppercase ("ListView" to "List View"), and between a letter and a non-letter
     * ("View2" to "View 2").
     */
    private static String splitCamelCase(String s) {
        return s.replaceAll(
                String.format("%s|%s|%s",
                        "(?<=[A-Z])(?=[A-Z][a-z])",
                        "(?<=[^A-Z])(?=[A-Z])",
                        "(?<=[A-Za-z])(?=[^A-Za-z])"
                ),
                " "
        );
    }

    public String getObjectId() {
        return objectId;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    /**
     * dp times density, truncated; for example, 100 dp at density 3.0 gives 300 px.
     */
    private static int dpToPixels(DisplayMetrics metrics, int dp) {
        return Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)).intValue();
    }

    /**
     * Pixels divided by density, truncated toward zero: 301 px at 3.0 gives 100 dp and -5 px gives
     * -1. A px to dp to px round trip can therefore lose up to one dp.
     */
    public static int pixelsToDp(DisplayMetrics metrics, int pixels) {
        return Float.valueOf(pixels / metrics.density).intValue();
    }

    /**
     * Indicates if this view element is inside a collection view
     *
     * @return true if it is inside a collection view, otherwise false
     */
    public boolean isInsideCollectionView() {
        return insideCollectionView;
    }

    public boolean isInsidePagerView() {
        return insidePagerView;
    }

    /**
     * Get the frame translation
     *
     * @return the X frame translation
     */
    public int getTranslationX() {
        // Reads component 0 of the "x,y,width,height" frame attribute, in dp. A missing or
        // malformed attribute is logged and the captured baseline is returned.
        WidgetAttribute frameAttribute = findAttribute("frame");
        if (frameAttribute != null) {
            try {
                return Integer.valueOf(frameAttribute.getValue().split(",")[0]);
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        //Return original translationX
        return this.translationX;
    }

    /**
     * Sets the frame translation
     *
     * @param translationX the X frame translation
     */
    public void setTranslationX(int translationX) {
        // The other three components are read through the getters so existing frame overrides are
        // kept; the whole frame is then compared with the baseline in setFrame.
        setFrame(translationX, getTranslationY(), getWidth(), getHeight());
    }

    /**
     * Get the frame translation
     *
     * @return the Y frame translation
     */
    public int getTranslationY() {
        WidgetAttribute frameAttribute = findAttribute("frame");
        if (frameAttribute != null) {
            try {
                return Integer.valueOf(frameAttribute.getValue().split(",")[1]);
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        // Return original translationY
        return translationY;
    }

    /**
     * Sets the frame translation
     *
     * @param translationY the Y frame translation
     */
    public void setTranslationY(int translationY) {
        setFrame(getTranslationX(), translationY, getWidth(), getHeight());
    }

    /**
     * Component 2 of the frame attribute, falling back to the baseline width in dp.
     */
    public int getWidth() {
        WidgetAttribute frameAttribute = findAttribute("frame");
        if (frameAttribute != null) {
            try {
                return Integer.valueOf(frameAttribute.getValue().split(",")[2]);
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        // Return original width
        return width;
    }

    public void setWidth(int width) {
        setFrame(getTranslationX(), getTranslationY(), width, getHeight());
    }

    /**
     * Component 3 of the frame attribute, falling back to the baseline height in dp.
     */
    public int getHeight() {
        WidgetAttribute frameAttribute = findAttribute("frame");
        if (frameAttribute != null) {
            try {
                return Integer.valueOf(frameAttribute.getValue().split(",")[3]);
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        return height;
    }

    public void setHeight(int height) {
        setFrame(getTranslationX(), getTranslationY(), getWidth(), height);
    }

    /**
     * Alpha is stored as a decimal string. A value that does not parse is logged and the baseline
     * is used.
     */
    public int getAlpha() {
        WidgetAttribute alphaAttribute = findAttribute("alpha");
        if (alphaAttribute != null) {
            try {
                return Integer.valueOf(alphaAttribute.getValue());
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        return alpha;
    }

    /**
     * Setting the baseline value removes the override instead of storing a redundant attribute, so
     * calling setAlpha with the original value undoes an edit.
     */
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            setAttribute("alpha", "String", String.valueOf(alpha));
        } else {
            removeAttribute("alpha");
        }
    }

    @SuppressWarnings("unused")
    @ColorInt
    public int getBackgroundColor() {
        // The stored value is the decimal form of the signed ARGB int, for example opaque red
        // 0xFFFF0000 is "-65536".
        WidgetAttribute backgroundColorAttribute = findAttribute("backgroundColor");

        if (backgroundColorAttribute != null) {
            try {
                return Integer.valueOf(backgroundColorAttribute.getValue());
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        return backgroundColor;
    }

    /**
     * Keeps the attribute's RGB but takes alpha from getAlpha. For example, "-65536" with an alpha
     * override of 128 gives 0x80FF0000. Without a colour attribute, the baseline colour is
     * returned as captured, and the alpha override is ignored.
     */
    private int backgroundColorWithAlpha() {
        WidgetAttribute backgroundColorAttribute = findAttribute("backgroundColor");

        if (backgroundColorAttribute != null) {
            try {
                int color = Integer.parseInt(backgroundColorAttribute.getValue());
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                return Color.argb(getAlpha(), r, g, b);
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        return backgroundColor;
    }

    /**
     * Override only when the colour differs from the baseline; otherwise any "backgroundColor"
     * attribute is removed.
     */
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        if (this.backgroundColor != backgroundColor) {
            setAttribute("backgroundColor", "String", String.valueOf(backgroundColor));
        } else {
            removeAttribute("backgroundColor");
        }
    }

    public boolean hasTextProperty() {
        // Text was captured only for TextViews, and spinner items are excluded. This turns false
        // after purgeBuffers clears text.
        return text != null && !spinnerChild;
    }

    public String getText() {
        WidgetAttribute textAttribute = findAttribute("text");
        if (textAttribute != null) {
            return textAttribute.getValue();
        }

        return text;
    }

    /**
     * A null argument, or text equal to the baseline, removes the override.
     */
    public void setText(String text) {
        if (text != null && !text.equals(this.text)) {
            setAttribute("text", "String", text);
        } else {
            removeAttribute("text");
        }
    }

    @ColorInt
    public int getTextColor() {
        WidgetAttribute textColorAttribute = findAttribute("textColor");

        if (textColorAttribute != null) {
            try {
                return Integer.valueOf(textColorAttribute.getValue());
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        return textColor;
    }

    public void setTextColor(@ColorInt int textColor) {
        if (this.textColor != textColor) {
            setAttribute("textColor", "String", String.valueOf(textColor));
        } else {
            removeAttribute("textColor");
        }
    }

    /**
     * Value is in sp, matching the unit applyChanges uses when setting it.
     */
    public int getTextSize() {
        WidgetAttribute attribute = findAttribute("textSize");

        if (attribute != null) {
            try {
                return Integer.valueOf(attribute.getValue());
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }

        return textSize;
    }

    public void setTextSize(int textSize) {
        if (this.textSize != textSize) {
            setAttribute("textSize", "String", String.valueOf(textSize));
        } else {
            removeAttribute("textSize");
        }
    }

    /**
     * Stored under the key "font" with type "Font", unlike the other text attributes.
     */
    public String getFontName() {
        WidgetAttribute attribute = findAttribute("font");

        if (attribute != null) {
            return attribute.getValue();
        }

        return fontName;
    }

    public void setFontName(String fontName) {
        if (fontName != null && !fontName.equals(this.fontName)) {
            setAttribute("font", "Font", fontName);
        } else {
            removeAttribute("font");
        }
    }

    /**
     * For EditText, a missing hint becomes an empty string; for other views the result is null,
     * which is what marks them as having no hint property.
     */
    private static String hintOf(View view) {
        return view instanceof EditText ? ((EditText) view).getHint() == null ? "" : ((EditText) view).getHint().toString() : null;
    }

    /**
     * A null argument, or a hint equal to the baseline, removes the override.
     */
    public void setTextHint(String textHint) {
        if (textHint != null && !textHint.equals(this.textHint)) {
            setAttribute("textHint", "String", textHint);
        } else {
            removeAttribute("textHint");
        }
    }

    public String getTextHint() {
        WidgetAttribute textHintAttribute = findAttribute("textHint");
        if (textHintAttribute != null) {
            return textHintAttribute.getValue();
        }

        return textHint;
    }

    public boolean hasTextHint() {
        return textHint != null;
    }

    public boolean hasImageProperty() {
        return imageProperty;
    }

    /**
     * Resolves only the "image" attribute's id through TestCreationManager and returns null when
     * there is no attribute. The siteFile field is not consulted.
     */
    public SiteFile prilanixImageFile() {
        SiteFile siteFile = null;
        WidgetAttribute imageAttribute = findAttribute("image");

        if (imageAttribute != null) {
            String valueId = imageAttribute.getValue();
            siteFile = TestCreationManager.getInstance().getSiteFile(valueId);
        }

        return siteFile;
    }

    /**
     * Stores the file id as the "image" attribute; null removes it. The siteFile field is updated
     * in both cases.
     */
    public void setPrilanixImageFile(SiteFile imageFile) {
        if (imageFile != null) {
            setAttribute("image", "Image", imageFile.getId());
        } else {
            removeAttribute("image");
        }

        this.siteFile = imageFile;
    }

    public boolean hasButtonState() {
        return buttonState;
    }

    public Integer getColorForCurrentButtonEditState() {
        return getColorForButtonEditState(editState);
    }

    /**
     * State attributes hold "r,g,b,a" in decimal, for example "255,0,0,128" gives 0x80FF0000. If
     * the attribute is missing, does not have four parts, or fails to parse, the baseline
     * background colour is returned.
     */
    public Integer getColorForButtonEditState(EditState editState) {
        WidgetAttribute colorStateAttribute = findStateAttribute("backgroundColor", stateSuffix(editState));

        if (colorStateAttribute != null) {
            String rgbaString = colorStateAttribute.getValue();
            String[] rgbaComponents = rgbaString.split(",");

            if (rgbaComponents.length == 4) {
                try {
                    int r = Integer.parseInt(rgbaComponents[0]);
                    int g = Integer.parseInt(rgbaComponents[1]);
                    int b = Integer.parseInt(rgbaComponents[2]);
                    int a = Integer.parseInt(rgbaComponents[3]);

                    return Color.argb(a, r, g, b);
                } catch (Exception e) {
                    logger.w("Error parsing RGBA value '" + rgbaString + "': " + e.getMessage());
                }
            }
        }

        return backgroundColor;
    }

    /**
     * Each call derives a new id from the current one, so calling it twice derives from an already
     * derived id.
     */
    public void targetAllItemsOfCollection() {
        objectId = ObjectIdGenerator.generateForCollection(objectId);
    }

    /**
     * Clears every override in the attached list in place and replaces the snapshot with a mutable
     * copy of originalBitmap, recycling the old one. The bitmap is restored only when the
     * attribute list is non-null. Dropping pendingChanges stops a later setWidgetView(…, true)
     * from re-adding capture-time values.
     */
    public void reset() {
        if (widgetView.getAttributes() != null) {
            widgetView.getAttributes().clear();

            if (originalBitmap != null) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
            }
        }

        pendingChanges = null;
    }

    public boolean hasWidgetAttributes() {
        return widgetView != null
                && widgetView.getAttributes() != null
                && widgetView.getAttributes().size() > 0;
    }

    /**
     * Map state to state's string suffix
     *
     * @param editState the current button edit state
     * @return the suffix string
     */
    @NonNull
    private String stateSuffix(EditState editState) {
        switch (editState) {
            case FOCUSED:
                return "Highlighted";
            case PRESSED:
                return "Selected";
            case INACTIVE:
                return "Disabled";
            case NORMAL:
            default:
                return "Normal";
        }
    }

    public void setCurrentButtonEditState(EditState buttonState) {
        editState = buttonState;
    }

    public void setColorForCurrentButtonEditState(int color) {
        // Written as "r,g,b,a" with type "Color" under the current state's suffix, the format
        // getColorForButtonEditState parses.
        setStateAttribute("backgroundColor", "Color", stateSuffix(editState),
                String.format(Locale.getDefault(), "%d,%d,%d,%d", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color)));
    }

    /**
     * StateListDrawable picks the first entry whose state set matches, so order decides overlaps.
     * A view that is focused but disabled fails the normal and pressed entries, which require
     * enabled, and matches the focused entry before the disabled one.
     */
    public StateListDrawable getBackgroundColorStateDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Integer normal = getColorForButtonEditState(EditState.NORMAL);
        Integer pressed = getColorForButtonEditState(EditState.PRESSED);
        Integer focused = getColorForButtonEditState(EditState.FOCUSED);
        Integer disabled = getColorForButtonEditState(EditState.INACTIVE);

        if (normal != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused, android.R.attr.state_enabled}, new ColorDrawable(normal));
        }

        if (pressed != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new ColorDrawable(pressed));
        }

        if (focused != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focused));
        }

        if (disabled != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(disabled));
        }

        return stateListDrawable;
    }

    public void resetSizeAndPosition() {
        // Drops the frame override so the getters return the captured frame again.
        removeAttribute("frame");
    }

    /**
     * Both frames are built in the same "x,y,width,height" dp format. For example, with a baseline
     * of 0,0,100,50, setWidth(100) produces an equal string and removes the override rather than
     * storing it.
     */
    private void setFrame(int translationX, int translationY, int width, int height) {
        String currentFrame = this.translationX + "," + this.translationY + "," + this.width + "," + this.height;
        String newFrame = translationX + "," + translationY + "," + width + "," + height;

        if (newFrame.equals(currentFrame)) {
            removeAttribute("frame");
        } else {
            setAttribute("frame", "Rect", newFrame);
        }
    }

    /**
     * Matches by key only, ignoring type and state, and returns the first match.
     */
    private WidgetAttribute findAttribute(String attributeName) {
        List<WidgetAttribute> allAttributes = widgetView.getAttributes();
        if (allAttributes != null) {
            for (WidgetAttribute attribute : allAttributes) {
                if (attributeName.equals(attribute.getKey())) {
                    return attribute;
                }
            }
        }

        return null;
    }

    /**
     * Matches key and state, ignoring type, and returns the first match.
     */
    private WidgetAttribute findStateAttribute(String attributeName, String attributeState) {
        List<WidgetAttribute> allAttributes = widgetView.getAttributes();

        if (allAttributes != null) {
            for (WidgetAttribute attribute : allAttributes) {
                if (attributeName.equals(attribute.getKey()) && attributeState.equals(attribute.getState())) {
                    return attribute;
                }
            }
        }

        return null;
    }

    /**
     * Matches by key only and removes at most one attribute, the last match in the list.
     */
    private void removeAttribute(String attributeName) {
        WidgetAttribute attributeToDelete = null;
        List<WidgetAttribute> allAttributes = widgetView.getAttributes();
        if (allAttributes != null) {
            for (WidgetAttribute attribute : allAttributes) {
                if (attributeName.equals(attribute.getKey())) {
                    attributeToDelete = attribute;
                }
            }
        }

        if (attributeToDelete != null) {
            widgetView.getAttributes().remove(attributeToDelete);
        }
    }

    /**
     * An attribute matches on both key and type, so the same key can exist under different types
     * (for example "backgroundColor" as "String" and as "Color"). The last match is updated;
     * without a match, a new attribute is appended through widgetView.
     */
    private void setAttribute(String attributeName, String attributeType, String attributeValue) {
        WidgetAttribute attributeToReplace = null;

        List<WidgetAttribute> allAttributes = widgetView.getAttributes();
        if (allAttributes != null) {
            for (WidgetAttribute attribute : allAttributes) {
                if (attributeName.equals(attribute.getKey()) && attributeType.equals(attribute.getType())) {
                    attributeToReplace = attribute;
                }
            }
        }

        if (attributeToReplace != null) {
            attributeToReplace.setValue(attributeValue);
        } else {
            WidgetAttribute newAttribute = widgetView.addWidgetAttribute();
            newAttribute.setKey(attributeName);
            newAttribute.setType(attributeType);
            newAttribute.setValue(attributeValue);
        }
    }

    /**
     * Like setAttribute, but the state must also match, so each button state keeps its own entry.
     */
    private void setStateAttribute(String attributeName, String attributeType, String attributeState, String attributeValue) {
        WidgetAttribute attributeToReplace = null;
        List<WidgetAttribute> allAttributes = widgetView.getAttributes();

        if (allAttributes != null) {
            for (WidgetAttribute attribute : allAttributes) {
                if (attributeName.equals(attribute.getKey()) && attributeType.equals(attribute.getType()) && attributeState.equals(attribute.getState())) {
                    attributeToReplace = attribute;
                }
            }
        }

        if (attributeToReplace != null) {
            attributeToReplace.setValue(attributeValue);
        } else {
            WidgetAttribute newAttribute = widgetView.addWidgetAttribute();
            newAttribute.setKey(attributeName);
            newAttribute.setType(attributeType);
            newAttribute.setState(attributeState);
            newAttribute.setValue(attributeValue);
        }
    }

    /**
     * Runs in two phases: first it restores originals for properties that viewStateBackup saved
     * but that no longer have an attribute; then it writes each attribute to the view. It returns
     * whether any applied step marked a change, and invalidates the view when one did.
     */
    public boolean applyChanges(View v) {
        boolean somethingChanged = false;
        List<WidgetAttribute> allAttributes = widgetView.getAttributes();

        // Restore non-managed changes
        for (String previousChange : viewStateBackup.getSetKeys(v)) {
            boolean keepChange = false;

            if (allAttributes != null) {
                for (WidgetAttribute attribute : allAttributes) {
                    if (previousChange.equals(attribute.getKey())) {
                        keepChange = true;
                    }
                }
            }

            if (!keepChange) {
                viewStateBackup.applyProperty(v, previousChange);
            }
        }

        // Apply changes
        if (allAttributes != null) {
            JSONObject json;

            try {
                // A null or non-JSON content description throws and is caught, giving an empty
                // object.
                String contentDescription = v.getContentDescription().toString();
                json = new JSONObject(contentDescription);
            } catch (Throwable e) {
                json = new JSONObject();
            }

            boolean imageAlreadyRestored = false;

            try {
                for (WidgetAttribute attribute : allAttributes) {
                    switch (attribute.getKey()) {
                        case "frame":
                            applyFrameChanges(attribute, v);
                            break;
                        case "backgroundColor": {
                            // The original is saved before overwriting so the restore phase can
                            // undo this when the attribute disappears.
                            viewStateBackup.saveBackgroundColor(v);
                            final int backgroundColor;

                            // Buttons get a per-state drawable and report the normal-state colour.
                            // Other views get a flat colour with the alpha override merged in.
                            if (v instanceof Button) {
                                backgroundColor = getColorForButtonEditState(EditState.NORMAL);
                                v.setBackground(getBackgroundColorStateDrawable());
                            } else {
                                backgroundColor = backgroundColorWithAlpha();
                                v.setBackgroundColor(backgroundColor);
                            }

                            // Masking keeps only RGB, so 0x80FF0000 is written as "#FF0000".
                            String colorProperty = String.format("#%06X", 0xFFFFFF & backgroundColor);
                            json.put("backgroundColor", colorProperty);
                            somethingChanged = true;
                            break;
                        }
                        case "textColor":
                            if (v instanceof TextView) {
                                TextView textView = (TextView) v;
                                viewStateBackup.saveTextColor(textView);

                                int textColor = getTextColor();
                                textView.setTextColor(textColor);

                                String colorProperty = String.format("#%06X", 0xFFFFFF & textColor);
                                json.put("textColor", colorProperty);
                                somethingChanged = true;
                            }
                            break;
                        case "textSize":
                            if (v instanceof TextView) {
                                TextView textView = (TextView) v;
                                viewStateBackup.saveTextSize(textView);

                                int textSize = getTextSize();
                                // Uses sp to match the unit captured in captureTextSize.
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                                json.put("textSize", textSize);
                                somethingChanged = true;
                            }
                            break;
                        case "font":
                            if (v instanceof TextView) {
                                TextView textView = (TextView) v;
                                String fontName = getFontName();
                                Typeface fontToApply = FontManager.getTypeface(fontName);

                                // An unknown font name yields no typeface; nothing is backed up,
                                // applied or counted as a change.
                                if (fontToApply != null) {
                                    viewStateBackup.saveFont(textView);
                                    textView.setTypeface(fontToApply);

                                    json.put("font", fontName);
                                    somethingChanged = true;
                                }
                            }
                            break;
                        case "text":
                            if (v instanceof TextView) {
                                TextView textView = (TextView) v;

                                viewStateBackup.saveText(textView);
                                String text = getText();
                                // Setting the same text again would lay the screen out again,
                                // and this runs on every layout pass.
                                if (!text.equals(textView.getText().toString())) {
                                    textView.setText(text);
                                }

                                json.put("text", text);
                                somethingChanged = true;
                            }
                            break;
                        case "textHint":
                            // Only EditText hints are written; other TextViews ignore a "textHint"
                            // attribute.
                            if (v instanceof EditText) {
                                EditText editText = (EditText) v;

                                viewStateBackup.saveTextHint(editText);
                                String textHint = getTextHint();
                                editText.setHint(textHint);

                                json.put("textHint", textHint);
                                somethingChanged = true;
                            }
                            break;
                        case "image":
                            if (v instanceof ImageView) {
                                final String imageAidAttr = attribute.getValue();

                                somethingChanged |= applyImage(v, attribute);
                                // Marks that an image attribute was handled, so the fallback below
                                // does not overwrite it with the backed-up image.
                                imageAlreadyRestored = true;
                                json.put("image", imageAidAttr);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                //do nothing;
            }

            if ("editor".equals("editor")) {
                // An ImageView with no image attribute gets its backed-up image put back and
                // always counts as changed.
                if (!imageAlreadyRestored
                        && v instanceof ImageView) {
                    viewStateBackup.applyImage(v);
                    somethingChanged = true;
                }
            }

            if (somethingChanged) {
                v.invalidate();
            }
        }

        return somethingChanged;
    }

    /**
     * With the engine disabled, the image comes from a TestCreationManager site file. Otherwise it
     * loads from the session's resource path. Only the first path reports a change.
     */
    private boolean applyImage(View view, WidgetAttribute imageValue) {
        boolean somethingChanged = false;
        ImageView imageView = (ImageView) view;
        final String imageAidAttr = imageValue.getValue();

        if (PrilaNixEngine.getInstance().isDisabled()) {
            if ("editor".equals("editor")) {
                SiteFile siteFile = TestCreationManager.getInstance().getSiteFile(imageAidAttr);

                if (siteFile != null) {
                    //Only load image when changed
                    Object tag = view.getTag(R.string.prilanix_property_image);
                    // Comparing the tagged file id with the requested one avoids reloading the
                    // same image on every call.
                    boolean shouldLoadImage = true;
                    if (tag != null) {
                        SiteFile current = (SiteFile) tag;
                        shouldLoadImage = !current.getId().equals(siteFile.getId());
                    }

                    if (shouldLoadImage) {
                        // Back up original state
                        if (originalBitmap == null) {
                            originalBitmap = viewStateBackup.saveImage(imageView);
                        }

                        ResourceStore.getInstance().showCachedImage(imageView, siteFile);

                        // Tagging the view records the shown file for the id comparison above and
                        // for build to pick up as siteFile.
                        imageView.setTag(R.string.prilanix_property_image, siteFile);
                        somethingChanged = true;
                    }
                }
            }
        } else {
            String urlString = PrilaNixEngine.getSession().getResourceFilePath(imageAidAttr);

            if (urlString != null) {
                // Back up original state
                originalBitmap = viewStateBackup.saveImage(imageView);
                ResourceStore.getInstance().loadImage(imageView, urlString);
            }
        }

        return somethingChanged;
    }

    public void applyFrameChanges(WidgetAttribute frameValue, View view) {
        // Expects four dp values "x,y,width,height". Any other count is ignored, and parse errors
        // are logged with the view left untouched.
        String[] tokens = frameValue.getValue().split(",");
        if (tokens.length == 4) {
            try {
                applyFrameChanges(view, Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]), Integer.parseInt(tokens[3]));
            } catch (Exception e) {
                logger.w(e.getMessage());
            }
        }
    }

    /**
     * Assumes the view already has layout params, since width and height are written into them.
     * Inputs are in dp and are converted to pixels before being set.
     */
    public void applyFrameChanges(View view, int translationX, int translationY, int width, int height) {
        // Back up original state
        viewStateBackup.saveFrame(view);

        Resources resources = view.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Set size
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int dpWidth = dpToPixels(metrics, width);
        int dpHeight = dpToPixels(metrics, height);

        layoutParams.width = dpWidth;
        layoutParams.height = dpHeight;
        view.setLayoutParams(layoutParams);

        // Set translation
        translationX = dpToPixels(metrics, translationX);
        translationY = dpToPixels(metrics, translationY);

        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }

    /**
     * Maps to attribute state suffixes through stateSuffix: FOCUSED to "Highlighted", PRESSED to
     * "Selected", INACTIVE to "Disabled".
     */
    public enum EditState {
        NORMAL, FOCUSED, PRESSED, INACTIVE
    }

    /**
     * Boxed fields where null means "nothing queued", so a real 0 colour or size is still
     * distinguishable from absence.
     */
    private static class PendingChanges {
        private String fontName;
        private Integer textSize;
        private Integer textColor;
        private String text;
        private Integer width;
        private Integer height;
        private Integer translationX;
        private Integer translationY;
        private String textHint;
        private Integer backgroundColor;
        private Integer alpha;

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setTranslationX(int translationX) {
            this.translationX = translationX;
        }

        public void setTranslationY(int translationY) {
            this.translationY = translationY;
        }

        public void setTextHint(String textHint) {
            this.textHint = textHint;
        }

        public void setBackgroundColor(Integer backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setAlpha(Integer integer) {
            this.alpha = integer;
        }

        /**
         * Goes through the public setters, so a queued value equal to the baseline creates no
         * attribute. Each frame component calls setFrame on its own, reading the others through
         * the getters, so the frame override is built one component at a time.
         */
        public void applyTo(ViewElement viewElement) {
            if (fontName != null) {
                viewElement.setFontName(fontName);
            }

            if (textSize != null) {
                viewElement.setTextSize(textSize);
            }

            if (textColor != null) {
                viewElement.setTextColor(textColor);
            }

            if (text != null) {
                viewElement.setText(text);
            }

            if (width != null) {
                viewElement.setWidth(width);
            }

            if (height != null) {
                viewElement.setHeight(height);
            }

            if (translationX != null) {
                viewElement.setTranslationX(translationX);
            }

            if (translationY != null) {
                viewElement.setTranslationY(translationY);
            }

            if (textHint != null) {
                viewElement.setTextHint(textHint);
            }

            if (alpha != null) {
                viewElement.setAlpha(alpha);
            }

            if (backgroundColor != null) {
                viewElement.setBackgroundColor(backgroundColor);
            }
        }
    }
}
