/*
 * Scrollable color picker that shows one color as four seek bars with number labels, a preview
 * swatch, a hex text field and a row of recent-color swatches. create inflates the layout, and
 * onFinishInflate then binds the views and attaches the slider listeners. setColor loads a color
 * into every control through updateColor and rebuilds the recents from PreferenceManager. The
 * inner SeekBarChangeListener forwards progress only while updatingFromUser is true, so
 * programmatic updates are not treated as edits. Typing hex and pressing done or enter moves the
 * RGB sliders. The positive button builds an ARGB int from the sliders, records its decimal string
 * as a recent color and hands it to the DialogActionListener.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;
import butterfork.OnEditorAction;

import com.prilanix.sdk.R;

import java.util.List;

public class ColorPickerView extends ScrollView {
    /**
     * Top value of each RGB channel, and of alpha before it is turned into a percent.
     */
    private static final int MAX_CHANNEL_VALUE = 255;
    /**
     * Alpha is shown and edited as a 0 to 100 percent, not as 0 to 255.
     */
    private static final int MAX_ALPHA_PERCENT = 100;

    @Bind("prilanix_color_picker_red")
    protected SeekBar redSeekBar;

    @Bind("prilanix_color_picker_green")
    protected SeekBar greenSeekBar;

    @Bind("prilanix_color_picker_blue")
    protected SeekBar blueSeekBar;

    @Bind("prilanix_color_picker_alpha")
    protected SeekBar alphaSeekBar;

    @Bind("prilanix_color_picker_red_value")
    protected TextView redValue;

    @Bind("prilanix_color_picker_green_value")
    protected TextView greenValue;

    @Bind("prilanix_color_picker_blue_value")
    protected TextView blueValue;

    @Bind("prilanix_color_picker_alpha_value")
    protected TextView alphaValue;

    @Bind("prilanix_color_picker_value")
    protected View colorView;

    @Bind("prilanix_color_picker_hex_value")
    protected EditText hexColorView;

    @Bind("prilanix_color_picker_recent_colors")
    protected ViewGroup recentColors;

    @Bind("prilanix_color_picker_recent_colors_container")
    protected ViewGroup recentColorContainer;

    /**
     * Receives the confirmed color string or the cancel. While it is null, both buttons do
     * nothing.
     */
    private DialogActionListener listener;
    /**
     * Starts false, so slider changes are ignored until the first updateColor. updateColor sets it
     * false while it moves the sliders, so those changes are not passed on as user edits.
     */
    private boolean updatingFromUser;
    /**
     * The last list read from PreferenceManager, handed back to addRecentColor when a color is
     * confirmed.
     */
    private List<String> recentColorList;

    public ColorPickerView(final Context context) {
        super(context);
    }

    public ColorPickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorPickerView(
        final Context context,
        final AttributeSet attrs,
        final int defStyleAttr,
        final int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The color last applied by updateColor. setHexColor restores the hex field from its RGB when
     * the typed text is rejected.
     */
    int currentColor;
    /**
     * A single listener instance shared by every recent-color swatch that refreshRecentColors
     * creates.
     */
    private View.OnClickListener colorClickListener = new ColorSwatchClickListener(this);

    /**
     * Call only after inflation: updateColor and refreshRecentColors both use bound fields, which
     * stay null until onFinishInflate.
     */
    public void setColor(final int color) {
        updateColor(color);
        refreshRecentColors();
    }

    private void refreshRecentColors() {
        // Recent colors are decimal strings of ARGB ints, the form onPositiveClick saves, and
        // Integer.valueOf parses them back. For example, opaque black is stored as "-16777216".
        final List<String> colorList = PreferenceManager.getRecentColors();
        recentColorList = colorList;
        final int colorSize = getResources().getDimensionPixelSize(R.dimen.prilanix_color_view);
        // Old swatches are removed first, so repeated calls don't pile up duplicates. An empty
        // list hides the whole container.
        recentColors.removeAllViews();
        if (colorList.size() == 0) {
            recentColorContainer.setVisibility(GONE);
        } else {
            recentColorContainer.setVisibility(VISIBLE);
        }
        for (final String subColor : colorList) {
            // Each swatch is a bordered FrameLayout holding a colorSize square View painted with
            // the stored color. The click listener sits on the inner view, not on the frame.
            final FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setBackgroundResource(R.drawable.prilanix_color_view_border);

            final View subColorView = new View(getContext());
            subColorView.setBackgroundColor(Integer.valueOf(subColor));

            frameLayout.addView(subColorView, new FrameLayout.LayoutParams(
                colorSize,
                colorSize
            ));

            recentColors.addView(frameLayout);
            subColorView.setOnClickListener(colorClickListener);
        }
    }

    /**
     * Splits the color into channels and writes each one into its slider and label while
     * updatingFromUser is false. For example, 0x80FF0000 gives red 255, green 0 and blue 0, and
     * alpha 128 is shown as 50. The hex field gets only the RGB part, so alpha never appears in
     * it.
     */
    void updateColor(final int color) {
        currentColor = color;
        colorView.setBackgroundColor(color);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        final int alpha = alphaPercent(color);
        updatingFromUser = false;
        redSeekBar.setProgress(red);
        redValue.setText(String.valueOf(red));
        greenSeekBar.setProgress(green);
        greenValue.setText(String.valueOf(green));
        blueSeekBar.setProgress(blue);
        blueValue.setText(String.valueOf(blue));
        alphaSeekBar.setProgress(alpha);
        alphaValue.setText(String.valueOf(alpha));
        updatingFromUser = true;
        hexColorView.setText(toHex(red, green, blue));
    }

    /**
     * Inflates with no parent, so the layout root must be a ColorPickerView for the cast to work,
     * and the caller must attach the result. onFinishInflate runs during this inflation.
     */
    @SuppressLint("InflateParams")
    public static ColorPickerView create(final Context context) {
        return (ColorPickerView) LayoutInflater.from(context).inflate(
            R.layout.prilanix_color_picker_layout,
            null
        );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, because it fills the seek bar fields that the next lines attach
        // listeners to.
        ButterFork.bind(this);
        redSeekBar.setOnSeekBarChangeListener(new RedSeekListener(this));
        greenSeekBar.setOnSeekBarChangeListener(new GreenSeekListener(this));
        blueSeekBar.setOnSeekBarChangeListener(new BlueSeekListener(this));
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaPercentListener(this));
    }

    /**
     * Rounded: 255 gives 100, 128 gives 50 and 3 gives 1.
     */
    private int alphaPercent(final int color) {
        return Math.round(Color.alpha(color) * MAX_ALPHA_PERCENT / (float) MAX_CHANNEL_VALUE);
    }

    public void setOnActionListener(final DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Alpha is rebuilt from the percent, so it keeps only percent resolution. For example, 50 is
     * saved as 128, so a saved 127 comes back as 128. The value is recorded in the recent list
     * before the listener is told.
     */
    @OnClick("prilanix_dialog_positive_button")
    protected void onPositiveClick() {
        if (listener != null) {
            // The slider values go straight into Color.argb. For example, alpha 50, red 255, green
            // 0 and blue 0 give 0x80FF0000, which is saved and sent as "-2130771968".
            final String colorValue = String.valueOf(Color.argb(
                Math.round(alphaSeekBar.getProgress() * MAX_CHANNEL_VALUE / (float) MAX_ALPHA_PERCENT),
                redSeekBar.getProgress(),
                greenSeekBar.getProgress(),
                blueSeekBar.getProgress()
            ));
            PreferenceManager.addRecentColor(colorValue, recentColorList);
            listener.confirmSelection(colorValue);
        }
    }

    @OnClick("prilanix_dialog_negative_button")
    protected void onNegativeClick() {
        if (listener != null) {
            listener.cancelSelection();
        }
    }

    @OnEditorAction("prilanix_color_picker_hex_value")
    protected boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Confirms on the IME search or done action, or on an enter key-down. Because && binds
        // tighter than ||, the event checks apply only to the enter case. Returning true consumes
        // the action, and any other action returns false to leave the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            setHexColor(view.getText().toString());
            // The soft keyboard is closed after the value has been applied.
            final InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Accepts hex text with an optional sign that also parses as a long. Text such as "12g4" shows
     * a toast and restores the field from currentColor's RGB. Valid text sets only the red, green
     * and blue sliders from its low 24 bits; for example, "ff8000" gives 255, 128 and 0. Alpha,
     * the preview and the labels are not set by this method itself.
     */
    public void setHexColor(final String hexColor) {
        if (!hexColor.matches("-?[0-9a-fA-F]+") || !fitsInLong(hexColor)) {
            Toast.makeText(getContext(), R.string.prilanix_color_picker_value_not_valid, Toast.LENGTH_SHORT).show();
            final int red = Color.red(currentColor);
            final int green = Color.green(currentColor);
            final int blue = Color.blue(currentColor);
            hexColorView.setText(toHex(red, green, blue));
        } else {
            // The int cast keeps the low 32 bits, so "1ff8000" also yields red 255, green 128 and
            // blue 0, because each channel is masked with 0xFF.
            final int color = (int) Long.parseLong(hexColor, 16);
            redSeekBar.setProgress(color >> 16 & 0xFF);
            greenSeekBar.setProgress(color >> 8 & 0xFF);
            blueSeekBar.setProgress(color & 0xFF);
        }
    }

    /**
     * The regex alone admits strings too long for a long. Such strings make parseLong throw here,
     * which returns false.
     */
    private static boolean fitsInLong(final String hex) {
        try {
            Long.parseLong(hex, 16);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Lower case with two zero-padded digits per channel. For example, red 10, green 0 and blue
     * 255 give "0a00ff"; alpha is never included.
     */
    private String toHex(final int red, final int green, final int blue) {
        return String.format("%02x%02x%02x", red, green, blue);
    }

    /**
     * Base for the channel listeners. It drops every progress change made while updatingFromUser
     * is false, whatever fromUser says, and passes the rest to the subclass's onChannelChanged.
     * The touch start and stop callbacks are left empty.
     */
    abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (updatingFromUser) {
                onChannelChanged(progress);
            }
        }

        protected abstract void onChannelChanged(int progress);

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
        }
    }
}
