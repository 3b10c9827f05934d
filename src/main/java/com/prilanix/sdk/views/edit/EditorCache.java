/*
 * Holds the widget editor's shared state in static fields: the current view elements, the
 * variation group being edited, and an undo/redo history of group snapshots.
 * variationGroupSnapshot is the state after the last saved action, and saveSnapshot, undo and redo
 * move states between it and the two stacks. undo, redo and finishElementEditing replace the group
 * and then re-attach the widget view. setVariationGroup starts a fresh history, and clear ends the
 * session.
 */
package com.prilanix.sdk.views.edit;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.viewelement.ViewElement;

import java.util.LinkedList;

/**
 * Class wrapping all objects needed by the Widget Editor
 */
public class EditorCache {
    private static final Logger logger = new Logger(EditorCache.class);
    private static ViewElements viewElements;
    private static VariationGroup variationGroup;
    private static VariationGroup variationGroupSnapshot; //stores the last variation group state, just after the last saved action

    private static LinkedList<VariationGroup> undoSnapshots = new LinkedList<>();
    private static LinkedList<VariationGroup> redoSnapshots = new LinkedList<>();

    public static void setViewElements(ViewElements viewElements) {
        if(EditorCache.viewElements != null) {
            // The outgoing elements are purged before they are replaced, including on clear(),
            // which passes null.
            EditorCache.viewElements.purgeAllBuffers();
        }

        EditorCache.viewElements = viewElements;
    }

    public static ViewElements getViewElements(){
        return viewElements;
    }

    public static ViewElement getEditingElement(){
        return viewElements.getEditingElement();
    }

    public static void setEditingPosition(int editingPosition){
        viewElements.setEditingPosition(editingPosition);
    }

    public static VariationGroup getVariationGroup() {
        return variationGroup;
    }

    public static void setVariationGroup(VariationGroup variationGroup) {
        EditorCache.variationGroup = variationGroup;
        // The group must be non-null here; its snapshot becomes the new baseline and the history
        // is emptied.
        EditorCache.variationGroupSnapshot = variationGroup.snapshot();
        EditorCache.clearSnapshots();
    }

    public static void saveSnapshot(){
        // Example: after S0 is set and edits are saved as S1 and then S2, undo holds [S0, S1], the
        // baseline is S2 and redo is empty.
        undoSnapshots.add(variationGroupSnapshot);
        variationGroupSnapshot = variationGroup.snapshot();
        redoSnapshots = new LinkedList<>();
    }

    public static boolean canUndo(){
        return undoSnapshots.size() > 0;
    }

    public static boolean canRedo(){
        return redoSnapshots.size() > 0;
    }

    public static void undo(){
        // Callers check canUndo first, since removeLast on an empty LinkedList throws
        // NoSuchElementException. Undoing from baseline S2 with [S0, S1] moves S2 to redo and
        // makes S1 both the group and the baseline.
        VariationGroup undoVariationGroup = undoSnapshots.removeLast();
        redoSnapshots.add(variationGroupSnapshot);
        // The live group and the baseline each get their own snapshot() call rather than sharing
        // one reference.
        variationGroup = undoVariationGroup.snapshot();
        variationGroupSnapshot = undoVariationGroup.snapshot();
        viewElements.attachWidgetView();
    }

    public static void redo(){
        VariationGroup redoVariationGroup = redoSnapshots.removeLast();
        undoSnapshots.add(variationGroupSnapshot);
        variationGroup = redoVariationGroup.snapshot();
        variationGroupSnapshot = redoVariationGroup.snapshot();
        viewElements.attachWidgetView();
    }

    public static void clearSnapshots(){
        redoSnapshots = new LinkedList<>();
        undoSnapshots = new LinkedList<>();
    }

    private static void log(String text){
    }

    public static void logVariationGroup(Logger logger, VariationGroup variationGroup){
    }

    /**
     * Leaves the element editor without keeping its edits: the group goes back to the state after
     * the last saved action.
     */
    public static void finishElementEditing() {
        variationGroup = variationGroupSnapshot.snapshot();
        viewElements.attachWidgetView();
    }

    /**
     * Ends the editing session: elements, group and history are dropped.
     */
    public static void clear() {
        setViewElements(null);
        variationGroup = null;
        variationGroupSnapshot = null;
        clearSnapshots();
    }

    public static ViewElement getViewElement(int id) {
        return viewElements.getViewElement(id);
    }
}
