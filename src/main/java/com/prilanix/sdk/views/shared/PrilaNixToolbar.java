package com.prilanix.sdk.views.shared;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

/**
 * Toolbar layout with a title, a navigation icon, an action button and an animated progress strip.
 * Its child views are bound once inflation finishes. Clicks on the icon and the button go to a
 * single ToolbarListener. The setters change the title, the icon text and the button state
 * directly on the bound views.
 */
public class PrilaNixToolbar extends RelativeLayout {
    @Bind("prilanix_progress_view")
    ProgressView progressView;
    @Bind("prilanix_toolbar_title")
    TextView titleView;
    @Bind("prilanix_toolbar_navigation_icon")
    TextView navigationIconView;
    @Bind("prilanix_toolbar_action_button")
    Button actionButton;

    /**
     * Optional; while none is set, navigation and action clicks are ignored.
     */
    private ToolbarListener listener;

    public PrilaNixToolbar(Context context) {
        super(context);
    }

    public PrilaNixToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrilaNixToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PrilaNixToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the bound fields stay null until this point,
        // and the setters cannot be used before it.
        ButterFork.bind(this);
    }

    @OnClick("prilanix_toolbar_navigation_icon")
    public void onNavigationIconClicked() {
        if (listener != null) {
            listener.onNavigate();
        }
    }

    @OnClick("prilanix_toolbar_action_button")
    public void onActionClicked() {
        if (listener != null) {
            listener.onAction();
        }
    }

    public void setTitle(@StringRes int textRes) {
        titleView.setText(textRes);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setNavigationIcon(@StringRes int textRes) {
        // The icon is a text view, so a string resource chooses the icon rather than a drawable.
        navigationIconView.setText(textRes);
    }

    public void hideProgress() {
        // Stopping cancels the animation, which resets the highlight, but the colored strip stays
        // visible.
        progressView.stopAnimation();
    }

    public void showProgress() {
        progressView.startAnimation();
    }

    public void showActionButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    public void hideActionButton() {
        actionButton.setVisibility(View.GONE);
    }

    public void setActionButtonText(@StringRes int textRes) {
        actionButton.setText(textRes);
    }

    public void setOnToolbarListener(ToolbarListener listener) {
        // Replaces any earlier listener, and passing null turns click handling off.
        this.listener = listener;
    }

    /**
     * Receives the toolbar's two click events; BaseFragment implements it.
     */
    public interface ToolbarListener {
        void onAction();
        void onNavigate();
    }
}
