/*
 * Holds the circular MenuControl and three DraggableButtons: a launcher, the action bar and a
 * circle button. refreshButtons shows exactly one of the buttons, chosen from the engine's preview
 * and test mode flags, and the listener callbacks move between them; a launcher tap, for instance,
 * hides the launcher and opens the circle menu at its position. Touches go first to the circle
 * menu and then to each button in turn, stopping at the first that consumes them. Action bar
 * callbacks work on EditorCache and EditorSession and send confirmed changes through
 * TestCreationManager.
 */
package com.prilanix.sdk.views.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.OverlayActions;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.edit.ViewElements;
import com.prilanix.sdk.views.shared.BaseOverlayView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class MenuOverlay extends BaseOverlayView implements
        MenuControl.Listener,
        ActionMenu.ActionListener,
        LauncherItem.ClickListener,
        CircleMenuItem.ClickListener {

    private static final Logger logger = new Logger(MenuOverlay.class);

    private final MenuControl menuControl;
    private final DraggableButton testCreationButton;
    private final DraggableButton actionMenuButton;
    private final DraggableButton previewButton;
    private final ActionMenu actionMenu;
    /**
     * Static, so a single campaign is shared by every instance; selectElements reads it when
     * variations are locked.
     */
    private static Campaign currentCampaign;

    public MenuOverlay(Context context, @NonNull OverlayActions actions) {
        super(context, actions);

        LauncherItem launcherItem = new LauncherItem(this, this);
        testCreationButton = new DraggableButton(this, launcherItem);

        // The launcher starts enabled only when test creation is turned on, and its dim countdown
        // starts at once.
        testCreationButton.setEnabled(PrilaNix.getTestCreationEnabled());
        testCreationButton.scheduleDim();

        menuControl = new MenuControl(this, this);
        // The action bar is compact when variations are locked, leaving only its close slot.
        actionMenu = new ActionMenu(this, this, PrilaNixEngine.isVariationsLocked());
        actionMenuButton = new DraggableButton(this, actionMenu);
        actionMenuButton.setEnabled(!isPreviewMode());

        CircleMenuItem circleMenuItem = new CircleMenuItem(this, this);
        previewButton = new DraggableButton(this, circleMenuItem);

        previewButton.setEnabled(isPreviewMode());
        setContentDescription("sspctwidget_view");
        refreshButtons();
    }

    /**
     * True while test mode is on and preview mode is off; it enables the preview button and
     * disables the action bar button.
     */
    private boolean isPreviewMode() {
        return PrilaNixEngine.isTestModeActive() && !PrilaNixEngine.isPreviewModeActive();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Short-circuit order sets the priority: an open menu first, then the launcher, preview
        // and action buttons, then the base view.
        return menuControl.onTouchEvent(motionEvent)
                || testCreationButton.handleTouch(motionEvent)
                || previewButton.handleTouch(motionEvent)
                || actionMenuButton.handleTouch(motionEvent)
                || super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing order puts the circle menu above the launcher and below the action and preview
        // buttons.
        testCreationButton.draw(canvas);
        menuControl.draw(canvas);
        actionMenuButton.draw(canvas);
        previewButton.draw(canvas);
    }

    @Override
    public void onLauncherClick() {
        testCreationButton.hide();
        // When logged in, the menu grows from the launcher's position; otherwise the editor is
        // exited.
        if (AuthSession.isLoggedIn())
            menuControl.open(testCreationButton.getPositionX(), testCreationButton.getPositionY());
        else
            getViewController().exitEditor();
    }

    @Override
    public void refresh() {
        refreshButtons();
    }

    public void refreshButtons() {
        // Preview mode takes precedence over test mode; each branch shows one button and hides the
        // other two.
        if (PrilaNixEngine.isPreviewModeActive()) {
            actionMenuButton.show();
            previewButton.hide();
            testCreationButton.hide();
        } else if (PrilaNixEngine.isTestModeActive()) {
            previewButton.show();
            testCreationButton.hide();
            actionMenuButton.hide();
        } else {
            testCreationButton.show();
            previewButton.hide();
            actionMenuButton.hide();
        }
    }

    @Override
    public void exit() {
        // The exit callback shows settings and then closes the menu.
        getViewController().showSettings();
        menuControl.close();
    }

    @Override
    public void openEditor() {
        getViewController().logOut();
    }

    @Override
    public void enablePreview() {
        getViewController().openLoginScreen(true);
    }

    @Override
    public void disablePreview() {
        getViewController().openLoginScreen(false);
    }

    @Override
    public void undo() {
        EditorCache.undo();
        // Editing restarts after each step through the history.
        EditorSession.startEditing();
    }

    @Override
    public void redo() {
        EditorCache.redo();
        EditorSession.startEditing();
    }

    @Override
    public boolean canUndo() {
        return EditorCache.canUndo();
    }

    @Override
    public boolean canRedo() {
        return EditorCache.canRedo();
    }

    @Override
    public void confirm() {
        VariationGroup variationGroup = EditorCache.getVariationGroup();
        // Without a group nothing is sent, and the bar stays open.
        if (variationGroup == null) {
            logger.e("VariationGroup should not be null!");
            return;
        }
        // The captured screenshot key and the site id become the group's only screenshot before
        // the update is sent.
        String key = getViewController().captureScreenshot();
        String siteId = getViewController().getSiteId();
        List<Screenshot> screenshots = new ArrayList<>();
        variationGroup.setScreenshots(screenshots);
        Screenshot screenshot = new Screenshot();
        screenshot.setName(siteId);
        screenshot.setFile(key);

        screenshots.add(screenshot);
        // Update errors go through a ReloginErrorCallback that holds the group.
        TestCreationManager.getInstance().updateVariationGroup(
                new VariationGroupCallback(this, new ReloginErrorCallback(this, variationGroup)),
                variationGroup.getCampaignId(),
                variationGroup);
        // The collapse starts right after the update call, and the end of the collapse runs
        // finishEditing.
        actionMenu.animateCollapse();
    }

    @Override
    public void finishEditing() {
        currentCampaign = null;
        actionMenuButton.hide();

        previewButton.show();
        previewButton.scheduleDim();
        EditorCache.clear();
        PrilaNixEngine.setPreviewModeActive(false);

        // Test mode stays on only when the editor session still has at least one group; a null or
        // empty list turns it off.
        PrilaNixEngine.setTestModeActive(EditorSession.getGroups() != null
                && EditorSession.getGroups().size() > 0);
    }

    @Override
    public void cancel() {
        // With locked variations, cancelling drops the campaign and collapses the bar, which ends
        // in finishEditing; otherwise a dialog receives the current group, which may be null.
        if (PrilaNixEngine.isVariationsLocked()) {
            EditorSession.clearCampaign();
            actionMenu.animateCollapse();
        } else {
            VariationGroup group = EditorCache.getVariationGroup();
            getViewController().showCancelDialog(group);
        }
    }

    @Override
    public void selectElements(@NonNull ViewElements viewElements) {
        VariationGroup variationGroup = EditorCache.getVariationGroup();
        // An editable group gets the selection applied and opens the editor with the flag false;
        // locked variations with a stored campaign open it with the flag true; otherwise only a
        // warning is logged.
        if (variationGroup != null && !PrilaNixEngine.isVariationsLocked()) {
            viewElements.selectVariation(variationGroup, getContext());
            EditorSession.startEditing();
            getViewController().openEditor(viewElements, false);
        } else if (currentCampaign != null && PrilaNixEngine.isVariationsLocked()) {
            getViewController().openEditor(viewElements, true);
        } else {
            logger.w("Variation Group should not be null!");
        }
    }

    @Override
    public void onCircleMenuClick() {
        // The menu grows from the preview button's position, and both round buttons stay hidden
        // while it is open.
        menuControl.open(previewButton.getPositionX(), previewButton.getPositionY());
        previewButton.hide();
        testCreationButton.hide();
    }

    public void resetButtons() {
        testCreationButton.hide();
        actionMenuButton.show();
        previewButton.hide();
    }

    public void setCurrentCampaign(Campaign campaign) {
        // Stores the campaign for locked-variation selection and shows only the action bar button.
        currentCampaign = campaign;
        testCreationButton.hide();
        actionMenuButton.show();
        previewButton.hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    void reloginClicked(VariationGroup variationGroup) {
        getViewController().showReLoginDialog(variationGroup);
    }
}
